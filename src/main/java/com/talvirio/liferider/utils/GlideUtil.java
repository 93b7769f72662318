package com.talvirio.liferider.utils;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.bumptech.glide.Glide;

public class GlideUtil {
    /**
     * Loads url (or any model Glide takes) into imageView, showing placeholder (0 for none) while
     * loading and on failure.
     */
    public static void into(Context context, Object url, ImageView imageView, @DrawableRes int placeholder) {
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }
}
