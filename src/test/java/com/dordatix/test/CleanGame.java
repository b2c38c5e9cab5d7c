/*
 * Resets the shared game both before and after every test, so a test that fails midway leaves
 * nothing behind for the next one. Both callbacks run clean, which clears the client it gets from
 * Main.boot, copies a fresh config's values over the live one, saves it and then rebinds the menu
 * key.
 */
package com.dordatix.test;

import com.dordatix.client.ViewModelModClient;
import com.dordatix.client.config.ViewModelConfig;
import net.minecraft.class_310;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.extension.AfterEachCallback;
import org.junit.jupiter.api.extension.BeforeEachCallback;
import org.junit.jupiter.api.extension.ExtensionContext;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Starts and ends each test with the game as it booted, whatever ran before: no screen, no world,
 * every setting at its default (saved), the menu key bound to it and the window at its own scale.
 */
public class CleanGame implements BeforeEachCallback, AfterEachCallback {
    @Override
    public void beforeEach(ExtensionContext context) throws Exception {
        clean();
    }

    @Override
    public void afterEach(ExtensionContext context) throws Exception {
        clean();
    }

    static void clean() throws IllegalAccessException {
        class_310 client = Main.boot();
        client.method_1507(null);
        client.field_1687 = null;
        client.field_1724 = null;
        ViewModelConfig config = ViewModelConfig.getInstance(), defaults = new ViewModelConfig();
        // getFields yields only public fields, and static ones are skipped so no constant is
        // written; every instance field takes the value a new ViewModelConfig starts with.
        for (Field f : ViewModelConfig.class.getFields()) {
            if (!Modifier.isStatic(f.getModifiers())) f.set(config, f.get(defaults));
        }
        config.save();
        // Comes after the reset so the binding follows the default openGuiKey rather than the one
        // the last test left.
        ViewModelModClient.updateKeybind(config.openGuiKey);
        client.method_15993();
    }
}
