/*
 * Counts clicks per second: each click appends its millisecond timestamp, and each read drops
 * timestamps over one second old, so the list size is the rate.
 */
package com.dordatix.client.util;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class CpsTracker {
    private static final List<Long> leftClicks = new ArrayList<>();
    private static final List<Long> rightClicks = new ArrayList<>();

    public static void addLeftClick() {
        leftClicks.add(System.currentTimeMillis());
    }

    public static void addRightClick() {
        rightClicks.add(System.currentTimeMillis());
    }

    public static int getLeftCps() {
        long currentTime = System.currentTimeMillis();
        // Pruning happens only on read, so entries pile up between reads; a click at 1000 ms still
        // counts at 2000 ms but is gone at 2001 ms.
        leftClicks.removeIf(t -> currentTime - t > 1000);
        return leftClicks.size();
    }

    public static int getRightCps() {
        long currentTime = System.currentTimeMillis();
        rightClicks.removeIf(t -> currentTime - t > 1000);
        return rightClicks.size();
    }
}
