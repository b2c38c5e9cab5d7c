/*
 * Stores colour adjustment settings for one texture: scalar sliders plus a master curve and red,
 * green and blue curves of control points. load and save keep them as pretty-printed JSON, with
 * the texture name turned into a file name. The static part does the image work. buildLut turns
 * each curve into a 256-entry table by monotone cubic interpolation, and applyToPixel runs
 * brightness, contrast, gamma, saturation via HSL, temperature and tint, then the tables.
 * applyToPixel reads no instance fields, so callers must pass the values and tables built from a
 * preset themselves.
 */
package com.dordatix.client.gui;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dordatix.ViewModelMod;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

/**
 * Per-texture color adjustment settings.
 * Stored in config/dordatix/presets/<texturename>.json
 */
@Environment(EnvType.CLIENT)
public class TextureAdjustmentPreset {

    /**
     * Resolved once when the class loads and shared by load, save and delete.
     */
    private static final File PRESETS_DIR = FabricLoader.getInstance()
            .getConfigDir().resolve("dordatix/presets").toFile();
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    // Basic sliders
    public float brightness = 0f;
    public float contrast   = 0f;
    public float saturation = 0f;
    /**
     * 1 is neutral because applyToPixel skips the gamma step when gamma equals 1, and it also
     * skips it for values of 0 or below.
     */
    public float gamma      = 1f;
    /**
     * Scaled by 0.1 in applyToPixel: 1 adds 0.1 (about 25 levels) to red and takes the same from
     * blue.
     */
    public float temperature = 0f;    // warm/cool
    public float tint         = 0f;   // magenta/green

    // Spline curve: list of {x,y} control points 0..1
    public float[][] rgbCurve = defaultCurve();
    public float[][] rCurve   = defaultCurve();
    public float[][] gCurve   = defaultCurve();
    public float[][] bCurve   = defaultCurve();

    /**
     * Returns a new array on each call, so presets never share curve arrays. Its five evenly
     * spaced identity points make buildLut map each level to itself.
     */
    public static float[][] defaultCurve() {
        return new float[][]{{0f,0f},{0.25f,0.25f},{0.5f,0.5f},{0.75f,0.75f},{1f,1f}};
    }

    public void reset() {
        brightness = 0f; contrast = 0f; saturation = 0f; gamma = 1f;
        temperature = 0f; tint = 0f;
        rgbCurve = defaultCurve(); rCurve = defaultCurve();
        gCurve   = defaultCurve(); bCurve = defaultCurve();
    }

    /**
     * Scalars need exact float equality, while curve points get the 0.001 tolerance of
     * isCurveDefault.
     */
    public boolean isDefault() {
        return brightness == 0f && contrast == 0f && saturation == 0f
            && gamma == 1f && temperature == 0f && tint == 0f
            && isCurveDefault(rgbCurve) && isCurveDefault(rCurve)
            && isCurveDefault(gCurve)   && isCurveDefault(bCurve);
    }

    private boolean isCurveDefault(float[][] curve) {
        float[][] d = defaultCurve();
        // A curve with more or fewer points than the default is not default, so a 3-point curve
        // {0,0},{0.25,0.25},{0.5,0.5} is not.
        if (curve.length != d.length) return false;
        for (int i = 0; i < curve.length && i < d.length; i++) {
            // Either coordinate off by more than 0.001 counts as changed: 0.2505 passes, 0.252
            // does not.
            if (Math.abs(curve[i][0]-d[i][0]) > 0.001f || Math.abs(curve[i][1]-d[i][1]) > 0.001f) return false;
        }
        return true;
    }

    // ── Persistence ───────────────────────────────────────────────────────────

