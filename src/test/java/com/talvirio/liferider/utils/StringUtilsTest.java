/*
 * Checks that phoneFormat regroups digits 3-4-4 whatever spaces they already have and drops digits
 * past eleven, and that getSelectionIndex shifts the cursor by the spaces added or removed.
 */
package com.talvirio.liferider.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The login screens' phone field: spaced 3-4-4 as typed, the cursor kept after the same digit. */
@RunWith(RobolectricTestRunner.class)
public class StringUtilsTest {
    @Test
    public void spacesThePhoneAndKeepsTheCursor() {
        assertEquals("138", StringUtils.phoneFormat("138"));
        assertEquals("138 1", StringUtils.phoneFormat("1381"));
        assertEquals("138 1234 5678", StringUtils.phoneFormat("138123456789"));
        assertEquals("138 1234 5678", StringUtils.phoneFormat("138 12345 678"));
        // Typing the fourth digit inserts a space, so cursor 4 moves to 5.
        assertEquals(5, StringUtils.getSelectionIndex("1381", "138 1", 4));
        // Deleting the trailing space leaves cursor 4 past the end, so it falls back to 3.
        assertEquals(3, StringUtils.getSelectionIndex("138 ", "138", 4));
    }
}
