/*
 * Applies a PageInfo to the default placeholder view when LoadSir draws it: background, tip text,
 * text color and size, click listener, and an icon loaded through Glide at the requested dp size.
 * PageHolderHelp keeps one instance and calls setPageInfo before each show, so order draws the
 * latest info. With no info set, it falls back to a blank default.
 */
package com.talvirio.liferider.loadsir;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.kingja.loadsir.core.Transport;
import com.talvirio.liferider.R;

public class PageTransport implements Transport
{

    /**
     * Shared fallback with only the default sizes and colors, and no tip or icon.
     */
    private static final PageInfo DEFAULT = new PageInfo();

    private PageInfo mPageInfo;
    private RequestOptions mOptions = new RequestOptions();
    private RequestListener<Drawable> mDrawableListener;

    public void setPageInfo(PageInfo pageInfo) {
        mPageInfo = pageInfo;
    }

    /**
     * The cast truncates the result. For example, 60 dp at density 2.0 gives 120 px.
     */
    private static int dpToPx(Context ctx, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, ctx.getResources()
                .getDisplayMetrics());
    }

    @Override
    public void order(Context context, View view) {
        if (mPageInfo == null) {
            mPageInfo = DEFAULT;
        }
        view.setBackgroundColor(mPageInfo.getBgColor());
        TextView textView = view.findViewById(R.id.default_callback_tips);
        String tip = mPageInfo.getTips();
        // An empty tip leaves the text the view already shows, whether from the layout or from a
        // previous page.
        if (!TextUtils.isEmpty(tip)) {
            textView.setText(tip);
        }
        textView.setTextColor(mPageInfo.getTipsTextColor());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, mPageInfo.getTipsTextSize());
        view.setOnClickListener(mPageInfo.getListener());
        ImageView imageView = view.findViewById(R.id.default_callback_icon);

        // Sizes the Glide request to the info's dp width and height, converted to pixels.
        mOptions = mOptions.override(dpToPx(context,mPageInfo.getResWidth()),dpToPx(context,mPageInfo.getResHeight()));
        // hide the icon when the resource cannot be set
        try {
            // Made visible first so that an icon hidden by an earlier failed load shows again.
            imageView.setVisibility(View.VISIBLE);
            Glide.with(context).load(mPageInfo.getRes()).apply(mOptions).listener(mDrawableListener).into(imageView);
        } catch (Exception e) {
            imageView.setVisibility(View.GONE);
        }
    }

}
