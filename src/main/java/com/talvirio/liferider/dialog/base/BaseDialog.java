/*
 * Base dialog that inflates a layout from its subclass, then sizes and places its window from
 * values stored beforehand. Subclasses supply getCustomLayoutId and initWidgets. onCreate inflates
 * the layout, sets it as content, calls initWidgets, then applies gravity, animation, width,
 * height and margins to the window. The setters only store fields, so they must be called before
 * the dialog is first shown for onCreate to see them.
 */
package com.talvirio.liferider.dialog.base;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import com.talvirio.liferider.R;

public abstract class BaseDialog extends AppCompatDialog implements View.OnClickListener
{
    protected Context mContext;

    private int mSizeWidth;
    private int mSizeHeight;
    private int mGravity;
    private int mAnimationStyle;
    private int mMarginV;
    private int mMarginH;

    public BaseDialog(Context context)
    {
        // Uses the app's dialog theme when no theme is given.
        this(context, R.style.AlertUI_MyDialog);
    }

    public BaseDialog(Context context, int themeResId)
    {
        super(context, themeResId);

        mContext = context;

        // Order matters here. In the platform Dialog, enabling cancel-on-touch-outside also turns
        // cancelable on, so setCancelable(false) must come after it to stay in force.
        setCanceledOnTouchOutside(true);
        setCancelable(false);
    }

    public abstract int getCustomLayoutId();

    public abstract void initWidgets();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Inflated against mContext with no parent. initWidgets runs only when inflation returns a
        // view, and always before the window attributes below are set.
        View view = LayoutInflater.from(mContext).inflate(getCustomLayoutId(), null);

        if (view != null) {
            setContentView(view);
            initWidgets();
        }

        Window window = getWindow();
        if (window != null) {
            // Zero, the unset default, falls back to centered. Any positive Gravity flag
            // combination is used as given.
            if (mGravity <= 0) {
                window.setGravity(Gravity.CENTER);
            } else {
                window.setGravity(mGravity);
            }

            // Zero means unset and leaves the theme's window animations in place.
            if (mAnimationStyle > 0) {
                window.setWindowAnimations(mAnimationStyle);
            }

            WindowManager.LayoutParams layoutParams = window.getAttributes();

            // Zero means unset and becomes WRAP_CONTENT, while MATCH_PARENT (-1) and pixel sizes
            // are kept. The field itself is overwritten, so later reads return WRAP_CONTENT.
            if (mSizeWidth == 0) {
                mSizeWidth = WindowManager.LayoutParams.WRAP_CONTENT;
            }

            if (mSizeHeight == 0) {
                mSizeHeight = WindowManager.LayoutParams.WRAP_CONTENT;
            }

            layoutParams.width = mSizeWidth;
            layoutParams.height = mSizeHeight;
            // The window reads these margins as fractions of the screen size, so the pixel values
            // are converted.
            layoutParams.verticalMargin =
                    (float) mMarginV / mContext.getResources().getDisplayMetrics().heightPixels;
            // For example, a 60 px horizontal margin on a 1080 px wide screen gives 60 / 1080 ≈
            // 0.056.
            layoutParams.horizontalMargin =
                    (float) mMarginH / mContext.getResources().getDisplayMetrics().widthPixels;
            window.setAttributes(layoutParams);
        }
    }

    protected void setAnimationStyle(int animRes)
    {
        mAnimationStyle = animRes;
    }

    protected void setGravity(int gravity)
    {
        mGravity = gravity;
    }

    public void setSizeWidth(int sizeWidth)
    {
        mSizeWidth = sizeWidth;
    }

    public void setSizeHeight(int sizeHeight)
    {
        mSizeHeight = sizeHeight;
    }

    /**
     * Takes pixels, which onCreate turns into a fraction of the screen width.
     */
    public void setMarginH(int marginH)
    {
        mMarginH = marginH;
    }

    public void setMarginV(int marginV)
    {
        mMarginV = marginV;
    }
}
