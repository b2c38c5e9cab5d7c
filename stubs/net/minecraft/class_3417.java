// Stand-in for the game's SoundEvents: the sounds the mod plays; some are registry entries as in
// 1.21.4.
package net.minecraft;

public class class_3417 {
    /** UI_BUTTON_CLICK */
    public static final class_6880<class_3414> field_15015 = class_6880.method_40223(event("ui.button.click"));
    /** ITEM_TOTEM_USE */
    public static final class_3414 field_14931 = event("item.totem.use");
    /** BLOCK_ANVIL_LAND */
    public static final class_3414 field_14833 = event("block.anvil.land");
    /** ENTITY_GENERIC_EXPLODE */
    public static final class_6880<class_3414> field_15152 = class_6880.method_40223(event("entity.generic.explode"));
    /** ENTITY_EXPERIENCE_ORB_PICKUP */
    public static final class_3414 field_14627 = event("entity.experience_orb.pickup");

    private static class_3414 event(String path) {
        return class_3414.method_47908(class_2960.method_60656(path));
    }
}
