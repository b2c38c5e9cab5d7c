// Stand-in for the game's Sprite: contents placed at x, y on an atlas.
package net.minecraft;

public class class_1058 {
    private final class_2960 atlasId;
    private final class_7764 contents;
    private final int x;
    private final int y;

    public class_1058(class_2960 atlasId, class_7764 contents, int x, int y) {
        this.atlasId = atlasId;
        this.contents = contents;
        this.x = x;
        this.y = y;
    }

    /** getContents */
    public class_7764 method_45851() {
        return contents;
    }

    /** getAtlasId */
    public class_2960 method_45852() {
        return atlasId;
    }

    /** getX */
    public int method_35806() {
        return x;
    }

    /** getY */
    public int method_35807() {
        return y;
    }
}
