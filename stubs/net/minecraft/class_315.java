// Stand-in for the game's GameOptions: the key bindings and options the mod reads.
package net.minecraft;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class class_315 {
    /** forwardKey */ public final class_304 field_1894 = new class_304("key.forward", class_3675.class_307.field_1668, 87, "key.categories.movement");
    /** leftKey */ public final class_304 field_1913 = new class_304("key.left", class_3675.class_307.field_1668, 65, "key.categories.movement");
    /** backKey */ public final class_304 field_1881 = new class_304("key.back", class_3675.class_307.field_1668, 83, "key.categories.movement");
    /** rightKey */ public final class_304 field_1849 = new class_304("key.right", class_3675.class_307.field_1668, 68, "key.categories.movement");
    /** jumpKey */ public final class_304 field_1903 = new class_304("key.jump", class_3675.class_307.field_1668, 32, "key.categories.movement");
    /** attackKey */ public final class_304 field_1886 = new class_304("key.attack", class_3675.class_307.field_1672, 0, "key.categories.gameplay");
    /** useKey */ public final class_304 field_1904 = new class_304("key.use", class_3675.class_307.field_1672, 1, "key.categories.gameplay");

    /**
     * The GUI scale starts at 1 here; the game's default is 0, which means automatic.
     */
    private final class_7172<Integer> guiScale = new class_7172<>(1);
    private final class_7172<class_1659> chatVisibility = new class_7172<>(class_1659.field_7538);

    private class_5498 perspective = class_5498.field_26664;

    /** getPerspective */
    public class_5498 method_31044() {
        return perspective;
    }

    /** Sets the camera perspective, as the F5 key does. */
    public void setPerspective(class_5498 perspective) {
        this.perspective = perspective;
    }

    /** getTextBackgroundColor(fallbackOpacity): with the background for chat only, black at that opacity */
    public int method_19345(float fallbackOpacity) {
        return (int) (fallbackOpacity * 255.0F) << 24 & 0xFF000000;
    }

    private final class_7172<Boolean> bobView = new class_7172<>(true);
    private final class_7172<Integer> fov = new class_7172<>(70);
    private final class_7172<Double> glintStrength = new class_7172<>(0.75);

    /** getBobView */
    public class_7172<Boolean> method_42448() {
        return bobView;
    }

    /** getFov */
    public class_7172<Integer> method_41808() {
        return fov;
    }

    /** getGlintStrength */
    public class_7172<Double> method_48581() {
        return glintStrength;
    }

    /** resourcePacks: the enabled pack ids, lowest priority first */
    public List<String> field_1887 = new ArrayList<>();

    /** write: saves the options to <run directory>/options.txt (the stand-in keeps the pack list) */
    public void method_1640() {
        File file = new File(class_310.method_1551().field_1697, "options.txt");
        try {
            // Only this one line is written, so any other options the file held are lost, where
            // the game writes all of them.
            Files.writeString(file.toPath(), "resourcePacks:" + new Gson().toJson(field_1887) + "\n");
        } catch (IOException e) {
            System.err.println("Failed to save options: " + e); // the game logs it and goes on
        }
    }

    /** getChatVisibility */
    public class_7172<class_1659> method_42539() {
        return chatVisibility;
    }

    /** getGuiScale */
    public class_7172<Integer> method_42450() {
        return guiScale;
    }
}
