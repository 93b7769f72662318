/*
 * Compound settings row that inflates a fixed layout into itself and styles its right-hand text
 * and arrow from XML attributes. Every constructor funnels into the three-argument one, which
 * reads the attributes into the four fields first and then inflates and applies them. The fields
 * are read only during construction, so no later change reaches the child views.
 */
package com.talvirio.liferider.mine.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import com.talvirio.liferider.R
import kotlinx.android.synthetic.main.widget_mine_setting_item_layout.view.*

class MineSettingItemView : RelativeLayout {
    // The initializer values are replaced by initAttrs during construction; if the attribute is
    // absent, initAttrs falls back to a different color resource than this one.
    private var rightTextColor =
        resources.getColor(R.color.color_fff2f5f8)
    private var rightTextShow = true
    private var rightTextSize = resources.getDimension(R.dimen.sp_12)
    private var rightIvShow = true

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    ) {
        // Order matters: initView applies the fields, so the attributes must be read before it
        // runs, or the views would get the initializer values.
        initAttrs(attributeSet)
        initView(context)
    }

    private fun initAttrs(attrs: AttributeSet?) {
        // attrs may be null when the code constructor is used, and then every lookup below returns
        // its given default.
        val array = context.obtainStyledAttributes(attrs, R.styleable.MineSettingItemView)
        rightTextColor =
            array.getColor(R.styleable.MineSettingItemView_rightTextColor, resources.getColor(R.color.color_ff36364b))
        rightTextShow = array.getBoolean(R.styleable.MineSettingItemView_rightTextShow, true)
        rightTextSize =
            array.getDimension(R.styleable.MineSettingItemView_rightTextSize, resources.getDimension(R.dimen.sp_12))
        rightIvShow = array.getBoolean(R.styleable.MineSettingItemView_rightIvShow, true)
        // The TypedArray is recycled once all four values are copied out, so it must not be read
        // after this line.
        array.recycle()
    }

    private fun initView(context: Context) {
        // attachToRoot is true, so the layout's children become children of this view and the
        // synthetic tv_right and iv_right_arrow lookups find them.
        LayoutInflater.from(context).inflate(R.layout.widget_mine_setting_item_layout, this, true)
        tv_right.setTextColor(rightTextColor)
        // GONE, not INVISIBLE, so a hidden text frees its space in the row.
        tv_right.visibility = if (rightTextShow) View.VISIBLE else View.GONE
        // getDimension already returns pixels, so the size is set in PX units; passing SP would
        // scale it a second time.
        tv_right.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSize)
        iv_right_arrow.visibility = if (rightIvShow) View.VISIBLE else View.GONE

    }

}
