/*
 * Exercises the rendering mixins through the game's own calls. These cover fog colour and shader
 * fog, the projection matrix, glint alpha, hitbox drawing, the held-item transform, particle
 * spawning, hand bobbing, and text and atlas setup. Each test sets ViewModelConfig fields and
 * compares returned values, the shared class_286.DRAWS record or RenderSystem state with and
 * without them. renderHitbox and renderWorld read draws from a DRAWS size they note first.
 * restore() puts back the two game options the tests change.
 */
package com.dordatix.client.render;

import com.dordatix.client.config.ViewModelConfig;
import com.dordatix.test.CleanGame;
import com.mojang.blaze3d.systems.RenderSystem;
import net.minecraft.class_1059;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1306;
import net.minecraft.class_1308;
import net.minecraft.class_1429;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2398;
import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_293;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_380;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5481;
import net.minecraft.class_6854;
import net.minecraft.class_702;
import net.minecraft.class_746;
import net.minecraft.class_758;
import net.minecraft.class_759;
import net.minecraft.class_8538;
import net.minecraft.class_898;
import net.minecraft.class_9801;
import net.minecraft.class_9958;
import net.minecraft.class_327;
import net.minecraft.client.main.Main;
import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.joml.Vector4f;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.spongepowered.asm.mixin.transformer.meta.MixinMerged;

import java.util.Arrays;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The rendering mixins, woven onto the game's renderers. */
@ExtendWith(CleanGame.class)
class RenderMixinTest {
    /**
     * Tolerance for float results such as matrix entries, fog distances and vertex positions.
     */
    static final float EPS = 1e-4F;
    final class_310 client = Main.boot();
    final ViewModelConfig config = ViewModelConfig.getInstance();

    @AfterEach
    void restore() {
        // The static-hand test sets method_42448 to false and the glint test sets method_48581 to
        // 0.8; both are put back here after every test.
        client.field_1690.method_42448().method_41748(true);
        client.field_1690.method_48581().method_41748(0.75);
    }

    @Test
    void fogColourFromTheWorldIsReplacedKeepingItsAlpha() {
        client.joinWorld("Steve");
        client.field_1687.setFogColor(0x80336699);
        Vector4f vanilla = class_758.method_62185(new class_4184(), 0, client.field_1687, 12, 0);
        // Vanilla splits 0x80336699 into red, green, blue and alpha, each in the range 0..1.
        assertEquals(new Vector4f(0x33 / 255F, 0x66 / 255F, 0x99 / 255F, 0x80 / 255F), vanilla);

        config.overrideFogColor = true;
        config.fogColor = 0xAAFF8000;
        Vector4f custom = class_758.method_62185(new class_4184(), 0, client.field_1687, 12, 0);
        // Only the colour FF, 80, 00 is taken from 0xAAFF8000; the alpha stays at the world's
        // 0x80, not 0xAA.
        assertEquals(new Vector4f(1.0F, 0x80 / 255F, 0.0F, 0x80 / 255F), custom);
    }

