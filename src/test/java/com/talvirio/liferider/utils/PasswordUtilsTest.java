package com.talvirio.liferider.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The strength bars of the password screens: change is allowed above 1, login warns at 1. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PasswordUtilsTest {
    @Test
    public void gradesByLengthAndKindsOfCharacters() {
        assertEquals(0, PasswordUtils.getPasswordStrength(""));
        assertEquals(1, PasswordUtils.getPasswordStrength("ab12cd"));      // under 8
        assertEquals(1, PasswordUtils.getPasswordStrength("12345678"));    // one kind
        assertEquals(2, PasswordUtils.getPasswordStrength("abcd1234"));
        assertEquals(3, PasswordUtils.getPasswordStrength("Abcd1234"));
        assertEquals(3, PasswordUtils.getPasswordStrength("abcd_1234"));
    }
}
