/*
 * Dialog anchored to the bottom of the screen and stretched to the full screen width, built the
 * same way as the phone-password dialog. The layout is inflated and its buttons are wired in the
 * constructor, and onCreate attaches that view and widens the window. Dismiss closes the dialog,
 * while confirm only calls the listener registered through setOnDialogViewClickListener.
 */
package com.talvirio.liferider.commdialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.talvirio.liferider.R;
import com.talvirio.liferider.commdialog.dialogcallback.OnDialogViewClickListener;

/**
 * 重新发送验证码
 */
public class ReSendCodeDialog extends Dialog {
	private Context mContext;
	private View mView;
	OnDialogViewClickListener mClickListener;

	public ReSendCodeDialog(Context context) {
		super(context, R.style.MessageDialogStyle);

		mContext = context;
		mView = View.inflate(context, R.layout.dialog_friend_sendcode, null);
		initListener();
	}

	/* default */void initListener() {
		View dialog_change_ok;
		dialog_change_ok = mView.findViewById(R.id.dialog_change_dismiss);
		dialog_change_ok.setOnClickListener(view -> dismiss());

		dialog_change_ok = mView.findViewById(R.id.dialog_change_ok);
		dialog_change_ok.setOnClickListener(view -> {
			if (mClickListener != null)
				mClickListener.onDialogViewClick();
		});
	}

	public void setOnDialogViewClickListener(OnDialogViewClickListener listener) {
		mClickListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);

		setContentView(mView);

		// The width comes from the hosting Activity's display, so the context passed to the
		// constructor must be an Activity or this cast throws a ClassCastException.
		Display display = ((Activity) mContext).getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		Point point = new Point();
		display.getSize(point);
		// point.x is already the display width in pixels, so no dp conversion is applied here.
		lp.width = point.x;

		window.setAttributes(lp);
	}

	public int dip2px(Context context, float dpValue) {
		final float scale = context.getResources()
				.getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

}
