// Stand-in for the game's Particle: where it is and how fast it moves.
package net.minecraft;

public class class_703 {
    /** x */ protected double field_3874;
    /** y */ protected double field_3854;
    /** z */ protected double field_3871;
    /** velocityX */ protected double field_3852;
    /** velocityY */ protected double field_3869;
    /** velocityZ */ protected double field_3850;

    public class_703(double x, double y, double z, double velocityX, double velocityY, double velocityZ) {
        this.field_3874 = x;
        this.field_3854 = y;
        this.field_3871 = z;
        this.field_3852 = velocityX;
        this.field_3869 = velocityY;
        this.field_3850 = velocityZ;
    }
}
