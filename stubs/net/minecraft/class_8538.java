// Stand-in for the game's TextRenderLayerSet: the render layers of one glyph atlas texture (the
// stand-in keeps none: nothing reads them).
package net.minecraft;

public class class_8538 {
    public class_8538(class_2960 texture) {}
}
