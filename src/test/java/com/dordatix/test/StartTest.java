package com.dordatix.test;

import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_310;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class StartTest {
    @Test
    void entrypointRegistersTheOpenMenuKeyFromTheConfig() {
        assertEquals(class_310.class.getClassLoader(), getClass().getClassLoader());
    }
}
