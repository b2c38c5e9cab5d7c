// Stand-in for the game's ResourcePack: a pack of assets, known by its info.
package net.minecraft;

public interface class_3262 {
    /** getInfo */
    class_9224 method_56926();
}
