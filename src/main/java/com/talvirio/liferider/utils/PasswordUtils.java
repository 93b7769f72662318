package com.talvirio.liferider.utils;

public class PasswordUtils {
    /**
     * 0 for an empty password; 1 (simple) for one shorter than 8 characters or of one kind only;
     * 2 for 8 or more of two kinds; 3 for 8 or more of three or four kinds (digits, lower-case,
     * upper-case, other characters).
     */
    public static int getPasswordStrength(String password) {
        if (password == null || password.isEmpty()) {
            return 0;
        }
        int kinds = 0;
        for (String kind : new String[]{".*\\d.*", ".*[a-z].*", ".*[A-Z].*", ".*[^0-9a-zA-Z].*"}) {
            if (password.matches(kind)) {
                kinds++;
            }
        }
        if (password.length() < 8 || kinds < 2) {
            return 1;
        }
        return kinds == 2 ? 2 : 3;
    }
}
