// Stand-in for the game's AnimalEntity (a mob in the game too, through PassiveEntity).
package net.minecraft;

public class class_1429 extends class_1308 {
    public class_1429(class_1937 world) {
        super(world);
        setDimensions(0.9F, 1.4F);
    }
}
