/*
 * Checks ViewModelConfig against the real file in the config directory: keys in the file override
 * defaults, unreadable content is replaced by defaults on disk, and reset's partial restore is
 * saved.
 */
package com.dordatix.client.config;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import net.fabricmc.loader.api.FabricLoader;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Config load (missing keys, empty or broken file), save, reset; the screens' tests save and load it too. */
class ConfigTest {
    private static final Path FILE = FabricLoader.getInstance().getConfigDir().resolve("dordatix.json");

    /**
     * Runs before and after each test, so every test starts with no file and leaves none behind.
     */
    @BeforeEach
    @AfterEach
    void deleteFile() throws Exception {
        Files.deleteIfExists(FILE);
    }

    private static void write(String text) throws Exception {
        Files.createDirectories(FILE.getParent());
        Files.writeString(FILE, text);
    }

    @Test
    void missingKeyKeepsItsDefault() throws Exception {
        write("{\"showCpsX\": 42.0, \"isTurkish\": true}");
        ViewModelConfig c = ViewModelConfig.load();
        assertEquals(42f, c.showCpsX);
        assertTrue(c.isTurkish);
        // openGuiKey was absent from the file, so it keeps its default.
        assertEquals(342, c.openGuiKey);
    }

    @Test
    void emptyOrBrokenFileGivesDefaultsWrittenBack() throws Exception {
        // An empty file and JSON cut off mid-value both discard even the keys before the cut, such
        // as showCpsX 42.
        for (String text : new String[] {"", "{\"showCpsX\": 42.0, \"openGuiKey\": "}) {
            write(text);
            ViewModelConfig c = ViewModelConfig.load();
            assertEquals(100f, c.showCpsX, text);
            assertEquals(342, c.openGuiKey, text);
            assertTrue(Files.readString(FILE).contains("\"openGuiKey\": 342"), text);
        }
    }

    @Test
    void resetRestoresListedFieldsKeepsOthersAndSaves() {
        ViewModelConfig c = ViewModelConfig.load();
        c.openGuiKey = 65;
        c.fakeName = "Alex";
        c.showCpsX = 7f;
        c.reset();
        assertEquals(342, c.openGuiKey);
        assertEquals("", c.fakeName);
        // reset leaves showCpsX alone, and loading again shows that both the restored and the kept
        // values were saved.
        assertEquals(7f, c.showCpsX);
        ViewModelConfig back = ViewModelConfig.load();
        assertEquals(342, back.openGuiKey);
        assertEquals(7f, back.showCpsX);
    }
}
