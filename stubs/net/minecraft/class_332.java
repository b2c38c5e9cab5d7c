// Stand-in for the game's DrawContext: paints into a BufferedImage through the current matrix and
// scissor, and keeps the texts it drew, each with the id of the font storage that the text renderer
// gives for the text's font (minecraft:default for plain text), as the game's glyph lookup does.
package net.minecraft;

import org.joml.Matrix4f;
import org.joml.Vector3f;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.function.Function;

public class class_332 {
    private final BufferedImage image;
    private final class_4587 matrices = new class_4587();
    private final Deque<Rectangle> scissors = new ArrayDeque<>();
    /** Every text drawn, in order. */
    public final List<String> drawnTexts = new ArrayList<>();
    /** The font each text in drawnTexts was drawn with. */
    public final List<class_2960> drawnFonts = new ArrayList<>();

    public class_332(BufferedImage image) {
        this.image = image;
    }

    public BufferedImage getImage() {
        return image;
    }

    /** getMatrices */
    public class_4587 method_51448() {
        return matrices;
    }

    /** getScaledWindowWidth */
    public int method_51421() {
        // The image's own pixel size, with no GUI scale applied.
        return image.getWidth();
    }

    /** getScaledWindowHeight */
    public int method_51443() {
        return image.getHeight();
    }

    private Graphics2D graphics() {
        Graphics2D g = image.createGraphics();
        Matrix4f m = matrices.method_23760().method_23761();
        g.setTransform(new AffineTransform(m.m00(), m.m01(), m.m10(), m.m11(), m.m30(), m.m31()));
        if (!scissors.isEmpty()) {
            Rectangle clip = scissors.peek();
            AffineTransform t = g.getTransform();
            g.setTransform(new AffineTransform());
            g.setClip(clip);
            g.setTransform(t);
        }
        g.setComposite(AlphaComposite.SrcOver);
        return g;
    }

    /** fill */
    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        Graphics2D g = graphics();
        g.setColor(new Color(color, true));
        g.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
        g.dispose();
    }

    /** drawBorder */
    public void method_49601(int x, int y, int width, int height, int color) {
        method_25294(x, y, x + width, y + 1, color);
        method_25294(x, y + height - 1, x + width, y + height, color);
        method_25294(x, y + 1, x + 1, y + height - 1, color);
        method_25294(x + width - 1, y + 1, x + width, y + height - 1, color);
    }

    /** enableScissor: the area under the current matrix */
    public void method_44379(int x1, int y1, int x2, int y2) {
        Matrix4f m = matrices.method_23760().method_23761();
        Vector3f a = m.transformPosition(new Vector3f(x1, y1, 0));
        Vector3f b = m.transformPosition(new Vector3f(x2, y2, 0));
        Rectangle area = new Rectangle((int) Math.min(a.x, b.x), (int) Math.min(a.y, b.y),
                (int) Math.abs(b.x - a.x), (int) Math.abs(b.y - a.y));
        scissors.push(scissors.isEmpty() ? area : area.intersection(scissors.peek()));
    }

    /** disableScissor */
    public void method_44380() {
        // An empty stack throws NoSuchElementException here; the game throws
        // IllegalStateException.
        scissors.pop();
    }

    /** drawTexture(renderLayers, id, x, y, u, v, width, height, textureWidth, textureHeight): the
     *  u/v region of a registered image texture, drawn over width × height; nothing if none */
    public void method_25290(Function<class_2960, class_1921> renderLayers, class_2960 id, int x, int y,
                             float u, float v, int width, int height, int textureWidth, int textureHeight) {
        renderLayers.apply(id);
        if (!(class_310.method_1551().method_1531().method_4619(id) instanceof class_1043 texture)) return;
        if (texture.method_4525() == null) return;
        BufferedImage src = texture.method_4525().toBufferedImage();
        int sx0 = Math.round(u * src.getWidth() / textureWidth), sy0 = Math.round(v * src.getHeight() / textureHeight);
        int sx1 = Math.round((u + width) * src.getWidth() / textureWidth), sy1 = Math.round((v + height) * src.getHeight() / textureHeight);
        Graphics2D g = graphics();
        g.drawImage(src, x, y, x + width, y + height, sx0, sy0, sx1, sy1, null);
        g.dispose();
    }

    /** drawItem(stack, x, y): a plain 16 × 16 square in a colour made from the item's id */
    public void method_51445(class_1799 stack, int x, int y) {
        if (stack.method_7960()) return;
        int rgb = class_7923.field_41178.method_10221(stack.method_7909()).hashCode() & 0xFFFFFF;
        method_25294(x, y, x + 16, y + 16, 0xFF000000 | rgb);
    }

    /** drawText(TextRenderer, String, x, y, color, shadow); returns the end x */
    public int method_51433(class_327 font, String text, int x, int y, int color, boolean shadow) {
        return drawText(font, text, class_2583.field_24359, x, y, color, shadow);
    }

    private int drawText(class_327 font, String text, class_2960 fontId, int x, int y, int color, boolean shadow) {
        // A null text gives back x here; the game returns 0.
        if (text == null) return x;
        drawnTexts.add(text);
        drawnFonts.add(font.method_27526(fontId).id());
        // The game draws a colour with no alpha bits as opaque.
        int argb = (color & 0xFC000000) == 0 ? color | 0xFF000000 : color;
        Graphics2D g = graphics();
        // Text is drawn with an AWT monospaced face, not the game's font, so pixels differ from
        // the game's glyphs.
        g.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 10));
        if (shadow) {
            g.setColor(new Color((argb & 0xFF000000) | ((argb & 0xFCFCFC) >> 2), true));
            g.drawString(text, x + 1, y + 9);
        }
        g.setColor(new Color(argb, true));
        g.drawString(text, x, y + 8);
        g.dispose();
        return x + font.method_1727(text);
    }

    /** drawText(TextRenderer, Text, x, y, color, shadow) */
    public int method_51439(class_327 font, class_2561 text, int x, int y, int color, boolean shadow) {
        class_2960 fontId = text.method_10866().font();
        return drawText(font, text.getString(), fontId == null ? class_2583.field_24359 : fontId, x, y, color, shadow);
    }

    /** drawTextWithShadow(TextRenderer, String, x, y, color) */
    public int method_25303(class_327 font, String text, int x, int y, int color) {
        return method_51433(font, text, x, y, color, true);
    }

    /** drawCenteredTextWithShadow(TextRenderer, String, centerX, y, color) */
    public void method_25300(class_327 font, String text, int centerX, int y, int color) {
        method_51433(font, text, centerX - font.method_1727(text) / 2, y, color, true);
    }

    /** drawCenteredTextWithShadow(TextRenderer, Text, centerX, y, color) */
    public void method_27534(class_327 font, class_2561 text, int centerX, int y, int color) {
        method_51439(font, text, centerX - font.method_27525(text) / 2, y, color, true);
    }
}
