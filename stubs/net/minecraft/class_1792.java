// Stand-in for the game's Item: an item type, known by the id it is registered under in class_7923.
package net.minecraft;

public class class_1792 {
    /** getTranslationKey: "item.<namespace>.<path>" from the registered id */
    public String method_7876() {
        class_2960 id = class_7923.field_41178.method_10221(this);
        return "item." + id.method_12836() + "." + id.method_12832().replace('/', '.');
    }

    @Override
    public String toString() {
        return String.valueOf(class_7923.field_41178.method_10221(this));
    }
}