    public static TextureAdjustmentPreset load(String textureName) {
        File f = presetFile(textureName);
        // A missing file gives all defaults without logging.
        if (!f.exists()) return new TextureAdjustmentPreset();
        try (FileReader r = new FileReader(f)) {
            JsonObject obj = GSON.fromJson(r, JsonObject.class);
            TextureAdjustmentPreset p = new TextureAdjustmentPreset();
            // Keys absent from the file keep their defaults, so older files with fewer keys still
            // load.
            if (obj.has("brightness")) p.brightness  = obj.get("brightness").getAsFloat();
            if (obj.has("contrast"))   p.contrast    = obj.get("contrast").getAsFloat();
            if (obj.has("saturation")) p.saturation  = obj.get("saturation").getAsFloat();
            if (obj.has("gamma"))      p.gamma       = obj.get("gamma").getAsFloat();
            if (obj.has("temperature"))p.temperature = obj.get("temperature").getAsFloat();
            if (obj.has("tint"))       p.tint        = obj.get("tint").getAsFloat();
            if (obj.has("rgbCurve"))   p.rgbCurve    = parseCurve(obj.get("rgbCurve").getAsJsonArray());
            if (obj.has("rCurve"))     p.rCurve      = parseCurve(obj.get("rCurve").getAsJsonArray());
            if (obj.has("gCurve"))     p.gCurve      = parseCurve(obj.get("gCurve").getAsJsonArray());
            if (obj.has("bCurve"))     p.bCurve      = parseCurve(obj.get("bCurve").getAsJsonArray());
            return p;
        } catch (Exception e) {
            ViewModelMod.LOGGER.warn("[TextureAdjustmentPreset] Failed to load preset for {}: {}", textureName, e.getMessage());
            return new TextureAdjustmentPreset();
        }
    }

    public void save(String textureName) {
        // The directory is created here, so saving works before any preset exists.
        if (!PRESETS_DIR.exists()) PRESETS_DIR.mkdirs();
        File f = presetFile(textureName);
        // FileWriter replaces the whole file. A failed write is logged and not rethrown.
        try (FileWriter w = new FileWriter(f)) {
            JsonObject obj = new JsonObject();
            obj.addProperty("brightness",  brightness);
            obj.addProperty("contrast",    contrast);
            obj.addProperty("saturation",  saturation);
            obj.addProperty("gamma",       gamma);
            obj.addProperty("temperature", temperature);
            obj.addProperty("tint",        tint);
            obj.add("rgbCurve", serializeCurve(rgbCurve));
            obj.add("rCurve",   serializeCurve(rCurve));
            obj.add("gCurve",   serializeCurve(gCurve));
            obj.add("bCurve",   serializeCurve(bCurve));
            GSON.toJson(obj, w);
        } catch (Exception e) {
            ViewModelMod.LOGGER.error("[TextureAdjustmentPreset] Failed to save preset for {}: {}", textureName, e.getMessage());
        }
    }

    public static void delete(String textureName) {
        File f = presetFile(textureName);
        // Does nothing when no file exists.
        if (f.exists()) f.delete();
    }

    private static File presetFile(String textureName) {
        // Every character other than a letter, digit, underscore or hyphen becomes an underscore,
        // so "block/stone.png" is stored as "block_stone_png.json". "a.b" and "a_b" therefore
        // share one file.
        String safeName = textureName.replaceAll("[^a-zA-Z0-9_\\-]", "_");
        return new File(PRESETS_DIR, safeName + ".json");
    }

    private static float[][] parseCurve(JsonArray arr) {
        float[][] curve = new float[arr.size()][2];
        for (int i = 0; i < arr.size(); i++) {
            // Each point must be an array of at least two numbers; extra entries are ignored, and
            // shorter ones throw into the catch in load.
            JsonArray pt = arr.get(i).getAsJsonArray();
            curve[i][0] = pt.get(0).getAsFloat();
            curve[i][1] = pt.get(1).getAsFloat();
        }
        return curve;
    }

    private static JsonArray serializeCurve(float[][] curve) {
        JsonArray arr = new JsonArray();
        for (float[] pt : curve) {
            JsonArray pair = new JsonArray();
            pair.add(pt[0]); pair.add(pt[1]);
            arr.add(pair);
        }
        return arr;
    }

    // ── Pixel transform ───────────────────────────────────────────────────────

