// Stand-in for the game's Identifier: namespace and path.
package net.minecraft;

public record class_2960(String namespace, String path) {
    /** of(namespace, path) */
    public static class_2960 method_60655(String namespace, String path) {
        // No character check; the game's throws on an invalid namespace or path.
        return new class_2960(namespace, path);
    }

    /** ofVanilla(path) */
    public static class_2960 method_60656(String path) {
        return new class_2960("minecraft", path);
    }

    /** getNamespace */
    public String method_12836() {
        return namespace;
    }

    /** getPath */
    public String method_12832() {
        return path;
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
