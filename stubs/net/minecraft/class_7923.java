// Stand-in for the game's Registries: the item registry.
package net.minecraft;

public final class class_7923 {
    /** ITEM */
    public static final class_2378<class_1792> field_41178 = new class_2378<>();

    static {
        // the game's bootstrap fills the registries before anyone reads them
        // (read without a dereference: when class_1802 is first, this runs inside its initializer)
        Object items = class_1802.field_8162;
    }
}
