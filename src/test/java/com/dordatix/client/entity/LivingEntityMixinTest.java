/*
 * Checks kill effects and fullbright through the real attack callback and entity status updates.
 * hit records an attack through the event and backdates its time, a status byte ends the victim,
 * and sounds, the floating item and particles are compared before and after. The entrypoint's
 * attack fields are static, so they are reset after every test.
 */
package com.dordatix.client.entity;

import com.dordatix.client.ViewModelModClient;
import com.dordatix.client.config.ViewModelConfig;
import com.dordatix.test.CleanGame;
import com.mojang.authlib.GameProfile;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.minecraft.class_1109;
import net.minecraft.class_1268;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1802;
import net.minecraft.class_310;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_746;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import java.util.List;
import java.util.UUID;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Kill effects with the entrypoint's attack tracking and fullbright on the woven living entity. */
@ExtendWith(CleanGame.class)
class LivingEntityMixinTest {
    static final byte DEATH = 3;
    final class_310 client = Main.boot();
    final ViewModelConfig config = ViewModelConfig.getInstance();
    class_746 self;
    class_1657 victim;

    @BeforeEach
    void join() {
        self = client.joinWorld("Steve");
        victim = new class_1657(client.field_1687, new GameProfile(UUID.randomUUID(), "Alex"));
        // Cleared so that a floating item left by an earlier test cannot pass or fail the checks
        // here.
        client.field_1773.floatingItem = null;
    }

    @AfterEach
    void restore() {
        ViewModelModClient.lastAttackedPlayerId = -1;
        ViewModelModClient.lastAttackTime = 0;
    }

    /** The local player hits an entity (the entrypoint's attack callback records players), millisAgo back. */
    void hit(class_1297 entity, long millisAgo) {
        AttackEntityCallback.EVENT.invoker().interact(self, client.field_1687, class_1268.field_5808, entity, null);
        // Backdates the stored time: hit(victim, 9_900) makes the attack look 9.9 s old.
        ViewModelModClient.lastAttackTime -= millisAgo;
    }

    List<class_3414> soundsDuring(Runnable action) {
        List<class_1109> played = client.method_1483().played;
        int before = played.size();
        action.run();
        // Returns only the sounds played during the action, taken as the sublist after the earlier
        // size.
        return played.subList(before, played.size()).stream().map(s -> s.sound).toList();
    }

    @Test
    void deathOfAHitPlayerWithinTenSecondsPlaysTheEnabledEffects() {
        config.anvilKillEffectEnabled = true;
        config.tntKillEffectEnabled = true;
        hit(victim, 9_900);
        int particles = client.field_1713.particleCount();
        List<class_3414> sounds = soundsDuring(() -> victim.method_5711(DEATH));
        // With both effects enabled, three sounds play in this order.
        assertEquals(List.of(class_3417.field_14931, class_3417.field_14833, class_3417.field_15152.comp_349()), sounds);
        assertSame(class_1802.field_8288, client.field_1773.floatingItem.method_7909());
        assertEquals(particles + 1, client.field_1713.particleCount());
        // The recorded player is cleared once the effects have played.
        assertEquals(-1, ViewModelModClient.lastAttackedPlayerId);
        // one hit credits one kill
        assertEquals(List.of(), soundsDuring(() -> victim.method_5711(DEATH)));
    }

    @Test
    void noEffectsAfterTenSecondsForTheLocalPlayerOrAnUnhitPlayer() {
        hit(victim, 10_000);
        hit(new class_1309(client.field_1687), 0); // a mob hit is not recorded
        // An attack 10,000 ms old is outside the window, where 9,900 was inside; the later mob hit
        // did not replace the recorded player.
        assertEquals(List.of(), soundsDuring(() -> victim.method_5711(DEATH)));
        assertEquals(victim.method_5628(), ViewModelModClient.lastAttackedPlayerId);
        hit(self, 0);
        // A hit on oneself is recorded, but the local player's own death plays nothing.
        assertEquals(List.of(), soundsDuring(() -> self.method_5711(DEATH)));
        hit(self, 0);
        // The last hit was on the local player, so the other player's death plays nothing either.
        assertEquals(List.of(), soundsDuring(() -> victim.method_5711(DEATH)));
        assertNull(client.field_1773.floatingItem);
    }

    @Test
    void fullbrightReportsNightVisionForTheLocalPlayerOnly() {
        config.fullbright = true;
        assertTrue(self.method_6059(class_1294.field_5925));
        // The returned instance's own effect is the same one that was queried.
        assertSame(class_1294.field_5925, self.method_6112(class_1294.field_5925).method_5579());
        // Another player gets nothing from the local fullbright setting.
        assertFalse(victim.method_6059(class_1294.field_5925));
        config.fullbright = false;
        assertFalse(self.method_6059(class_1294.field_5925));
        assertNull(self.method_6112(class_1294.field_5925));
    }
}
