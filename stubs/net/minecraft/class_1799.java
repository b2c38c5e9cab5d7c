// Stand-in for the game's ItemStack: a stack of one item; a stack of air is empty.
package net.minecraft;

public final class class_1799 {
    private final class_1792 item;

    public class_1799(class_1792 item) {
        this.item = java.util.Objects.requireNonNull(item, "item"); // the game's fails on null too
    }

    /** getItem */
    public class_1792 method_7909() {
        return item;
    }

    /** isEmpty */
    public boolean method_7960() {
        // Ignores count: the game's also treats a count below one as empty.
        return item == class_1802.field_8162;
    }

    /** getName: the item's translatable name (no language files: the key stands for it) */
    public class_2561 method_7964() {
        return class_2561.method_43469(item.method_7876());
    }
}