    @Test
    void shaderFogFollowsNoFogMultipliersStartOverrideAndColour() {
        class_9958 vanilla = new class_9958(10, 192, class_6854.field_36351, 0.1F, 0.2F, 0.3F, 0.9F);
        RenderSystem.setShaderFog(vanilla);
        // With the config untouched, only the end distance changes, scaled by 1.02: 192 becomes
        // 195.84.
        assertEquals(new class_9958(10, 192 * 1.02F, class_6854.field_36351, 0.1F, 0.2F, 0.3F, 0.9F), RenderSystem.getShaderFog());

        config.noFog = true;
        RenderSystem.setShaderFog(vanilla);
        // noFog moves both distances out to 100000 and 100010 and switches the shape to
        // class_6854.field_36350, keeping the colour.
        assertEquals(new class_9958(100000, 100010, class_6854.field_36350, 0.1F, 0.2F, 0.3F, 0.9F), RenderSystem.getShaderFog());

        config.noFog = false;
        config.fogDistanceMultiplier = 0.4F;
        config.fogMinDistanceOverride = true;
        config.fogMinDistanceMultiplier = 0.5F;
        config.overrideFogColor = true;
        config.fogColor = 0x3366FF;
        RenderSystem.setShaderFog(vanilla);
        // The start is half the vanilla end (96); the end 76.8 falls before it and becomes 96.1.
        class_9958 fog = RenderSystem.getShaderFog();
        assertEquals(96, fog.comp_3009(), EPS);
        assertEquals(96.1F, fog.comp_3010(), EPS);
        // 0x3366FF gives 0x33 / 255 = 0.2, 0x66 / 255 = 0.4 and 1.0, while the alpha of 0.9 comes
        // from the vanilla fog.
        assertEquals(new Vector4f(0.2F, 0.4F, 1.0F, 0.9F), new Vector4f(fog.comp_3012(), fog.comp_3013(), fog.comp_3014(), fog.comp_3015()));

        RenderSystem.setShaderFog(null);
        // A null fog passes through unchanged.
        assertNull(RenderSystem.getShaderFog());
    }

    @Test
    void visualRatioScalesTheProjectionX() {
        float base = client.field_1773.method_22973(70).m00();
        config.visualRatio = 2.0F;
        Matrix4f scaled = client.field_1773.method_22973(70);
        // Only m00 is divided by the ratio; m11 keeps its value.
        assertEquals(base / 2, scaled.m00(), EPS);
        assertEquals(client.field_1773.method_22973(70).m11(), scaled.m11(), EPS);
        config.visualRatio = 0.0F;
        // A ratio of 0 leaves m00 at its vanilla value.
        assertEquals(base, client.field_1773.method_22973(70).m00(), EPS);
    }

    @Test
    void glintStrengthScalesTheGlintAlphaNeverBelowZero() {
        client.field_1690.method_48581().method_41748(0.8);
        assertEquals(0.8F, RenderSystem.getShaderGlintAlpha(), EPS);
        config.glintStrength = 1.5F;
        // The option's 0.8 is multiplied by the strength: 0.8 × 1.5 = 1.2.
        assertEquals(1.2F, RenderSystem.getShaderGlintAlpha(), EPS);
        config.glintStrength = -1.0F;
        // A strength of -1 would give -0.8, but the result is held at 0.
        assertEquals(0.0F, RenderSystem.getShaderGlintAlpha());
    }

    /** The lines layer's vertices, drawn with the client's entity vertex consumers as the game does. */
    static List<class_9801.Vertex> renderHitbox(class_898 dispatcher, class_1297 entity) {
        class_4597.class_4598 immediate = class_310.method_1551().method_22940().method_23000();
        dispatcher.method_3954(entity, 0, 0, 0, 0, new class_4587(), immediate, 0xF000F0, null);
        // The count is taken after method_3954 and before the flush, so the helper returns the
        // first draw made by method_22993 only. Draws made during method_3954 itself are not
        // returned.
        int draws = class_286.DRAWS.size();
        immediate.method_22993();
        // An empty list means the flush recorded no draw.
        return class_286.DRAWS.size() == draws ? List.of() : class_286.DRAWS.get(draws).buffer().vertices();
    }

