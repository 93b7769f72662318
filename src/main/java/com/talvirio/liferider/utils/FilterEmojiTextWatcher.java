/*
 * Attached to a text field, the watcher rebuilds the whole text after every change, keeping only
 * the allowed code points, and writes it back only when something was dropped. A short toast tells
 * the user when emoji were removed.
 */
package com.talvirio.liferider.utils;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.inputmethod.BaseInputConnection;
import android.widget.Toast;

/**
 * Removes emoji from the text as it is typed, and with onlyChinese everything but Chinese
 * characters and the name dot "·" (once the input method has finished composing).
 */
public class FilterEmojiTextWatcher implements TextWatcher {
    private final Context context;
    private final boolean onlyChinese;

    public FilterEmojiTextWatcher(Context context, boolean onlyChinese) {
        this.context = context;
        this.onlyChinese = onlyChinese;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        StringBuilder kept = new StringBuilder();
        boolean emoji = false;
        // While the input method is composing, for example pinyin letters before conversion, the
        // Chinese-only rule is skipped so those letters are not deleted; emoji are still removed.
        boolean composing = BaseInputConnection.getComposingSpanStart(s) >= 0;
        for (int i = 0; i < s.length(); ) {
            // Stepping by code point keeps surrogate pairs whole, so an emoji outside the basic
            // plane is tested as one character.
            int codePoint = Character.codePointAt(s, i);
            i += Character.charCount(codePoint);
            if (CommonUtil.isEmojiCodePoint(codePoint)) {
                emoji = true;
            } else if (!onlyChinese || composing || (codePoint >= 0x4E00 && codePoint <= 0x9FA5) || codePoint == '·') {
                kept.appendCodePoint(codePoint);
            }
        }
        if (kept.length() != s.length()) {
            // replace fires afterTextChanged again; that pass finds nothing to drop, so the
            // lengths match and it stops there.
            s.replace(0, s.length(), kept);
        }
        if (emoji) {
            // At most one toast per pass, however many emoji were removed.
            Toast.makeText(context, "不支持输入表情", Toast.LENGTH_SHORT).show();
        }
    }
}