    /**
     * Apply the preset adjustments to an ARGB pixel.
     * Spline curves are pre-baked into lookup tables by {@link #buildLut(float[][])}.
     */
    public static int applyToPixel(int argb,
            int[] lutRgb, int[] lutR, int[] lutG, int[] lutB,
            float brightness, float contrast, float saturation,
            float gamma, float temperature, float tint) {

        int a = (argb >> 24) & 0xFF;
        // Fully transparent pixels come back unchanged; otherwise alpha is kept as is.
        if (a == 0) return argb;
        // Channels are scaled to 0 to 1, and brightness may push them outside that range until the
        // clamp before saturation.
        float r = ((argb >> 16) & 0xFF) / 255f;
        float g = ((argb >>  8) & 0xFF) / 255f;
        float b = ( argb        & 0xFF) / 255f;

        // Brightness
        r += brightness; g += brightness; b += brightness;

        // Contrast
        float cf = 1f + contrast;
        // Contrast pivots at 0.5. contrast = -1 flattens every channel to 0.5.
        r = (r - 0.5f) * cf + 0.5f;
        g = (g - 0.5f) * cf + 0.5f;
        b = (b - 0.5f) * cf + 0.5f;

        // Gamma
        if (gamma != 1f && gamma > 0f) {
            // The exponent is 1 / gamma, so gamma 2 turns 0.25 into 0.5. Negative channels are
            // floored to 0 first, while values above 1 stay above 1.
            float inv = 1f / gamma;
            r = (float) Math.pow(Math.max(0, r), inv);
            g = (float) Math.pow(Math.max(0, g), inv);
            b = (float) Math.pow(Math.max(0, b), inv);
        }

        // Saturation (adjusted in HSL space), from channels clamped to 0..1
        r = Math.max(0, Math.min(1, r));
        g = Math.max(0, Math.min(1, g));
        b = Math.max(0, Math.min(1, b));
        float[] hsl = rgbToHsl(r, g, b);
        // Saturation is an offset, not a factor: -1 always gives grey and +1 always gives full
        // saturation.
        hsl[1] = Math.max(0, Math.min(1, hsl[1] + saturation));
        float[] rgb2 = hslToRgb(hsl[0], hsl[1], hsl[2]);
        r = rgb2[0]; g = rgb2[1]; b = rgb2[2];

        // Temperature: warm = +red, cool = +blue
        r += temperature * 0.1f;
        b -= temperature * 0.1f;

        // Tint: positive shifts toward magenta by reducing green
        g -= tint * 0.1f;

        // Rounded to the nearest level, then clamped, so 0.999 becomes 255.
        int ri = Math.max(0, Math.min(255, Math.round(r * 255)));
        int gi = Math.max(0, Math.min(255, Math.round(g * 255)));
        int bi = Math.max(0, Math.min(255, Math.round(b * 255)));

        // Apply per-channel curves and master RGB curve (composite)
        // Master curve applied first, then R/G/B channel curves
        ri = lutR[lutRgb[ri]];
        gi = lutG[lutRgb[gi]];
        bi = lutB[lutRgb[bi]];

        // Recombined with the original alpha.
        return (a << 24) | (ri << 16) | (gi << 8) | bi;
    }

    // ── Spline LUT (monotone cubic Hermite) ───────────────────────────────────

    /**
     * Build a 256-entry lookup table from a control-point curve using
     * monotone cubic Hermite interpolation.
     *
     * @param pts  control points as [x, y] pairs, sorted by x, in [0,1]×[0,1]
     * @return     256-entry output table clamped to [0, 255]
     */
    public static int[] buildLut(float[][] pts) {
        // Needs at least one point: an empty array throws on its first lookup, and one point gives
        // a constant table.
        int n = pts.length;
        // Extract xs / ys
        float[] xs = new float[n], ys = new float[n];
        for (int i = 0; i < n; i++) { xs[i] = pts[i][0]; ys[i] = pts[i][1]; }

        int[] lut = new int[256];
        for (int v = 0; v < 256; v++) {
            // Level v is sampled at v / 255, so v = 128 is evaluated at about 0.502 and rounded
            // back to 0 to 255.
            float t = v / 255f;
            float out = monotoneHermite(xs, ys, n, t);
            lut[v] = Math.max(0, Math.min(255, Math.round(out * 255f)));
        }
        return lut;
    }

