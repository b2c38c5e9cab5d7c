// Stand-in for the game's Items: registers a handful of items in class_7923.field_41178.
package net.minecraft;

public final class class_1802 {
    /** AIR */
    public static final class_1792 field_8162 = register("air");
    /** TOTEM_OF_UNDYING */
    public static final class_1792 field_8288 = register("totem_of_undying");

    static {
        // a few more of the game's items, so lists and searches have something to show
        for (String path : new String[] {"apple", "diamond", "diamond_sword", "stick", "iron_pickaxe"}) register(path);
    }

    /** register(id) */
    private static class_1792 register(String path) {
        return class_2378.method_10230(class_7923.field_41178, class_2960.method_60656(path), new class_1792());
    }
}
