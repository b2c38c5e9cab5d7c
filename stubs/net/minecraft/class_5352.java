// Stand-in for the game's ResourcePackSource: where a pack comes from.
package net.minecraft;

/**
 * Only two sources exist here, while the game's also has world and server ones.
 */
public enum class_5352 {
    /** NONE: packs from the resourcepacks folder */
    field_25347,
    /** BUILTIN */
    field_25348
}
