/*
 * Unit tests of CommonUtil.checkPhone and CommonUtil.checkIDCard with valid and invalid samples.
 */
package com.talvirio.liferider.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The phone and ID-number checks of the registration form. */
@RunWith(RobolectricTestRunner.class)
public class CommonUtilTest {
    @Test
    public void acceptsOnlyMobileNumbers() {
        assertTrue(CommonUtil.checkPhone("13812345678"));
        assertTrue(CommonUtil.checkPhone("19912345678"));
        // The 191 prefix is refused while 138 and 199 pass; a short number, spaces, a comma and
        // null are refused too.
        assertFalse(CommonUtil.checkPhone("19112345678"));
        assertFalse(CommonUtil.checkPhone("1381234567"));
        assertFalse(CommonUtil.checkPhone("138 1234 5678"));
        assertFalse(CommonUtil.checkPhone("14,12345678"));
        assertFalse(CommonUtil.checkPhone(null));
    }

    @Test
    public void checksIdNumberDateAndCheckCharacter() {
        // Weighting the 17 digits by 7,9,10,5,8,4,2,1,6,3,7,9,10,5,8,4,2 gives 226, and 226 mod 11
        // = 6, which maps to check character 6.
        assertTrue(CommonUtil.checkIDCard("330106199003071236"));
        // Here the sum is 167, and 167 mod 11 = 2 maps to X; the lower-case x is accepted.
        assertTrue(CommonUtil.checkIDCard("11010519491231002x"));
        assertFalse(CommonUtil.checkIDCard("330106199003071235")); // wrong check character
        assertFalse(CommonUtil.checkIDCard("330106200002301234")); // 30 February
        assertFalse(CommonUtil.checkIDCard("33010619900307123"));
        assertFalse(CommonUtil.checkIDCard("3301061990030712X6"));
    }
}
