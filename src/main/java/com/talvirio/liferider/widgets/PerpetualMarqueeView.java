/*
 * Keeps a single-line marquee scrolling forever, even for short text: the view always reports
 * focus, and text narrower than the view is padded with full-width spaces on every setText and
 * measure so there is something to scroll.
 */
package com.talvirio.liferider.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 无限循环的跑马灯效果
 */

public class PerpetualMarqueeView extends AppCompatTextView {
  StringBuilder mCachedBuilder;

  public PerpetualMarqueeView(Context context) {
    this(context, null);
  }

  public PerpetualMarqueeView(Context context, AttributeSet attrs) {
    super(context, attrs);
    mCachedBuilder = new StringBuilder();
    setSingleLine();
    setEllipsize(TextUtils.TruncateAt.MARQUEE);
    setFocusable(true);
    setMarqueeRepeatLimit(-1);//设置无限循环
    setFocusableInTouchMode(true);
  }

  /**
   * Always reported as focused, so TextView's focus-gated marquee keeps running.
   */
  @Override
  public boolean isFocused() {
    return true;
  }

  /**
   * Losing focus is dropped, so it never stops the marquee.
   */
  @Override
  protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
    if (focused) {
      super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // The measured width is 0 before the first measure, so padding happens here once the width is
    // known.
    fillSpaceIfNecessary(getText());
  }

  @Override
  public void setText(CharSequence text, TextView.BufferType type) {
    super.setText(text, type);
    fillSpaceIfNecessary(text);
  }

  private void fillSpaceIfNecessary(CharSequence text) {
    if (TextUtils.isEmpty(text)) {
      return;
    }
    TextPaint paint = getPaint();
    float cacheWidth = getMeasuredWidth();
    float textWidth = paint.measureText(text.toString());
    if (textWidth > cacheWidth) {
      return;
    }
    // The spaces cover the gap plus at least half a space, for example a 300px view, 200px text
    // and 40px spaces give (100/40 + 1.5) = 4 spaces.
    int spaceCount = (int) ((cacheWidth - textWidth) / paint.measureText("　") + 1.5f);
    int length = mCachedBuilder.length();
    //清除之前的多余的space
    if (length > 0) {
      mCachedBuilder.delete(0, length);
    }
    mCachedBuilder.append(text);
    for (int i = 0; i < spaceCount; i++) {
      mCachedBuilder.append("　");
    }
    //通过这种方式，让marquee认为这是一段可以滚动的文本
    setText(mCachedBuilder);
  }

}
