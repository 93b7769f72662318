package com.talvirio.liferider.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The exact division the amounts are shortened with. */
public class MathUtilsTest {
    @Test
    public void dividesWhenTheQuotientDoesNotEnd() {
        assertEquals(12.3456, MathUtils.divide(123456, 10000), 0);
        assertEquals(1 / 3d, MathUtils.divide(1, 3), 0);
    }
}
