// Stand-in for the game's Util: the operating system, whose "open" records the file instead of
// starting a program.
package net.minecraft;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class class_156 {
    private static final class_158 OS = new class_158();

    /** getOperatingSystem */
    public static class_158 method_668() {
        return OS;
    }

    /** OperatingSystem */
    public static class class_158 {
        /** Every file or folder asked to be opened, in order. */
        public final List<File> opened = new ArrayList<>();

        /** open(file) */
        public void method_672(File file) {
            opened.add(file);
        }
    }
}
