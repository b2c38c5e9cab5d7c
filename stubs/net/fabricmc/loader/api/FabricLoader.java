// Stand-in for Fabric Loader's FabricLoader: the game and config folders and the mod's metadata
// read from fabric.mod.json on the classpath.
package net.fabricmc.loader.api;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Optional;

public class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();
    private JsonObject modJson;

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    /** The system property fabric.gameDir when set, else the working directory. */
    public Path getGameDir() {
        return Paths.get(System.getProperty("fabric.gameDir", "")).toAbsolutePath();
    }

    public Path getConfigDir() {
        return getGameDir().resolve("config");
    }

    /** fabric.mod.json from the classpath. */
    public synchronized JsonObject getModJson() {
        if (modJson == null) {
            try (Reader reader = new InputStreamReader(
                    FabricLoader.class.getClassLoader().getResourceAsStream("fabric.mod.json"), StandardCharsets.UTF_8)) {
                modJson = JsonParser.parseReader(reader).getAsJsonObject();
            } catch (Exception e) {
                throw new IllegalStateException("Cannot read fabric.mod.json", e);
            }
        }
        return modJson;
    }

    public Optional<ModContainer> getModContainer(String id) {
        // Only the mod in fabric.mod.json is found here, while Fabric Loader also knows other
        // loaded mods such as minecraft.
        if (!getModJson().get("id").getAsString().equals(id)) return Optional.empty();
        String version = getModJson().get("version").getAsString();
        return Optional.of(() -> () -> () -> version);
    }
}
