/*
 * Builds styled text for a TextView through one process-wide instance. init stores a Context, and
 * setSSB creates a fresh SpannableStringBuilder from a string or a string resource. The span
 * methods then attach styling to character ranges of that builder and return the same instance for
 * chaining, and updateTextView or getSSB hand the result out. Because the instance and its builder
 * are shared, setSSB must run before any span method in a chain, and a later setSSB from anywhere
 * replaces the text being styled. Click spans respond only after setLinkMovement has been applied
 * to the target TextView.
 */
package com.talrera.common.utils.library;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.TextAppearanceSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

public class SsbUtils {
    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile SsbUtils mInstance;
    private Context mContext;
    /**
     * Replaced wholesale by each setSSB; every span method writes into whichever builder is
     * current, so all callers share it.
     */
    private SpannableStringBuilder mBuilder;

    private SsbUtils() {
    }

    public static SsbUtils getInstance() {
        // The outer null check skips locking once the instance exists; the inner one, inside the
        // lock, stops two threads that both saw null from each creating an instance.
        if (mInstance == null) {
            synchronized (SsbUtils.class) {
                if (mInstance == null) {
                    mInstance = new SsbUtils();
                }
            }
        }
        return mInstance;
    }

    public SsbUtils init(Context context) {
        this.mContext = context;
        return this;
    }

    public SsbUtils setSSB(String fullText) {
        mBuilder = new SpannableStringBuilder(fullText);
        return this;
    }

    public SsbUtils setSSB(int fullTextId) {
        // Needs init to have run first, because the resource is resolved through mContext.
        return setSSB(mContext.getString(fullTextId));
    }

    public SsbUtils setForColorSpan(Context context, int colorId, int start, int end) {
        // colorId is a colour resource id, resolved to a colour once, here.
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, colorId));
        // Ranges include start and exclude end: start 2 and end 5 colour characters 2, 3 and 4.
        // With SPAN_INCLUSIVE_EXCLUSIVE, text later inserted at start takes the colour but text
        // inserted at end does not, and a range outside the text makes setSpan throw
        // IndexOutOfBoundsException.
        mBuilder.setSpan(foregroundColorSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SsbUtils setDeleteSpan(int start, int end) {
        StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
        mBuilder.setSpan(strikethroughSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return this;
    }

    /**
     * Strikes the whole TextView rather than a range, by adding this flag to the existing paint
     * flags.
     */
    public void setDeleteSpan(TextView textView) {
        // Returns nothing and ignores mBuilder, so it cannot continue a chain; the flag stays on
        // the view's paint for all its text.
        if (textView == null)
            return;
        //中划线
        textView.getPaint().setFlags(textView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    public SsbUtils setUnderlineSpan(int start, int end) {
        UnderlineSpan underlineSpan = new UnderlineSpan();
        mBuilder.setSpan(underlineSpan, start, end, 0);
        return this;
    }

    public SsbUtils setTextAppearanceSpan(Context context, String family, int style, int size, int colorId, int start, int end) {
        ColorStateList color = ContextCompat.getColorStateList(context, colorId);
        TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(family, style, size, color, null);
        mBuilder.setSpan(textAppearanceSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SsbUtils setClickSpan(Context context, boolean hasUnderLine, int linkColor, int start, int end, ClickListener listener) {
        // The listener runs on tap only when the TextView uses LinkMovementMethod, which
        // setLinkMovement installs.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                listener.onClickText();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // The superclass applies the default link colour and underline; the two lines
                // after it override both, so hasUnderLine and linkColor win.
                super.updateDrawState(ds);
                ds.setUnderlineText(hasUnderLine);
                // linkColor is a colour resource id, resolved again on every draw rather than
                // once.
                ds.setColor(ContextCompat.getColor(context, linkColor));
            }
        };
        mBuilder.setSpan(clickableSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SsbUtils setBackColorSpan(Context context, int colorId, int start, int end) {
        BackgroundColorSpan backgroundColorSpan = new BackgroundColorSpan(ContextCompat.getColor(context, colorId));

        mBuilder.setSpan(backgroundColorSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SsbUtils setRelativeSizeSpan(float pro, int start, int end) {
        // pro scales the range relative to the surrounding text size, e.g. 1.5f draws it at one
        // and a half times that size.
        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(pro);
        mBuilder.setSpan(relativeSizeSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SsbUtils updateTextView(TextView textView) {
        // Sets the shared builder itself as the text, so call this after all spans have been
        // added.
        textView.setText(mBuilder);
        return this;
    }

    public SsbUtils setLinkMovement(TextView textView) {
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        return this;
    }

    public SpannableStringBuilder getSSB() {
        // Returns the live builder, so spans added later through this instance still appear in it
        // until setSSB replaces it.
        return this.mBuilder;
    }

    public interface ClickListener {
        void onClickText();
    }
}
