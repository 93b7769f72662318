/*
 * Lets the user pick one AdCodeBean from a bottom-anchored, screen-wide wheel of region names and
 * hands the pick to a registered listener. The constructor builds strArr from adcodeList in the
 * same order, so a wheel index maps directly to a list index. currentChoose starts at the first
 * entry and follows each wheel selection. Pressing OK reports currentChoose without closing the
 * dialog, while the dismiss control just closes it.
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
import android.view.WindowManager;

import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.talvirio.liferider.R;
import com.talvirio.liferider.register.data.AdCodeBean;
import com.talvirio.liferider.widgets.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

public class ChooseAdcodeDialog extends Dialog {

    private View mView;
    private Context mContext;
    private ArrayList<AdCodeBean> adcodeList;
    private List<String> strArr = new ArrayList<>();
    private AdCodeBean currentChoose;

    public ChooseAdcodeDialog(Context context, ArrayList<AdCodeBean> adcodeList) {
        super(context, R.style.MessageDialogStyle);
        this.mContext = context;
        this.adcodeList = adcodeList;
        mView = View.inflate(context, R.layout.dialog_choose_adcode, null);

        // Adds one name per bean, in list order, which keeps wheel position i equal to adcodeList
        // index i.
        for (int i = 0; i < adcodeList.size(); i++) {
            strArr.add(adcodeList.get(i).getRegionName());
        }
        // Requires a non-empty list, because get(0) throws IndexOutOfBoundsException on an empty
        // one. It also makes OK report the first region if the user never scrolls.
        currentChoose = adcodeList.get(0);
        WheelView questionOneChoose = mView.findViewById(R.id.dialog_adcode_wheel);
        questionOneChoose.setCyclic(false);
        questionOneChoose.setAdapter(new ArrayWheelAdapter(strArr));
        questionOneChoose.setCurrentItem(0);
        questionOneChoose.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // The index is a position in strArr, which mirrors adcodeList, so the lookup needs
                // no mapping.
                currentChoose = adcodeList.get(index);
            }
        });


        mView.findViewById(R.id.dialog_adcode_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mView.findViewById(R.id.dialog_adcode_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, OK does nothing; it never dismisses, so the caller must
                // close the dialog itself.
                if (mClickListener != null) {
                    mClickListener.onDialogViewClick(currentChoose);
                }
            }
        });
    }


    OnAdCodeViewClickListener mClickListener;

    public void setOnDialogViewClickListener(OnAdCodeViewClickListener clickListener) {
        this.mClickListener = clickListener;
    }

    public interface OnAdCodeViewClickListener {
        void onDialogViewClick(AdCodeBean adCodeBean);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.BOTTOM);
        setContentView(mView);
        // The context must be an Activity here or the cast throws ClassCastException. The display
        // width in pixels becomes the window width, so the sheet spans the full screen.
        Display display = ((Activity) mContext).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        lp.width = width;
        getWindow().setAttributes(lp);
    }


    /**
     * Converts dp to pixels with rounding; for example, 10 dp at density 2.5 is 25.5, which the
     * cast truncates to 25.
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

}
