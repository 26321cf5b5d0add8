package com.dh.app.core.executor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AppUtilsVersionTest {
    /** The rule GameCore's version check rests on: dot by dot, numerically, missing parts as 0. */
    @Test
    public void comparesDotByDotNumerically() {
        assertTrue(AppUtils.compareVersions("1.10.0", "1.9.3") > 0);
        assertTrue(AppUtils.compareVersions("1.1.0", "1.2.3") < 0);
        assertEquals(0, AppUtils.compareVersions("1.2", "1.2.0"));
    }
}
