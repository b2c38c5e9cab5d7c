// Stand-in for the game's MatrixStack: a real stack of JOML matrices.
package net.minecraft;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

import java.util.ArrayDeque;
import java.util.Deque;

public class class_4587 {
    private final Deque<class_4665> stack = new ArrayDeque<>();

    public class_4587() {
        stack.push(new class_4665(new Matrix4f(), new Matrix3f()));
    }

    /** push */
    public void method_22903() {
        class_4665 top = stack.peek();
        stack.push(new class_4665(new Matrix4f(top.position), new Matrix3f(top.normal)));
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
        class_4665 top = stack.peek();
        top.position.scale(x, y, z);
        top.normal.scale(1 / x, 1 / y, 1 / z);
    }

    /** multiply by a rotation */
    public void method_22907(Quaternionf rotation) {
        class_4665 top = stack.peek();
        top.position.rotate(rotation);
        top.normal.rotate(rotation);
    }

    /** peek */
    public class_4665 method_23760() {
        return stack.peek();
    }

    /** isEmpty: only the base entry is left */
    public boolean method_22911() {
        return stack.size() == 1;
    }

    /** Stand-in for MatrixStack.Entry. */
    public static final class class_4665 {
        final Matrix4f position;
        final Matrix3f normal;

        class_4665(Matrix4f position, Matrix3f normal) {
            this.position = position;
            this.normal = normal;
        }

        /** getPositionMatrix */
        public Matrix4f method_23761() {
            return position;
        }
    }
}
