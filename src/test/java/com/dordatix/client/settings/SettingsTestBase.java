/*
 * Shared setup and input helpers for the settings tests: each instance boots the game for its
 * field, holds the config singleton, and turns clicks, drags, keys and typed characters into calls
 * on the client's mouse and keyboard handlers. saved() reloads the config from storage, which is
 * how the tests tell stored values from the in-memory ones in config.
 */
package com.dordatix.client.settings;

import com.dordatix.client.config.ViewModelConfig;
import com.dordatix.client.gui.ViewModelScreen;
import com.dordatix.test.CleanGame;
import net.minecraft.class_310;
import net.minecraft.class_437;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.extension.ExtendWith;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;

/** Opens settings screens from the menu and acts on them with the mouse and keyboard as a player does. */
@ExtendWith(CleanGame.class)
abstract class SettingsTestBase {
    // A point on the Visual and HUD tabs of the menu on the 854×480 window; rows are 28 px apart from y 112.
    static final int VISUAL = 400, HUD = 460;
    final class_310 client = Main.boot();
    final ViewModelConfig config = ViewModelConfig.getInstance();

    /** Opens the menu with its key, picks the tab and clicks the row; rows past the tenth are scrolled to. */
    <T extends class_437> T openFromMenu(int tabX, int row, Class<T> type) throws InterruptedException {
        client.method_1507(null);
        Main.pressKey(config.openGuiKey);
        Main.tick();
        assertInstanceOf(ViewModelScreen.class, client.field_1755);
        click(tabX, 80);
        // Row 0 is at y 112 and each row adds 28, so row 5 is at 252.
        int y = 112 + row * 28;
        if (row > 9) {
            // The list is wheeled down and frames are drawn for about half a second, 12 × 40 ms,
            // so the scroll settles before the click.
            client.field_1729.method_1598(1, 0, -10);
            for (int i = 0; i < 12; i++) {
                Main.renderFrame(0, 0);
                Thread.sleep(40);
            }
            // After the scroll the rows sit 112 px higher: row 13 moves from 476 to 364.
            y -= 112;
        }
        click(300, y);
        return assertInstanceOf(type, client.field_1755);
    }

    void assertInMenu() {
        assertInstanceOf(ViewModelScreen.class, client.field_1755);
    }

    void click(double x, double y) {
        press(x, y);
        release();
    }

    void press(double x, double y) {
        // The cursor is moved first so the button event lands at this point.
        client.field_1729.method_1600(1, x, y);
        client.field_1729.method_1601(1, 0, 1, 0);
    }

    /** Moves the held mouse and draws a frame there, as sliders follow the cursor while drawing. */
    void dragTo(double x, double y) {
        client.field_1729.method_1600(1, x, y);
        Main.renderFrame((int) x, (int) y);
    }

    void release() {
        client.field_1729.method_1601(1, 0, 0, 0);
    }

    void key(int glfwKey) {
        Main.pressKey(glfwKey);
    }

    void type(String text) {
        for (char c : text.toCharArray()) client.field_1774.method_1457(1, c, 0);
    }

    void backspace(int times) {
        // Tests send 6 or 8 of these to empty a box before typing.
        for (int i = 0; i < times; i++) key(259);
    }

    static ViewModelConfig saved() {
        // Loads from storage instead of returning config, so asserts see only what a screen has
        // written.
        return ViewModelConfig.load();
    }
}
