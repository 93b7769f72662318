/*
 * Both tests run against Robolectric's application. The first writes long, int, String and boolean
 * values through SPUtil and reads them back with typed defaults, then checks removal by null and a
 * full clean. The second pins MD5Utils output for an ASCII input and a non-ASCII one.
 */
package com.talrera.common.utils.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The stored login values, and the password hash the app sends. */
@RunWith(RobolectricTestRunner.class)
public class SPUtilMD5Test {

    @Test
    public void valuesKeepTheirTypeUntilRemovedOrCleaned() {
        // SPUtil must be initialised with a context before getInstance is used.
        SPUtil.init(RuntimeEnvironment.getApplication());
        SPUtil sp = SPUtil.getInstance();
        // Before any write the default comes back.
        assertEquals(-1, (int) sp.getCache("rider_type", -1));
        sp.setCache("user_id", 42L);
        sp.setCache("rider_type", 2);
        sp.setCache("rider_status", "1");
        sp.setCache("chat_expand_tips", true);
        assertEquals(42L, (long) sp.getCache("user_id", 0L));
        assertEquals(2, (int) sp.getCache("rider_type", -1));
        assertEquals("1", sp.getCache("rider_status"));
        assertTrue(sp.getCache("chat_expand_tips", false));
        // Writing null removes the key, so the one-argument getCache then returns null.
        sp.setCache("rider_status", null);
        assertNull(sp.getCache("rider_status"));
        sp.clean();
        // After clean the default 0L returns, showing that clean dropped user_id too.
        assertEquals(0L, (long) sp.getCache("user_id", 0L));
    }

    @Test
    public void md5IsLowercaseHexOfTheUtf8Bytes() {
        assertEquals("e10adc3949ba59abbe56e057f20f883e", MD5Utils.md5("123456"));
        // The non-ASCII input checks that the digest covers its UTF-8 bytes.
        assertEquals("a7bac2239fcdcb3a067903d8077c4a07", MD5Utils.md5("中文"));
    }
}