    /** Evaluate a monotone-cubic-Hermite spline at x ∈ [0,1]. */
    private static float monotoneHermite(float[] xs, float[] ys, int n, float x) {
        // Clamp to range
        if (x <= xs[0]) return ys[0];
        if (x >= xs[n-1]) return ys[n-1];
        // Find segment
        int i = 0;
        while (i < n - 2 && x > xs[i+1]) i++;
        float h = xs[i+1] - xs[i];
        // Two points with the same x give a zero-width segment, and its left y is returned.
        if (h == 0) return ys[i];
        float t = (x - xs[i]) / h;
        // Fritsch-Carlson tangents
        float[] m = new float[n];
        for (int k = 1; k < n - 1; k++) {
            float dk  = (ys[k+1] - ys[k])   / (xs[k+1] - xs[k]);
            float dk1 = (ys[k]   - ys[k-1]) / (xs[k]   - xs[k-1]);
            // This is the harmonic mean of the slopes on either side. It becomes 0 when they
            // differ in sign or either is 0, which keeps the curve from overshooting: slopes 1 and
            // 3 give 2 / (1 + 1/3) = 1.5.
            m[k] = (dk * dk1 <= 0) ? 0f : 2f / (1f/dk + 1f/dk1);
        }
        m[0] = (ys[1] - ys[0]) / h;
        // The end tangent is the slope of the last segment.
        m[n-1] = (ys[n-1] - ys[n-2]) / (xs[n-1] - xs[n-2]);
        // Hermite basis
        float t2 = t*t, t3 = t2*t;
        // These are the standard Hermite basis weights: t = 0 returns ys[i] and t = 1 returns
        // ys[i+1].
        float h00 =  2*t3 - 3*t2 + 1;
        float h10 =    t3 - 2*t2 + t;
        float h01 = -2*t3 + 3*t2;
        float h11 =    t3 -   t2;
        return h00*ys[i] + h10*h*m[i] + h01*ys[i+1] + h11*h*m[i+1];
    }

    // ── Color space helpers ───────────────────────────────────────────────────

    private static float[] rgbToHsl(float r, float g, float b) {
        float max = Math.max(r, Math.max(g, b));
        float min = Math.min(r, Math.min(g, b));
        // For inputs in 0 to 1, hue, saturation and lightness all come out in 0 to 1, with hue
        // divided by 6 below.
        float h, s, l = (max + min) / 2f;
        // Grey pixels get hue and saturation 0.
        if (max == min) { h = s = 0; }
        else {
            float d = max - min;
            s = l > .5f ? d / (2f - max - min) : d / (max + min);
            // When red is the maximum and green is below blue, adding 6 keeps the hue positive
            // before the division by 6.
            if      (max == r) h = (g - b) / d + (g < b ? 6f : 0f);
            else if (max == g) h = (b - r) / d + 2f;
            else               h = (r - g) / d + 4f;
            h /= 6f;
        }
        return new float[]{ h, s, l };
    }

    private static float[] hslToRgb(float h, float s, float l) {
        // Zero saturation returns grey at the given lightness.
        if (s == 0) return new float[]{ l, l, l };
        float q = l < .5f ? l * (1 + s) : l + s - l * s;
        float p = 2 * l - q;
        // The red, green and blue channels sample the hue shifted by +1/3, 0 and -1/3.
        return new float[]{
            hue2rgb(p, q, h + 1f/3f),
            hue2rgb(p, q, h),
            hue2rgb(p, q, h - 1f/3f)
        };
    }

    private static float hue2rgb(float p, float q, float t) {
        // Wraps the shifted hue back into 0 to 1 before choosing the piece of the curve.
        if (t < 0) t += 1; if (t > 1) t -= 1;
        if (t < 1f/6f) return p + (q - p) * 6f * t;
        if (t < 1f/2f) return q;
        if (t < 2f/3f) return p + (q - p) * (2f/3f - t) * 6f;
        return p;
    }
}
