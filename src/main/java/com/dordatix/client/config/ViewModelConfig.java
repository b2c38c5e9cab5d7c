/*
 * Holds the client's settings as public fields and stores them as pretty-printed JSON in
 * dordatix.json in the Fabric config directory. getInstance creates one shared object on first use
 * through load. load reads the file with Gson, or, when the file is absent, unreadable or empty,
 * builds a default object and writes it back at once. Other code reads and changes the public
 * fields directly and must call save to persist them. reset puts the fields it assigns back to
 * their initial values and then saves.
 */
package com.dordatix.client.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dordatix.ViewModelMod;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

@Environment(EnvType.CLIENT)
public class ViewModelConfig {
    /**
     * Gson writes every non-static field of this class, so adding a public field adds a JSON key
     * with no other change; the static fields here are never written.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Resolved once when the class loads, from the config directory Fabric reports at that moment.
     */
    private static final File CONFIG_FILE = FabricLoader.getInstance().getConfigDir().resolve("dordatix.json").toFile();

    /**
     * Shared object returned by getInstance and null until its first call; load does not assign
     * it, so calling load directly gives a separate copy.
     */
    private static ViewModelConfig instance;

    /**
     * The initializers double as defaults: Gson builds the object through the implicit no-argument
     * constructor, so any key missing from an older file keeps the value set here.
     */
    public String fakeName = "";
    public boolean disableFireworkParticles = false;
    public boolean fullbright = false;
    public boolean isTurkish = false;
    public boolean showCpsEnabled = false;
    public float showCpsX = 100.0f;
    public float showCpsY = 100.0f;
    public float showCpsOpacity = 0.5f;
    public boolean showCpsRainbow = true;
    
    /**
     * An empty string is what FontManager.findByPath maps to the vanilla font; any other value is
     * compared with a system font file's absolute path.
     */
    public String selectedFontPath = "";
    public String selectedFontDisplayName = ""; // Menu display name of the selected font
    
    public int openGuiKey = 342;

    // --- Visual Settings ---
    public float visualRatio = 1.0f;
    public boolean damageColorEnabled = false;
    public boolean staticHitColorEnabled = false;
    public int customHitColor = 0xFFFF0000; // Default Red
    public boolean autoTotemEnabled = false;
    public boolean disableFireOverlay = false;
    public boolean disableAllParticles = false;
    public float particleMultiplier = 1.0f;
    public boolean showFpsEnabled = false;
    public float showFpsX = 50.0f;
    public float showFpsY = 50.0f;
    public float showFpsScale = 1.0f;
    public float showFpsOpacity = 0.5f;
    public boolean showFpsRainbow = true;
    public float showCpsScale = 1.0f;
    
    // --- Item Transformation ---
    public float rightTranslationX = 0.0f;
    public float rightTranslationY = 0.0f;
    public float rightTranslationZ = 0.0f;
    public float rightRotationX = 0.0f;
    public float rightRotationY = 0.0f;
    public float rightRotationZ = 0.0f;
    public float rightScaleX = 1.0f;
    public float rightScaleY = 1.0f;
    public float rightScaleZ = 1.0f;
    public float rightItemScale = 1.0f; // Global multiplier

    public float leftTranslationX = 0.0f;
    public float leftTranslationY = 0.0f;
    public float leftTranslationZ = 0.0f;
    public float leftRotationX = 0.0f;
    public float leftRotationY = 0.0f;
    public float leftRotationZ = 0.0f;
    public float leftScaleX = 1.0f;
    public float leftScaleY = 1.0f;
    public float leftScaleZ = 1.0f;
    public float leftItemScale = 1.0f;
    public float glintStrength = 1.0f;
    public boolean enableNameSpoofer = false;
    public boolean keystrokesEnabled = false;
    public float keystrokesX = 10.0f;
    public float keystrokesY = 10.0f;
    public float keystrokesOpacity = 0.5f;
    public boolean keystrokesRainbow = false;
    public boolean keystrokesShowCps = true;
    public float keystrokesScale = 1.0f;
	public boolean showItemHitbox = true;
	public boolean showMobHitbox = true;
	public boolean showAnimalHitbox = true;
	public boolean showEyeLevel = true;
    
