package com.dordatix.client.util;

import static org.junit.jupiter.api.Assertions.*;

import com.dordatix.client.config.ViewModelConfig;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** jobs.md 4: the Language toggle, read by Lang.tr on every call. */
class LangTest {
    @AfterEach
    void englishAgain() {
        ViewModelConfig.getInstance().isTurkish = false;
    }

    @Test
    void turkishOffReturnsTheEnglishText() {
        ViewModelConfig.getInstance().isTurkish = false;
        assertEquals("Apply", Lang.tr("Apply"));
    }

    @Test
    void turkishOnTranslatesKnownTextAndPassesUnknownThrough() {
        ViewModelConfig.getInstance().isTurkish = true;
        assertEquals("Uygula", Lang.tr("Apply"));
        assertEquals("No such text", Lang.tr("No such text"));
    }
}
