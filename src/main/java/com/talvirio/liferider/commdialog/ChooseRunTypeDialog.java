/*
 * Shows a bottom, full-width wheel of the given strings with the entry equal to currentchoose
 * preselected, and reports the chosen index through onTablewareSelectedCallBack when confirmed.
 * mChooseSex holds that index. It is set from the initial match, updated on each wheel scroll and
 * read by the OK button, which then closes the dialog. The cancel button only closes it, and the
 * theme comes from the caller.
 */
package com.talvirio.liferider.commdialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.talvirio.liferider.R;
import com.talvirio.liferider.widgets.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

public class ChooseRunTypeDialog extends Dialog {

    private final View mDialogView;
    /**
     * Set through the chainable setter. It may stay null, in which case OK only dismisses.
     */
    onTablewareSelectedCallBack callBack;
    private List<String> mSexList;

    public ChooseRunTypeDialog(Context context, int themeResId, List<String> sexList, String currentchoose) {
        super(context, themeResId);
        mDialogView = LayoutInflater.from(context).inflate(R.layout.dialog_choose_run_type, null);
        // Reports the index, not the string, so the caller maps it back through its own list.
        mDialogView.findViewById(R.id.tv_choose_height_ok).setOnClickListener(v -> {
            if (callBack != null) {
                callBack.onTablewareSelectedClicked(mChooseSex);
            }
            dismiss();
        });

        mDialogView.findViewById(R.id.tv_choose_height_cancel).setOnClickListener(v -> {
            dismiss();
        });
        mSexList = sexList;

        WheelView tabewareSelectView = mDialogView.findViewById(R.id.wheel_choose_height_select2);
        tabewareSelectView.setCyclic(false);
        // The adapter receives a copy of sexList, so the wheel shows the order sexList had at
        // construction.
        List<String> list = new ArrayList<>();
        for (String s : mSexList) {
            list.add(s);
        }
        tabewareSelectView.setAdapter(new ArrayWheelAdapter(list));
        tabewareSelectView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                mChooseSex = position;
            }
        });

        // Every equal entry moves the selection, so with duplicates the last match wins; with no
        // match, mChooseSex keeps its initial 0. For example, the list ["a","b","a"] with
        // currentchoose "a" selects index 2.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).equals(currentchoose)) {
                tabewareSelectView.setCurrentItem(i);
                mChooseSex = i;
            }
        }
    }

    /**
     * Although it is declared after the constructor, this initializer runs before the constructor
     * body, so the values the constructor assigns are not overwritten.
     */
    private int mChooseSex = 0;

    /**
     * Returns this so the call can be chained right after construction.
     */
    public ChooseRunTypeDialog setOnTablewareSelectedClickListener(onTablewareSelectedCallBack mcallBack) {
        callBack = mcallBack;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mDialogView);
        Window win = getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        win.setAttributes(params);
    }


    public interface onTablewareSelectedCallBack {
        void onTablewareSelectedClicked(int chooseSex);
    }
}
