// Stand-in for the game's LivingEntityRenderer: whether a living entity's name tag is drawn.
package net.minecraft;

public class class_922<T extends class_1309> {
    /** hasLabel: vanilla draws no name tag for the camera entity, which is the local player */
    public boolean method_4055(T entity, double squaredDistanceToCamera) {
        // The distance argument is ignored here, while the game's hasLabel checks it along with
        // teams, invisibility and the HUD.
        return entity != class_310.method_1551().field_1724;
    }
}
