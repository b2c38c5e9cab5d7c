package com.dordatix.client.util;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** jobs.md 19: CPS counts the presses of the last 1000 ms, per button. */
class CpsTrackerTest {
    @Test
    void clicksCountForOneSecondPerButton() throws Exception {
        CpsTracker.addLeftClick();
        CpsTracker.addRightClick();
        Thread.sleep(1010);
        // Every click so far (also any left by other tests) is now older than 1000 ms.
        assertEquals(0, CpsTracker.getLeftCps());
        assertEquals(0, CpsTracker.getRightCps());
        CpsTracker.addLeftClick();
        CpsTracker.addLeftClick();
        CpsTracker.addRightClick();
        assertEquals(2, CpsTracker.getLeftCps());
        assertEquals(1, CpsTracker.getRightCps());
    }
}
