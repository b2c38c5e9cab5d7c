// Stand-in for the game's PlayerEntity: its profile gives its name and uuid.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_1657 extends class_1309 {
    private final GameProfile profile;
    private class_1306 mainArm = class_1306.field_6183;

    public class_1657(class_1937 world, GameProfile profile) {
        super(world);
        this.profile = profile;
        setUuid(profile.getId());
    }

    /** getMainArm */
    public class_1306 method_6068() {
        return mainArm;
    }

    /** setMainArm */
    public void method_7283(class_1306 arm) {
        this.mainArm = arm;
    }

    /** getGameProfile */
    public GameProfile method_7334() {
        return profile;
    }

    /** getName */
    @Override
    public class_2561 method_5477() {
        return class_2561.method_43470(profile.getName());
    }
}