    public boolean customHitboxColor = false;
    public String hitboxColorHex = "FFFFFF"; // Default to vanilla white
    public boolean clearHitboxes = false;
    
    public float hitboxLineWidth = 2.5f; // Customizable line thickness

    
    // Camera & Effects
    public boolean showOwnNameInF5 = true;
    public boolean killEffectEnabled = true;
	public boolean anvilKillEffectEnabled = false;
	public boolean showScoreboard = true;
	public float scoreboardOpacity = 0.3f;
    public boolean alwaysOnHitbox = false;
    
    // --- Tweaks & Persistence ---
    public int guiX = -1; // -1 means unset
    public int guiY = -1;
    
    // Click Sound
    public boolean clickSoundEnabled = false;
    public String clickSoundPlayOn = "Both"; // "Left", "Right", "Both"
    public String clickSoundName = "Click Sound 1"; // Selected sound
    public float clickSoundVolume = 5.0f;

	// World Tweaks
	public boolean noFog = false;
	public boolean fogMinDistanceOverride = false;
	public boolean overrideFogColor = false;       // Forces custom fog color
	public float fogDistanceMultiplier = 1.02f;
	public float fogMinDistanceMultiplier = 0.02f;
	public int fogColor = 0xFFFFFF;

	// Rendering overrides
	public boolean renderBossBar = true;
	public boolean renderStatusEffects = true;

	// Title Tweaks
	public boolean titleTweakerEnabled = false;
	public float titleX = 50f, titleY = 50f;
	public float titleScale = 1.0f;

	// Ms display
	public boolean showMsEnabled = false;
	public float showMsX = 150f, showMsY = 50f;
	public float showMsScale = 1.0f;
	public int msColor = 0xFFFFFF;
	public int msBgColor = 0x80000000;
	public boolean msChroma = false;
	public boolean msShadow = true;
	public float msBgOpacity = 0.5f;

	// Animations
	public boolean tntKillEffectEnabled = false;

	// GUI Scaling
	public boolean useCustomScaling = false;
	public float guiScaleOverride = 2.67f;
	// --- UI / Overlay toggles ---
	public boolean overrideContainerScale = false;
	public float containerScale = 2.67f;
	public boolean nametagBackground = true;
	// Static hand
	public boolean staticHand = false;

	/**
	 * Only the first call touches the disk; every later call returns that same object, even if the
	 * file changes afterwards.
	 */
	public static ViewModelConfig getInstance() {
        if (instance == null) {
            instance = load();
        }
        return instance;
    }

    /**
     * Returns either the parsed file or a fresh default object, never null.
     */
    public static ViewModelConfig load() {
        // A missing file skips parsing and goes straight to the default branch below.
        if (CONFIG_FILE.exists()) {
            try (FileReader reader = new FileReader(CONFIG_FILE)) {
                // Gson returns null when the reader holds no JSON value, as with an empty file,
                // which is why the null check follows.
                ViewModelConfig loaded = GSON.fromJson(reader, ViewModelConfig.class);
                if (loaded != null) {
                    return loaded;
                }
            } catch (Exception e) {
                // Read and parse errors are only logged; control falls through to the default
                // branch, so a file that cannot be parsed is overwritten with defaults there.
                ViewModelMod.LOGGER.error("Failed to load ViewModel configuration", e);
            }
        }
        
        ViewModelConfig config = new ViewModelConfig();
        // Writing the defaults straight away means the next start finds a readable file.
        config.save();
        return config;
    }

