/*
 * Looks up a MessageAdapter's four message views in a given row view and stores them in its
 * fields. unbind clears those fields and can run only once.
 */
package com.talvirio.liferider.ui.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvirio.liferider.R;

public class MessageAdapter_ViewBinding implements Unbinder {
  /**
   * The adapter receiving the views. unbind nulls it, so a repeated unbind throws.
   */
  private MessageAdapter target;

  @UiThread
  public MessageAdapter_ViewBinding(MessageAdapter target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class throws IllegalStateException, and the quoted field
    // name goes into its message.
    target.messageImg = Utils.findRequiredViewAsType(source, R.id.message_img, "field 'messageImg'", ImageView.class);
    target.messageTitle = Utils.findRequiredViewAsType(source, R.id.message_title, "field 'messageTitle'", TextView.class);
    target.messageContent = Utils.findRequiredViewAsType(source, R.id.message_content, "field 'messageContent'", TextView.class);
    target.messageTime = Utils.findRequiredViewAsType(source, R.id.message_time, "field 'messageTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageAdapter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageImg = null;
    target.messageTitle = null;
    target.messageContent = null;
    target.messageTime = null;
  }
}
