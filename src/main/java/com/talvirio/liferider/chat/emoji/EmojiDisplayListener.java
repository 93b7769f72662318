/*
 * Callback receiving a Spannable, an emoji's text, its start and end offsets and a resource id for
 * that span.
 */
package com.talvirio.liferider.chat.emoji;

import android.content.Context;
import android.text.Spannable;

public interface EmojiDisplayListener {
    public void onEmojiDisplay(Context context, Spannable text, String emojiTxt, int start, int end, int emojiResId);
}