    /**
     * Serializes the whole object over the file's previous contents; errors are logged and not
     * rethrown, so the caller gets no signal that saving failed.
     */
    public void save() {
        try {
            // Creates the config directory when it is absent so that the FileWriter below can open
            // the file.
            if (!CONFIG_FILE.getParentFile().exists()) {
                CONFIG_FILE.getParentFile().mkdirs();
            }
            // FileWriter truncates the existing file; try-with-resources flushes and closes it
            // before save returns.
            try (FileWriter writer = new FileWriter(CONFIG_FILE)) {
                GSON.toJson(this, writer);
            }
        } catch (Exception e) {
            ViewModelMod.LOGGER.error("Failed to save ViewModel configuration", e);
        }
    }

    /**
     * Assigns each listed field the same value as its initializer and then saves; fields this
     * method does not assign keep their current values.
     */
    public void reset() {
        this.fakeName = "";
        this.disableFireworkParticles = false;
        this.fullbright = false;
        this.selectedFontPath = "";
        this.openGuiKey = 342;
        this.visualRatio = 1.0f;
        this.damageColorEnabled = false;
        this.staticHitColorEnabled = false;
        this.customHitColor = 0xFFFF0000;
        this.autoTotemEnabled = false;
        this.disableFireOverlay = false;
        this.disableAllParticles = false;
        this.particleMultiplier = 1.0f;
        this.showFpsEnabled = false;
        this.showFpsScale = 1.0f;
        this.showCpsScale = 1.0f;
        this.keystrokesScale = 1.0f;
        
        // Reset item transformations
        this.rightTranslationX = 0.0f; this.rightTranslationY = 0.0f; this.rightTranslationZ = 0.0f;
        this.rightRotationX = 0.0f; this.rightRotationY = 0.0f; this.rightRotationZ = 0.0f;
        this.rightScaleX = 1.0f; this.rightScaleY = 1.0f; this.rightScaleZ = 1.0f; this.rightItemScale = 1.0f;
        
        this.leftTranslationX = 0.0f; this.leftTranslationY = 0.0f; this.leftTranslationZ = 0.0f;
        this.leftRotationX = 0.0f; this.leftRotationY = 0.0f; this.leftRotationZ = 0.0f;
        this.leftScaleX = 1.0f; this.leftScaleY = 1.0f; this.leftScaleZ = 1.0f; this.leftItemScale = 1.0f;
        
        this.keystrokesEnabled = false;
        this.keystrokesX = 10.0f;
        this.keystrokesY = 10.0f;
        this.keystrokesOpacity = 0.5f;
        this.keystrokesRainbow = false;
        this.keystrokesShowCps = true;
        this.showOwnNameInF5 = true;
        this.killEffectEnabled = true;
        this.anvilKillEffectEnabled = false;
        this.alwaysOnHitbox = false;
        this.clearHitboxes = false;
        
        // Reset persistence
        this.guiX = -1;
        this.guiY = -1;

        // Reset World Tweaks
        this.clickSoundEnabled = false;
        this.clickSoundPlayOn = "Both";
		this.clickSoundName = "Click Sound 1";
        this.clickSoundVolume = 5.0f;
        this.noFog = false;
        this.fogMinDistanceOverride = false;
        this.overrideFogColor = false;
        this.fogDistanceMultiplier = 1.02f;
        this.fogMinDistanceMultiplier = 0.02f;
        this.fogColor = 0xFFFFFF;
        this.renderBossBar = true;
        this.renderStatusEffects = true;

        // Reset Titles
        this.titleTweakerEnabled = false;
        this.titleX = 50f; this.titleY = 50f;
        this.titleScale = 1.0f;

        // Reset ms display
        this.showMsEnabled = false;
        this.showMsX = 150f; this.showMsY = 50f;
        this.showMsScale = 1.0f;
        this.msColor = 0xFFFFFF;
        this.msBgColor = 0x80000000;
        this.msChroma = false;
        this.msShadow = true;
        this.tntKillEffectEnabled = false;
        
        this.useCustomScaling = false;
        this.guiScaleOverride = 2.67f;
        this.overrideContainerScale = false;
        this.containerScale = 2.67f;        
        // Saving here persists the reset at once, with no separate save call needed from the
        // caller.
        save();
    }
}