    @Test
    void alwaysOnShowsHitboxesAndFiltersCancelTheirKind() {
        class_898 dispatcher = new class_898();
        class_1308 mob = new class_1308(client.joinWorld("Steve").method_37908());
        assertEquals(0, renderHitbox(dispatcher, mob).size());

        config.alwaysOnHitbox = true;
        List<class_9801.Vertex> box = renderHitbox(dispatcher, mob);
        // After a render with alwaysOnHitbox on, method_3958 reports true.
        assertTrue(dispatcher.method_3958());
        // The box's 12 edges in white, then the eye-level box in red.
        assertEquals(48, box.size());
        assertEquals(0xFFFFFFFF, box.get(0).argb());
        assertEquals(0xFFFF0000, box.get(47).argb());
        // The red box lies at 1.95 × 0.85 + 0.01 = 1.6675, within 0.03.
        assertEquals(1.95F * 0.85F + 0.01F, box.get(47).pos().y, 0.03F);

        config.alwaysOnHitbox = false; // takes back what it turned on; what F3+B turned on stays, and F3+B still works
        assertEquals(0, renderHitbox(dispatcher, mob).size());
        dispatcher.method_3955(true);
        config.alwaysOnHitbox = true;
        renderHitbox(dispatcher, mob);
        config.alwaysOnHitbox = false;
        assertEquals(48, renderHitbox(dispatcher, mob).size());
        dispatcher.method_3955(false);
        assertEquals(0, renderHitbox(dispatcher, mob).size());
        config.alwaysOnHitbox = true;

        config.showEyeLevel = false;
        // Without the eye-level box, only the 24 vertices of the main box remain.
        assertEquals(24, renderHitbox(dispatcher, mob).size());

        config.showAnimalHitbox = false;
        config.showMobHitbox = false;
        config.showItemHitbox = false;
        assertEquals(0, renderHitbox(dispatcher, new class_1429(client.field_1687)).size());
        assertEquals(0, renderHitbox(dispatcher, mob).size());
        assertEquals(0, renderHitbox(dispatcher, new class_1542(client.field_1687)).size());
        // The class_746 entity keeps its 24-vertex box with all three filters off, so none of them
        // covers it.
        assertEquals(24, renderHitbox(dispatcher, new class_746(client.field_1687, client.field_1724.method_7334())).size());
        config.showMobHitbox = true;
        // Turning showMobHitbox back on does not bring back the class_1429 entity's box.
        assertEquals(0, renderHitbox(dispatcher, new class_1429(client.field_1687)).size());
    }

    @Test
    void clearHitboxesDrawTwelveEdgesWithTheLineWidthAndCustomColour() {
        config.alwaysOnHitbox = true;
        config.clearHitboxes = true;
        config.customHitboxColor = true;
        config.hitboxColorHex = "00FF80";
        config.hitboxLineWidth = 4.0F;
        class_1542 item = new class_1542(client.joinWorld("Steve").method_37908());
        item.method_5814(3, 64, 5);
        int draws = class_286.DRAWS.size();

        // The clear-hitbox draw happens during method_3954, before renderHitbox notes its count.
        // The helper therefore returns nothing, and the draw is read from the count taken above.
        assertEquals(0, renderHitbox(new class_898(), item).size());
        class_286.Draw draw = class_286.DRAWS.get(draws);
        assertEquals(4.0F, draw.lineWidth());
        // The draw carries a width of 4.0, while RenderSystem's line width is back at 1.0
        // afterwards.
        assertEquals(1.0F, RenderSystem.getShaderLineWidth());
        assertEquals(class_293.class_5596.field_29344, draw.buffer().drawMode());
        List<class_9801.Vertex> edges = draw.buffer().vertices();
        assertEquals(24, edges.size());
        // "00FF80" becomes 0xFF00FF80: the hex gives red, green and blue, and the alpha is full.
        assertTrue(edges.stream().allMatch(v -> v.argb() == 0xFF00FF80));
        // Relative to the entity: 0.25 wide around its feet.
        assertEquals(-0.125F, edges.stream().map(v -> v.pos().x).min(Float::compare).get(), EPS);
        assertEquals(0.25F, edges.stream().map(v -> v.pos().y).max(Float::compare).get(), EPS);

        config.hitboxColorHex = "not hex";
        renderHitbox(new class_898(), item);
        // An unparsable hex falls back to white on the next draw, at draws + 1.
        assertTrue(class_286.DRAWS.get(draws + 1).buffer().vertices().stream().allMatch(v -> v.argb() == 0xFFFFFFFF));
    }

