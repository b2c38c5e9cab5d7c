/*
 * Joins a world as the local player, builds a second player, and checks the name-related hooks
 * through ordinary game calls: the entity name, the own tab-list entry, the player renderer's
 * name-tag check and the text renderer's background draw. config is the shared live instance, so
 * each test sets the fields it relies on, and the perspective is put back after each test.
 */
package com.dordatix.client.entity;

import com.dordatix.client.config.ViewModelConfig;
import com.dordatix.test.CleanGame;
import com.mojang.authlib.GameProfile;
import net.minecraft.class_1657;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_2588;
import net.minecraft.class_286;
import net.minecraft.class_268;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_4597;
import net.minecraft.class_5498;
import net.minecraft.class_640;
import net.minecraft.class_746;
import net.minecraft.class_922;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.joml.Matrix4f;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import java.util.UUID;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Name spoofing, the F5 name tag and the nametag background on the woven game. */
@ExtendWith(CleanGame.class)
class EntityMixinTest {
    final class_310 client = Main.boot();
    final ViewModelConfig config = ViewModelConfig.getInstance();
    class_746 self;
    class_1657 other;

    @BeforeEach
    void join() {
        self = client.joinWorld("Steve");
        other = new class_1657(client.field_1687, new GameProfile(UUID.randomUUID(), "Alex"));
    }

    @AfterEach
    void restore() {
        client.field_1690.setPerspective(class_5498.field_26664);
    }

    class_640 ownTabEntry() {
        // Looked up by the local player's UUID, so this is the local player's own entry.
        return client.method_1562().method_2871(self.method_5667());
    }

    @Test
    void fakeNameReplacesOwnNameInGetNameAndTheTabList() {
        config.fakeName = "Ghost";
        assertEquals("Ghost", self.method_5477().getString());
        assertEquals("Alex", other.method_5477().getString());
        class_2583 red = new class_2583(0xFF5555, true, null);
        // The real name appears as a literal argument, inside a plain string argument and as an
        // appended sibling; all three must become the fake name.
        ownTabEntry().setDisplayName(class_2561.method_43469("tab.entry", class_2561.method_43470("Steve"), "[Steve]")
                .method_10862(red).method_10852(class_2561.method_43470(" Steve")));
        class_2561 spoofed = ownTabEntry().method_2971();
        assertEquals("tab.entry Ghost [Ghost] Ghost", spoofed.getString());
        // Spoofing keeps the style and the translation key and replaces only the name text.
        assertEquals(red, spoofed.method_10866());
        assertEquals("tab.entry", ((class_2588) spoofed.method_10851()).method_11022());
    }

    @Test
    void tabListWithoutDisplayNameGetsTheTeamDecoratedFakeName() {
        config.fakeName = "Ghost";
        // With no display name set, the team's prefix and colour decorate the fake name.
        ownTabEntry().setTeam(new class_268(class_2561.method_43470("[Red] "), class_2561.method_43470(""), 0xFF5555));
        class_2561 name = ownTabEntry().method_2971();
        assertEquals("[Red] Ghost", name.getString());
        assertEquals(0xFF5555, name.method_10866().color());
    }

    @Test
    void blankFakeNameLeavesTheRealName() {
        config.fakeName = "  ";
        assertEquals("Steve", self.method_5477().getString());
        // A whitespace-only fake name counts as none: the real name stays and no tab display name
        // is made.
        assertNull(ownTabEntry().method_2971());
    }

    @Test
    void f5NameHiderDecidesOwnNameTagInThirdPersonOnly() {
        class_922<class_1657> renderer = new class_922<>();
        client.field_1690.setPerspective(class_5498.field_26665);
        config.showOwnNameInF5 = true;
        // In the perspective set above, the own player's result follows the flag and is false
        // while showOwnNameInF5 is true; the other player's result stays true.
        assertFalse(renderer.method_4055(self, 0));
        config.showOwnNameInF5 = false;
        assertTrue(renderer.method_4055(self, 0));
        assertTrue(renderer.method_4055(other, 0));
        client.field_1690.setPerspective(class_5498.field_26664);
        // Back in the restored perspective, the own player's result is false even with the flag
        // off.
        assertFalse(renderer.method_4055(self, 0));
    }

    @Test
    void nametagBackgroundToggleDrawsOrDropsTheTextBackground() {
        class_4597.class_4598 immediate = new class_4597.class_4598();
        int draws = class_286.DRAWS.size();
        config.nametagBackground = false;
        client.field_1772.method_1724("Steve", 0, 0, 0x20FFFFFF, false, new Matrix4f(), immediate, class_327.class_6415.field_33994, 0x40000000, 0xF000F0, false);
        immediate.method_22993();
        // With the background off, the text draw adds no entry to the recorded draws.
        assertEquals(draws, class_286.DRAWS.size());
        config.nametagBackground = true;
        client.field_1772.method_1724("Steve", 0, 0, 0x20FFFFFF, false, new Matrix4f(), immediate, class_327.class_6415.field_33994, 0x40000000, 0xF000F0, false);
        immediate.method_22993();
        // With it on, the first new draw's first vertex carries the background colour that was
        // passed in.
        assertEquals(0x40000000, class_286.DRAWS.get(draws).buffer().vertices().get(0).argb());
    }
}
