/*
 * Shows a full-screen-styled dialog with agree and disagree actions and reports the choice to at
 * most one listener. The host builds it with newInstance and should call setOnBtnClickListener
 * before the buttons can be tapped, since onCreateView's click handlers read the field at click
 * time.
 */
package com.talvirio.liferider.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.talrera.common.utils.library.SPUtil;
import com.talvirio.liferider.R;

/**
 * The user agreement and privacy tip of the first start. Agreeing stores "agreement" = 1, so the
 * launcher shows it no more, and closes it; declining leaves it up for the listener to answer.
 */
public class AppTipDialog extends DialogFragment {

    public interface OnBtnClickListener {
        void onPositiveBtnClicked();

        void onNegativeBtnClicked();
    }

    /**
     * Null until set; each handler checks it, so without a listener agree still stores and
     * dismisses, and disagree does nothing.
     */
    private OnBtnClickListener mListener;

    public static AppTipDialog newInstance() {
        return new AppTipDialog();
    }

    public void setOnBtnClickListener(OnBtnClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.MessageDialogStyle);
        // Back press and outside taps cannot close it, so one of the two buttons has to settle it.
        setCancelable(false);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_app_tip, container, false);
        view.findViewById(R.id.tv_app_tip_agree).setOnClickListener(v -> {
            // Stored before dismiss and the callback, so the flag is kept even if the listener
            // throws or finishes the host.
            SPUtil.getInstance().setCache("agreement", 1);
            dismiss();
            if (mListener != null) {
                mListener.onPositiveBtnClicked();
            }
        });
        view.findViewById(R.id.tv_app_tip_disagree).setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onNegativeBtnClicked();
            }
        });
        return view;
    }
}
