// Stand-in for the game's NativeImageBackedTexture: a texture over a NativeImage.
package net.minecraft;

public class class_1043 extends class_1044 {
    private class_1011 image;

    public class_1043(class_1011 image) {
        this.image = image;
    }

    /** getImage */
    public class_1011 method_4525() {
        return image;
    }

    /** setImage: closes the image it held */
    public void method_4526(class_1011 image) {
        if (this.image != null) this.image.close();
        this.image = image;
    }

    /** upload: the stand-in draws straight from the image; a disposed texture has nothing to upload */
    public void method_4524() {
        // Only assigns an id here; the game's upload copies the image to the GPU.
        if (image != null) method_4624();
    }

    @Override
    public void close() {
        if (image != null) image.close();
        image = null;
        super.close();
    }
}
