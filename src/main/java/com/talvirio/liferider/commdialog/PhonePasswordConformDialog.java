/*
 * Confirmation dialog shown centered at a fixed 234dp width. The constructor inflates the layout
 * and wires its two buttons before the dialog is shown. onCreate later attaches that same view and
 * sizes the window. The dismiss button closes the dialog, while the confirm button only forwards
 * the tap to the listener given to setOnDialogViewClickListener.
 */
package com.talvirio.liferider.commdialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.talvirio.liferider.R;
import com.talvirio.liferider.commdialog.dialogcallback.OnDialogViewClickListener;

/**
 * 验证手机密码
 */
public class PhonePasswordConformDialog extends Dialog {
	private Context mContext;
	private View mView;
	OnDialogViewClickListener mClickListener;

	public PhonePasswordConformDialog(Context context) {
		super(context, R.style.MessageDialogStyle);

		mContext = context;
		mView = View.inflate(context, R.layout.dialog_friend_phonepassword, null);
		initListener();
	}

	/* default */void initListener() {
		View dialog_change_ok;
		dialog_change_ok = mView.findViewById(R.id.dialog_change_dismiss);
		dialog_change_ok.setOnClickListener(view -> dismiss());

		dialog_change_ok = mView.findViewById(R.id.dialog_change_ok);
		// The dialog stays open after this tap, so closing it is up to the listener; with no
		// listener set, confirm does nothing.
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
		window.setGravity(Gravity.CENTER);

		setContentView(mView);

		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = dip2px(mContext, 234);

		window.setAttributes(lp);
	}

	public int dip2px(Context context, float dpValue) {
		final float scale = context.getResources()
				.getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds to the nearest pixel: 234dp at density 2.75 gives
		// 643.5, plus 0.5 is 644.0, cast to 644.
		return (int) (dpValue * scale + 0.5f);
	}

}