    @Test
    void customColourTakesTheHexAndABadHexKeepsWhite() {
        config.alwaysOnHitbox = true;
        config.customHitboxColor = true;
        config.hitboxColorHex = "33CC66";
        class_1308 mob = new class_1308(client.joinWorld("Steve").method_37908());
        // The expected channels go through the same float round trip with truncation, so any
        // rounding of 0x33, 0xCC and 0x66 along the way is matched.
        assertEquals(0xFF000000 | channel(0x33) << 16 | channel(0xCC) << 8 | channel(0x66), renderHitbox(new class_898(), mob).get(0).argb());
        config.hitboxColorHex = "xyz";
        assertEquals(0xFFFFFFFF, renderHitbox(new class_898(), mob).get(0).argb());
    }

    /** A colour channel as it reaches the vertex consumer, as a float of 0..1 and back. */
    static int channel(int value) {
        // Truncation can land one below the value when the float product falls just short.
        return (int) (value / 255.0F * 255.0F);
    }

    @Test
    void viewModelTransformLandsOnEachHandsItemByMainArm() {
        class_746 player = client.joinWorld("Steve");
        player.method_6122(class_1268.field_5808, new class_1799(class_1802.field_8288));
        config.rightTranslationX = 1.0F;
        config.rightRotationY = 90.0F;
        config.rightItemScale = 2.0F;
        config.leftTranslationY = -3.0F;
        config.leftScaleX = 0.5F;
        Matrix4f right = new Matrix4f().translate(1, 0, 0).rotateY((float) Math.toRadians(90))
                .translate(0.5F, 0.5F, 0.5F).scale(2).translate(-0.5F, -0.5F, -0.5F);
        // The left-hand settings: translate y by -3 and scale x by 0.5.
        Matrix4f left = new Matrix4f().translate(0, -3, 0).scale(0.5F, 1, 1);

        // The main hand of a right-armed player gets the right transform, followed by the hand
        // offset (0.56, -0.52, -0.72).
        assertHandItem(player, new Matrix4f(right).translate(0.56F, -0.52F, -0.72F));
        player.method_7283(class_1306.field_6182);
        // With class_1306.field_6182 as the main arm, the main hand uses the left settings and the
        // mirrored x offset of -0.56.
        assertHandItem(player, new Matrix4f(left).translate(-0.56F, -0.52F, -0.72F));
        // A left-armed player's off hand is on the right.
        player.method_6122(class_1268.field_5810, player.method_5998(class_1268.field_5808));
        player.method_6122(class_1268.field_5808, new class_1799(class_1802.field_8162));
        assertHandItem(player, new Matrix4f(right).translate(0.56F, -0.52F, -0.72F));
    }

    /** The hands' items are drawn inside a push and pop; the item's far corner lands where expected. */
    static void assertHandItem(class_746 player, Matrix4f expected) {
        class_287 buffer = new class_287(class_293.class_5596.field_27382);
        class_4587 matrices = new class_4587();
        new class_759().method_22976(0, matrices, layer -> buffer, player, 0xF000F0);
        // method_22911 must be true after drawing, so every push must be matched by a pop.
        assertTrue(matrices.method_22911());
        List<class_9801.Vertex> quad = buffer.method_60800().vertices();
        assertEquals(4, quad.size());
        // The corner (1, 1, 0), put through the expected matrix, must equal the quad's third
        // vertex within EPS.
        Vector3f corner = expected.transformPosition(1, 1, 0, new Vector3f());
        assertTrue(corner.equals(quad.get(2).pos(), EPS), corner + " vs " + quad.get(2).pos());
    }

