/*
 * Prompts the user to open either the system location settings or this app's details screen,
 * chosen by gotoGps when the button is tapped. The control with id dialog_change_dismiss launches
 * the chosen settings screen and then dismisses. negativeTV dismisses and then notifies an
 * optional OnNegativeBtnClickListener. Back and outside taps are disabled, so one of the two
 * controls must be used.
 */
package com.talvirio.liferider.commdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.talvirio.liferider.R;
import com.talvirio.liferider.commdialog.dialogcallback.OnDialogViewClickListener;

public class GoToLocationDialog extends Dialog {

    private View mView;
    private Context mContext;
    /**
     * Defaults to the location-source settings. Because it is read on click, setIsGotoGps can
     * switch it at any time before the tap.
     */
    private boolean gotoGps = true;

    public GoToLocationDialog(Context context) {
        super(context, R.style.MessageDialogStyle);
        this.mContext = context;
        mView = View.inflate(mContext, R.layout.dialog_location, null);
        mView.findViewById(R.id.dialog_change_dismiss).setOnClickListener(v -> {
            Intent intent;
            if (gotoGps) {
                intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            } else {
                // The app details screen needs a package: URI naming this app, built from
                // mContext's package name.
                intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Uri uri = Uri.fromParts("package", mContext.getPackageName(), null);
                intent.setData(uri);
            }

            context.startActivity(intent);
            dismiss();
        });

        mView.findViewById(R.id.negativeTV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, so the callback runs after the dialog is gone; with no listener
                // set, the tap only closes it.
                dismiss();
                if(onNegativeBtnClickListener!=null){
                    onNegativeBtnClickListener.onNegativeBtnClicked();
                }
            }
        });

        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * true selects ACTION_LOCATION_SOURCE_SETTINGS; false selects this app's details screen.
     */
    public void setIsGotoGps(boolean isGotoGps) {
        this.gotoGps = isGotoGps;
    }


    OnDialogViewClickListener mClickListener;

    public void setOnDialogViewClickListener(OnDialogViewClickListener clickListener) {
        this.mClickListener = clickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        setContentView(mView);

        //设置宽度
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        int width = dip2px(mContext, 245F);
        lp.width = width;
        getWindow().setAttributes(lp);
    }


    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private OnNegativeBtnClickListener onNegativeBtnClickListener = null;

    public void setOnNegativeBtnClickListener(OnNegativeBtnClickListener listener) {
        onNegativeBtnClickListener = listener;
    }

    public interface OnNegativeBtnClickListener {
        void onNegativeBtnClicked();
    }



}
