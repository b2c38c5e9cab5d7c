// Stand-in for the game's ResourcePackManager: the built-in "vanilla" pack and the "file/<name>"
// folder packs (with a pack.mcmeta) of <game dir>/resourcepacks, and the ids enabled in order
// (last = highest priority).
package net.minecraft;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class class_3283 {
    private static final String VANILLA = "vanilla";
    private final File packsDir;
    /** id → the pack's folder (null for vanilla) */
    private final Map<String, File> profiles = new LinkedHashMap<>();
    private final List<String> enabled = new ArrayList<>(List.of(VANILLA));

    public class_3283(File packsDir) {
        this.packsDir = packsDir;
        method_14445();
    }

    /** scanPacks: lists the packs again; enabled ids whose pack is gone are dropped */
    public void method_14445() {
        profiles.clear();
        profiles.put(VANILLA, null);
        // Only folders are listed; the game also lists zip packs.
        File[] dirs = packsDir.listFiles(f -> f.isDirectory() && new File(f, "pack.mcmeta").isFile());
        if (dirs != null) {
            Arrays.sort(dirs);
            for (File dir : dirs) profiles.put("file/" + dir.getName(), dir);
        }
        enabled.retainAll(profiles.keySet());
    }

    /** getIds */
    public Collection<String> method_29206() {
        return List.copyOf(profiles.keySet());
    }

    /** getEnabledIds */
    public Collection<String> method_29210() {
        return List.copyOf(enabled);
    }

    /** setEnabledProfiles: unknown ids and repeats are left out */
    public void method_14447(Collection<String> ids) {
        // Vanilla is not put back when left out, where the game always keeps its required packs
        // enabled.
        enabled.clear();
        for (String id : ids) if (profiles.containsKey(id) && !enabled.contains(id)) enabled.add(id);
    }

    /** createResourcePacks: the enabled packs, lowest priority first */
    public List<class_3262> method_29211() {
        List<class_3262> packs = new ArrayList<>();
        for (String id : enabled) {
            File dir = profiles.get(id);
            class_9224 info = new class_9224(id, class_2561.method_43470(dir == null ? "Default" : dir.getName()),
                    dir == null ? class_5352.field_25348 : class_5352.field_25347, Optional.empty());
            packs.add(dir == null ? () -> info : new class_3259(info, dir.toPath()));
        }
        return packs;
    }
}
