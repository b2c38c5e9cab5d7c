// Stand-in for the game's DirectoryResourcePack: a pack whose files sit in a folder; the stand-in
// keeps only its info, as nothing reads the files.
package net.minecraft;

import java.nio.file.Path;

public class class_3259 implements class_3262 {
    private final class_9224 info;

    public class_3259(class_9224 info, Path root) {
        this.info = info;
    }

    @Override
    public class_9224 method_56926() {
        return info;
    }
}
