package com.talvirio.liferider.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The remaining or overdue time that the in-progress list and the takeout detail show for an order. */
@RunWith(RobolectricTestRunner.class)
public class OrderTimeUtilTest {
    private static final long MINUTE = 60_000L, HOUR = 60 * MINUTE, DAY = 24 * HOUR;

    @Test
    public void formatsTheLargestUnitsOfTheSpanBothWays() {
        long now = System.currentTimeMillis();
        // days drop the minutes; an overdue time (in the past) reads the same as one still ahead
        assertEquals("1天1小时", OrderTimeUtil.INSTANCE.formatOrderLastTime(now - (DAY + HOUR + MINUTE + 1000)));
        assertEquals("2小时5分钟", OrderTimeUtil.INSTANCE.formatOrderLastTime(now + 2 * HOUR + 5 * MINUTE + 30_000));
        assertEquals("3小时", OrderTimeUtil.INSTANCE.formatOrderLastTime(now + 3 * HOUR + 30_000));
        assertEquals("0分钟", OrderTimeUtil.INSTANCE.formatOrderLastTime(now + 20_000));
    }
}
