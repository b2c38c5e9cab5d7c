// Stand-in for the game's VertexConsumerProvider: the vertex consumer for a render layer. Its
// Immediate draws each layer's buffer that got a vertex and skips an empty one, as the game does.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

@FunctionalInterface
public interface class_4597 {
    class_4588 getBuffer(class_1921 layer);

    /** Stand-in for VertexConsumerProvider.Immediate: one buffer a layer, drawn by draw(). */
    class class_4598 implements class_4597 {
        private final Map<class_1921, class_287> buffers = new LinkedHashMap<>();

        @Override
        public class_4588 getBuffer(class_1921 layer) {
            // Here each layer keeps its own buffer until draw(), while the game's shared buffer is
            // drawn on a layer switch.
            return buffers.computeIfAbsent(layer, l -> new class_287(l.method_23033()));
        }

        /** draw: every layer's buffer that got a vertex goes to the buffer renderer. */
        public void method_22993() {
            for (class_287 buffer : buffers.values()) if (!buffer.vertices.isEmpty()) class_286.method_43433(buffer.method_60800());
            buffers.clear();
        }
    }
}
