package com.talvirio.liferider.utils;

public class StringUtils {
    /**
     * Keeps at most 11 digits of a phone number and spaces them 3-4-4: "138 1234 5678".
     */
    public static String phoneFormat(String text) {
        String digits = text == null ? "" : text.replaceAll("\\D", "");
        StringBuilder sb = new StringBuilder(digits.length() > 11 ? digits.substring(0, 11) : digits);
        if (sb.length() > 7) {
            sb.insert(7, ' ');
        }
        if (sb.length() > 3) {
            sb.insert(3, ' ');
        }
        return sb.toString();
    }

    /**
     * Where the cursor at index of the unformatted text goes in the formatted one: after the same
     * number of digits.
     */
    public static int getSelectionIndex(String text, String formatted, int index) {
        int digits = 0;
        for (int i = 0; i < Math.min(index, text.length()); i++) {
            if (Character.isDigit(text.charAt(i))) {
                digits++;
            }
        }
        int pos = 0;
        while (pos < formatted.length() && digits > 0) {
            if (Character.isDigit(formatted.charAt(pos++))) {
                digits--;
            }
        }
        return pos;
    }
}
