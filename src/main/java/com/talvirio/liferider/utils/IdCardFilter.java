package com.talvirio.liferider.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Lets through only what an ID number holds: digits, and X (x becomes X) as the 18th character.
 */
public class IdCardFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder sb = new StringBuilder();
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (c >= '0' && c <= '9') {
                sb.append(c);
            } else if ((c == 'x' || c == 'X') && dstart + sb.length() == 17) {
                sb.append('X');
            }
        }
        return sb.toString().contentEquals(source.subSequence(start, end)) ? null : sb;
    }
}
