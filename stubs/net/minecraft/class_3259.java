// Stand-in for the game's DirectoryResourcePack: a pack whose files sit in a folder.
package net.minecraft;

import java.nio.file.Path;

public class class_3259 implements class_3262 {
    private final class_9224 info;
    private final Path root;

    public class_3259(class_9224 info, Path root) {
        this.info = info;
        this.root = root;
    }

    @Override
    public class_9224 method_56926() {
        return info;
    }
}
