// Stand-in for the game's BufferRenderer: with no GPU, each draw is kept with the line width that
// was set for it.
package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;

public final class class_286 {
    /** One draw: what was drawn and the render state it was drawn with. */
    public record Draw(class_9801 buffer, float lineWidth) {
    }

    /** Every draw so far, in order. */
    public static final List<Draw> DRAWS = new ArrayList<>();

    /** drawWithGlobalProgram */
    public static void method_43433(class_9801 buffer) {
        DRAWS.add(new Draw(buffer, RenderSystem.getShaderLineWidth()));
    }
}
