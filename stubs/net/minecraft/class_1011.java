// Stand-in for the game's NativeImage: ARGB pixels in memory, read and written as PNG with ImageIO.
package net.minecraft;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Path;

public class class_1011 implements AutoCloseable {
    private final int width;
    private final int height;
    private int[] pixels;

    public class_1011(class_1012 format, int width, int height, boolean useStb) {
        this.width = width;
        this.height = height;
        // format and useStb are ignored, so every pixel is one ARGB int, whereas the game sizes
        // and allocates its buffer from them.
        this.pixels = new int[width * height];
    }

    /** read(InputStream): any image ImageIO can decode */
    public static class_1011 method_4309(InputStream stream) throws IOException {
        BufferedImage image = ImageIO.read(stream);
        if (image == null) throw new IOException("Could not load image: unknown format");
        class_1011 out = new class_1011(class_1012.field_4997, image.getWidth(), image.getHeight(), false);
        image.getRGB(0, 0, out.width, out.height, out.pixels, 0, out.width);
        return out;
    }

    /** getWidth */
    public int method_4307() {
        return width;
    }

    /** getHeight */
    public int method_4323() {
        return height;
    }

    /** getColorArgb */
    public int method_61940(int x, int y) {
        return allocated()[index(x, y)];
    }

    /** setColorArgb */
    public void method_61941(int x, int y, int argb) {
        allocated()[index(x, y)] = argb;
    }

    /** writeTo(Path) as PNG */
    public void method_4314(Path path) throws IOException {
        if (!ImageIO.write(toBufferedImage(), "png", path.toFile())) throw new IOException("No PNG writer");
    }

    /** upload(level, offsetX, offsetY, close): the stand-in has no GPU, so only close applies */
    public void method_4301(int level, int offsetX, int offsetY, boolean close) {
        allocated();
        if (close) close();
    }

    @Override
    public void close() {
        pixels = null;
    }

    /** The pixels as an ARGB image, for the draw context. */
    BufferedImage toBufferedImage() {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        image.setRGB(0, 0, width, height, allocated(), 0, width);
        return image;
    }

    private int[] allocated() {
        if (pixels == null) throw new IllegalStateException("Image is not allocated.");
        return pixels;
    }

    private int index(int x, int y) {
        if (x < 0 || y < 0 || x >= width || y >= height) {
            throw new IllegalArgumentException("(" + x + ", " + y + ") outside of image bounds (" + width + ", " + height + ")");
        }
        return y * width + x;
    }

    /** NativeImage.Format */
    public enum class_1012 {
        /** RGBA */
        field_4997
    }
}
