// Stand-in for the game's BufferBuilderStorage: the entity vertex consumers.
package net.minecraft;

/**
 * Only entity consumers are held here, while the game also stores outline and effect ones.
 */
public class class_4599 {
    private final class_4597.class_4598 entityVertexConsumers = new class_4597.class_4598();

    /** getEntityVertexConsumers */
    public class_4597.class_4598 method_23000() {
        return entityVertexConsumers;
    }
}