    @Test
    void particlesAreDroppedOrMultiplied() {
        class_702 particles = client.field_1713;
        int before = particles.particleCount();
        // A non-null result means the particle was added; null means it was dropped.
        assertTrue(particles.method_3056(class_2398.field_11240, 0, 0, 0, 0, 0, 0) != null);
        config.disableFireworkParticles = true;
        assertNull(particles.method_3056(class_2398.field_11248, 0, 0, 0, 0, 0, 0));
        assertTrue(particles.method_3056(class_2398.field_11240, 0, 0, 0, 0, 0, 0) != null);
        config.disableAllParticles = true;
        assertNull(particles.method_3056(class_2398.field_11240, 0, 0, 0, 0, 0, 0));
        // Only the two field_11240 particles added before disableAllParticles count: before + 2.
        assertEquals(before + 2, particles.particleCount());

        config.disableAllParticles = false;
        config.particleMultiplier = 0.0F;
        // A multiplier of 0 drops even a kind that is otherwise allowed.
        assertNull(particles.method_3056(class_2398.field_11240, 0, 0, 0, 0, 0, 0));
        config.particleMultiplier = 3.0F;
        assertTrue(particles.method_3056(class_2398.field_11240, 0, 0, 0, 0, 0, 0) != null);
        // One call with a multiplier of 3.0 adds three particles: before + 2 + 3.
        assertEquals(before + 5, particles.particleCount());
    }

    @Test
    void staticHandSkipsBobbingForTheHandOnly() {
        client.joinWorld("Steve").method_6122(class_1268.field_5808, new class_1799(class_1802.field_8288));
        client.field_1690.method_42448().method_41748(false);
        Vector3f still = renderWorld();
        // The projection of the frame without bobbing, kept to show that staticHand leaves bobbing
        // on for the world.
        Matrix4f stillView = RenderSystem.getProjectionMatrix();

        client.field_1690.method_42448().method_41748(true);
        assertFalse(still.equals(renderWorld(), EPS));
        config.staticHand = true;
        assertTrue(still.equals(renderWorld(), EPS));
        // The hand corner matches the still frame while the projection differs, so only the hand
        // skips bobbing.
        assertFalse(stillView.equals(RenderSystem.getProjectionMatrix(), EPS));
    }

    /** One frame: the world, then the hand; returns the hand item's far corner. */
    Vector3f renderWorld() {
        int draws = class_286.DRAWS.size();
        // The lambda returns 0.25 whatever its argument; the first draw recorded in this frame is
        // the one read below.
        client.field_1773.method_3188(ignoreFreeze -> 0.25F);
        return class_286.DRAWS.get(draws).buffer().vertices().get(2).pos();
    }

    @Test
    void greyscaleGlyphAtlasesQueueTheSwizzleNametagTextBlendsAndAtlasUploadIsHooked() {
        int queued = RenderSystem.queuedRenderCalls();
        new class_380(new class_8538(class_2960.method_60656("font/a")), true);
        // The atlas made with true queues nothing; only the one made with false adds a queued
        // render call.
        assertEquals(queued, RenderSystem.queuedRenderCalls());
        new class_380(new class_8538(class_2960.method_60656("font/b")), false);
        assertEquals(queued + 1, RenderSystem.queuedRenderCalls());

        class_327 font = client.field_1772;
        RenderSystem.disableBlend();
        font.method_1724("Steve", 0, 0, -1, false, new Matrix4f(), new class_4597.class_4598(), class_327.class_6415.field_33994, 0x40000000, 0xF000F0, false);
        // Drawing "Steve" with the background 0x40000000, starting with blending off, ends with
        // default blending; the same holds for the class_5481 overload below.
        assertTrue(RenderSystem.isDefaultBlending());
        RenderSystem.disableBlend();
        font.method_27530(new class_5481() {}, 0, 0, -1, false, new Matrix4f(), layer -> null, class_327.class_6415.field_33994, 0x40000000, 0xF000F0, false);
        assertTrue(RenderSystem.isDefaultBlending());

        // The atlas upload's hook calls CustomTextureManager.reloadAllCustomTextures, which does
        // nothing the game can see, so only its weaving is checked.
        assertTrue(Arrays.stream(class_1059.class.getDeclaredMethods()).map(m -> m.getAnnotation(MixinMerged.class))
                .anyMatch(a -> a != null && a.mixin().equals("com.dordatix.client.mixin.TextureAtlasMixin")));
    }
}
