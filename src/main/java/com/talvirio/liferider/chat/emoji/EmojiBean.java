package com.talvirio.liferider.chat.emoji;

import androidx.annotation.DrawableRes;

/**
 * One emoji: its image and the text it stands for.
 */
public class EmojiBean {
    public final int icon;
    public final String emoji;

    public EmojiBean(@DrawableRes int icon, String emoji) {
        this.icon = icon;
        this.emoji = emoji;
    }
}
