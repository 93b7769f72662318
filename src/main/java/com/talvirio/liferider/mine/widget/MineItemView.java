/*
 * Builds one row of a settings-style list from an inflated layout: an item name, a right-hand
 * text, a red tag, and optional top and bottom divider lines. Divider visibility comes from XML
 * attributes read in the constructor. Callers fill in the texts through the returned TextViews and
 * toggle the tag at run time.
 */
package com.talvirio.liferider.mine.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvirio.liferider.R;

/**
 * 我的界面的条目
 */
public class MineItemView extends RelativeLayout {

    private TextView tvItemName;
    private TextView tvRight;
    private View viewTopLine;
    private View viewBottomLine;
    private TextView tv_right_red_tag;
    /**
     * These initial true values are overwritten by initAttrs, which itself falls back to true.
     */
    private boolean hasTopLine = true;
    private boolean hasBottomLine = true;

    public MineItemView(Context context) {
        this(context, null);
    }

    public MineItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MineItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Order matters: attributes are read first, then the views are found, and only then can
        // initShow apply the flags to the line views.
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
        initView(context);
        initShow();
    }

    private void initShow() {
        // GONE rather than INVISIBLE, so a hidden line takes no space in the row.
        viewTopLine.setVisibility(hasTopLine ? View.VISIBLE : View.GONE);
        viewBottomLine.setVisibility(hasBottomLine ? View.VISIBLE : View.GONE);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MineItemView);
        // Both lines default to shown when the attribute is absent.
        hasTopLine = ta.getBoolean(R.styleable.MineItemView_hasTopLine, true);
        hasBottomLine = ta.getBoolean(R.styleable.MineItemView_hasBottomLine, true);
        ta.recycle();
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.widget_mine_item_layout, this, true);
        tvItemName = findViewById(R.id.tv_item_name);
        tvRight = findViewById(R.id.tv_right);
        viewTopLine = findViewById(R.id.view_top_line);
        viewBottomLine = findViewById(R.id.view_bottom_line);
        tv_right_red_tag = findViewById(R.id.tv_right_red_tag);
    }

    /**
     * GONE removes the tag from the layout rather than leaving a blank gap.
     */
    public void setRedTagVis(boolean vis) {
        if (vis) {
            tv_right_red_tag.setVisibility(VISIBLE);
        } else {
            tv_right_red_tag.setVisibility(GONE);
        }
    }

    public TextView getTvItemName() {
        return tvItemName;
    }

    public TextView getTvRight() {
        return tvRight;
    }
}
