package com.talvirio.liferider.chat.emoji;

/**
 * Builds an emoji's text from its Unicode code point.
 */
public class EmojiParse {
    public static String fromCodePoint(int codePoint) {
        return new String(Character.toChars(codePoint));
    }

    public static String fromChar(char ch) {
        return Character.toString(ch);
    }
}
