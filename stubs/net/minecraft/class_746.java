// Stand-in for the game's ClientPlayerEntity: the local player.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_746 extends class_742 {
    /**
     * The game's constructor also takes the client and network handler.
     */
    public class_746(class_638 world, GameProfile profile) {
        super(world, profile);
    }
}
