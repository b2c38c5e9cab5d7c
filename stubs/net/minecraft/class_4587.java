// Stand-in for the game's MatrixStack: a real stack of JOML matrices.
package net.minecraft;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

import java.util.ArrayDeque;
import java.util.Deque;

public class class_4587 {
    private final Deque<class_4665> stack = new ArrayDeque<>();

    public class_4587() {
        stack.push(new class_4665(new Matrix4f()));
    }

    /** push */
    public void method_22903() {
        stack.push(new class_4665(new Matrix4f(stack.peek().position)));
    }

    /** pop */
    public void method_22909() {
        if (stack.size() == 1) throw new IllegalStateException("Matrix stack underflow");
        stack.pop();
    }

    /** translate */
    public void method_22904(double x, double y, double z) {
        method_46416((float) x, (float) y, (float) z);
    }

    /** translate */
    public void method_46416(float x, float y, float z) {
        stack.peek().position.translate(x, y, z);
    }

    /** scale */
    public void method_22905(float x, float y, float z) {
        stack.peek().position.scale(x, y, z);
    }

    /** multiply by a rotation */
    public void method_22907(Quaternionf rotation) {
        stack.peek().position.rotate(rotation);
    }

    /** peek */
    public class_4665 method_23760() {
        return stack.peek();
    }

    /** isEmpty: only the base entry is left */
    public boolean method_22911() {
        return stack.size() == 1;
    }

    /** Stand-in for MatrixStack.Entry: the position matrix (nothing reads a normal matrix, so none is kept). */
    public static final class class_4665 {
        final Matrix4f position;

        class_4665(Matrix4f position) {
            this.position = position;
        }

        /** getPositionMatrix */
        public Matrix4f method_23761() {
            return position;
        }
    }
}
