/*
 * Builds a fixed table of built-in emoticons, each pairing an image resource with the text of its
 * Unicode character. The table is created once, when the class is initialized, by calling
 * EmojiParse for every entry, and is then read through the public static array. Entries above the
 * Basic Multilingual Plane go through EmojiParse.fromCodePoint, while the few inside it go through
 * EmojiParse.fromChar with a single char literal. The class holds no other state and no methods.
 */
package com.talvirio.liferider.chat.emoji;

import com.talvirio.liferider.R;

/**
 * Serves only as a holder for the static array; it declares no constructor, so the default public
 * one exists, though an instance adds nothing. Because the array initializer runs during class
 * initialization, the first access to sEmojiArray triggers every EmojiParse call at once, and if
 * any call throws, initialization fails with ExceptionInInitializerError and later accesses fail
 * with NoClassDefFoundError. Each resource id comes from the generated R class, so a missing image
 * file breaks compilation rather than failing at run time.
 */
public class DefEmoticons {
    /**
     * Holds 80 entries in source order, each an EmojiBean of a mipmap id and the text for the code
     * point whose hex appears in that resource's name. The choice of factory follows Java's 16-bit
     * char: 0x270a fits in one char, so fromChar suffices, while 0x1f604 exceeds 0xFFFF and in
     * UTF-16 needs the surrogate pair 0xD83D 0xDE04, which no single char can hold. Adding an
     * entry therefore needs both a matching mipmap file and the factory that suits its code point.
     */
    public static final EmojiBean[] sEmojiArray = {new EmojiBean(R.mipmap.emoji_0x1f604, EmojiParse.fromCodePoint(0x1f604))
            , new EmojiBean(R.mipmap.emoji_0x1f603, EmojiParse.fromCodePoint(0x1f603))
            , new EmojiBean(R.mipmap.emoji_0x1f60a, EmojiParse.fromCodePoint(0x1f60a))
            , new EmojiBean(R.mipmap.emoji_0x1f609, EmojiParse.fromCodePoint(0x1f609))
            , new EmojiBean(R.mipmap.emoji_0x1f60d, EmojiParse.fromCodePoint(0x1f60d))
            , new EmojiBean(R.mipmap.emoji_0x1f618, EmojiParse.fromCodePoint(0x1f618))
            , new EmojiBean(R.mipmap.emoji_0x1f61a, EmojiParse.fromCodePoint(0x1f61a))
            , new EmojiBean(R.mipmap.emoji_0x1f61c, EmojiParse.fromCodePoint(0x1f61c))
            , new EmojiBean(R.mipmap.emoji_0x1f61d, EmojiParse.fromCodePoint(0x1f61d))
            , new EmojiBean(R.mipmap.emoji_0x1f633, EmojiParse.fromCodePoint(0x1f633))
            , new EmojiBean(R.mipmap.emoji_0x1f601, EmojiParse.fromCodePoint(0x1f601))
            , new EmojiBean(R.mipmap.emoji_0x1f614, EmojiParse.fromCodePoint(0x1f614))
            , new EmojiBean(R.mipmap.emoji_0x1f60c, EmojiParse.fromCodePoint(0x1f60c))
            , new EmojiBean(R.mipmap.emoji_0x1f612, EmojiParse.fromCodePoint(0x1f612))
            , new EmojiBean(R.mipmap.emoji_0x1f61e, EmojiParse.fromCodePoint(0x1f61e))
            , new EmojiBean(R.mipmap.emoji_0x1f623, EmojiParse.fromCodePoint(0x1f623))
            , new EmojiBean(R.mipmap.emoji_0x1f622, EmojiParse.fromCodePoint(0x1f622))
            , new EmojiBean(R.mipmap.emoji_0x1f602, EmojiParse.fromCodePoint(0x1f602))
            , new EmojiBean(R.mipmap.emoji_0x1f62d, EmojiParse.fromCodePoint(0x1f62d))
            , new EmojiBean(R.mipmap.emoji_0x1f62a, EmojiParse.fromCodePoint(0x1f62a))
            , new EmojiBean(R.mipmap.emoji_0x1f625, EmojiParse.fromCodePoint(0x1f625))
            , new EmojiBean(R.mipmap.emoji_0x1f630, EmojiParse.fromCodePoint(0x1f630))
            , new EmojiBean(R.mipmap.emoji_0x1f613, EmojiParse.fromCodePoint(0x1f613))
            , new EmojiBean(R.mipmap.emoji_0x1f628, EmojiParse.fromCodePoint(0x1f628))
            , new EmojiBean(R.mipmap.emoji_0x1f631, EmojiParse.fromCodePoint(0x1f631))
            , new EmojiBean(R.mipmap.emoji_0x1f620, EmojiParse.fromCodePoint(0x1f620))
            , new EmojiBean(R.mipmap.emoji_0x1f621, EmojiParse.fromCodePoint(0x1f621))
            , new EmojiBean(R.mipmap.emoji_0x1f616, EmojiParse.fromCodePoint(0x1f616))
            , new EmojiBean(R.mipmap.emoji_0x1f637, EmojiParse.fromCodePoint(0x1f637))
            , new EmojiBean(R.mipmap.emoji_0x1f632, EmojiParse.fromCodePoint(0x1f632))
            , new EmojiBean(R.mipmap.emoji_0x1f47f, EmojiParse.fromCodePoint(0x1f47f))
            , new EmojiBean(R.mipmap.emoji_0x1f60f, EmojiParse.fromCodePoint(0x1f60f))
            , new EmojiBean(R.mipmap.emoji_0x1f466, EmojiParse.fromCodePoint(0x1f466))
            , new EmojiBean(R.mipmap.emoji_0x1f467, EmojiParse.fromCodePoint(0x1f467))
            , new EmojiBean(R.mipmap.emoji_0x1f468, EmojiParse.fromCodePoint(0x1f468))
            , new EmojiBean(R.mipmap.emoji_0x1f469, EmojiParse.fromCodePoint(0x1f469))
            , new EmojiBean(R.mipmap.emoji_0x1f31f, EmojiParse.fromCodePoint(0x1f31f))
            , new EmojiBean(R.mipmap.emoji_0x1f444, EmojiParse.fromCodePoint(0x1f444))
            , new EmojiBean(R.mipmap.emoji_0x1f44d, EmojiParse.fromCodePoint(0x1f44d))
            , new EmojiBean(R.mipmap.emoji_0x1f44e, EmojiParse.fromCodePoint(0x1f44e))
            , new EmojiBean(R.mipmap.emoji_0x1f44c, EmojiParse.fromCodePoint(0x1f44c))
            , new EmojiBean(R.mipmap.emoji_0x1f44a, EmojiParse.fromCodePoint(0x1f44a))
            , new EmojiBean(R.mipmap.emoji_0x270a, EmojiParse.fromChar('\u270a'))
            , new EmojiBean(R.mipmap.emoji_0x270c, EmojiParse.fromChar('\u270c'))
            , new EmojiBean(R.mipmap.emoji_0x1f446, EmojiParse.fromCodePoint(0x1f446))
            , new EmojiBean(R.mipmap.emoji_0x1f447, EmojiParse.fromCodePoint(0x1f447))
            , new EmojiBean(R.mipmap.emoji_0x1f449, EmojiParse.fromCodePoint(0x1f449))
            , new EmojiBean(R.mipmap.emoji_0x1f448, EmojiParse.fromCodePoint(0x1f448))
            , new EmojiBean(R.mipmap.emoji_0x1f64f, EmojiParse.fromCodePoint(0x1f64f))
            , new EmojiBean(R.mipmap.emoji_0x1f44f, EmojiParse.fromCodePoint(0x1f44f))
            , new EmojiBean(R.mipmap.emoji_0x1f4aa, EmojiParse.fromCodePoint(0x1f4aa))
            , new EmojiBean(R.mipmap.emoji_0x1f457, EmojiParse.fromCodePoint(0x1f457))
            , new EmojiBean(R.mipmap.emoji_0x1f380, EmojiParse.fromCodePoint(0x1f380))
            , new EmojiBean(R.mipmap.emoji_0x2764, EmojiParse.fromChar('\u2764'))
            , new EmojiBean(R.mipmap.emoji_0x1f494, EmojiParse.fromCodePoint(0x1f494))
            , new EmojiBean(R.mipmap.emoji_0x1f48e, EmojiParse.fromCodePoint(0x1f48e))
            , new EmojiBean(R.mipmap.emoji_0x1f436, EmojiParse.fromCodePoint(0x1f436))
            , new EmojiBean(R.mipmap.emoji_0x1f431, EmojiParse.fromCodePoint(0x1f431))
            , new EmojiBean(R.mipmap.emoji_0x1f339, EmojiParse.fromCodePoint(0x1f339))
            , new EmojiBean(R.mipmap.emoji_0x1f33b, EmojiParse.fromCodePoint(0x1f33b))
            , new EmojiBean(R.mipmap.emoji_0x1f341, EmojiParse.fromCodePoint(0x1f341))
            , new EmojiBean(R.mipmap.emoji_0x1f343, EmojiParse.fromCodePoint(0x1f343))
            , new EmojiBean(R.mipmap.emoji_0x1f319, EmojiParse.fromCodePoint(0x1f319))
            , new EmojiBean(R.mipmap.emoji_0x2600, EmojiParse.fromChar('\u2600'))
            , new EmojiBean(R.mipmap.emoji_0x2601, EmojiParse.fromChar('\u2601'))
            , new EmojiBean(R.mipmap.emoji_0x26a1, EmojiParse.fromChar('\u26a1'))
            , new EmojiBean(R.mipmap.emoji_0x2614, EmojiParse.fromChar('\u2614'))
            , new EmojiBean(R.mipmap.emoji_0x1f47b, EmojiParse.fromCodePoint(0x1f47b))
            , new EmojiBean(R.mipmap.emoji_0x1f385, EmojiParse.fromCodePoint(0x1f385))
            , new EmojiBean(R.mipmap.emoji_0x1f381, EmojiParse.fromCodePoint(0x1f381))
            , new EmojiBean(R.mipmap.emoji_0x1f4f1, EmojiParse.fromCodePoint(0x1f4f1))
            , new EmojiBean(R.mipmap.emoji_0x1f50d, EmojiParse.fromCodePoint(0x1f50d))
            , new EmojiBean(R.mipmap.emoji_0x1f4a3, EmojiParse.fromCodePoint(0x1f4a3))
            , new EmojiBean(R.mipmap.emoji_0x26bd, EmojiParse.fromChar('\u26bd'))
            , new EmojiBean(R.mipmap.emoji_0x2615, EmojiParse.fromChar('\u2615'))
            , new EmojiBean(R.mipmap.emoji_0x1f37a, EmojiParse.fromCodePoint(0x1f37a))
            , new EmojiBean(R.mipmap.emoji_0x1f382, EmojiParse.fromCodePoint(0x1f382))
            , new EmojiBean(R.mipmap.emoji_0x1f3e0, EmojiParse.fromCodePoint(0x1f3e0))
            , new EmojiBean(R.mipmap.emoji_0x1f697, EmojiParse.fromCodePoint(0x1f697))
            , new EmojiBean(R.mipmap.emoji_0x1f559, EmojiParse.fromCodePoint(0x1f559))
    };
}
