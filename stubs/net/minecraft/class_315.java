// Stand-in for the game's GameOptions: the key bindings and options the mod reads.
package net.minecraft;

public class class_315 {
    /** forwardKey */ public final class_304 field_1894 = new class_304("key.forward", class_3675.class_307.field_1668, 87, "key.categories.movement");
    /** leftKey */ public final class_304 field_1913 = new class_304("key.left", class_3675.class_307.field_1668, 65, "key.categories.movement");
    /** backKey */ public final class_304 field_1881 = new class_304("key.back", class_3675.class_307.field_1668, 83, "key.categories.movement");
    /** rightKey */ public final class_304 field_1849 = new class_304("key.right", class_3675.class_307.field_1668, 68, "key.categories.movement");
    /** jumpKey */ public final class_304 field_1903 = new class_304("key.jump", class_3675.class_307.field_1668, 32, "key.categories.movement");
    /** attackKey */ public final class_304 field_1886 = new class_304("key.attack", class_3675.class_307.field_1672, 0, "key.categories.gameplay");
    /** useKey */ public final class_304 field_1904 = new class_304("key.use", class_3675.class_307.field_1672, 1, "key.categories.gameplay");

    private final class_7172<Integer> guiScale = new class_7172<>(1);
    private final class_7172<class_1659> chatVisibility = new class_7172<>(class_1659.field_7538);

    /** getChatVisibility */
    public class_7172<class_1659> method_42539() {
        return chatVisibility;
    }

    /** getGuiScale */
    public class_7172<Integer> method_42450() {
        return guiScale;
    }
}
