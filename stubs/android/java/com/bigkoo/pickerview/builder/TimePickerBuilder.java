// Stand-in for Android-PickerView 4.x's TimePickerBuilder (see com/bigkoo/pickerview/TimePickerView), with the
// setters the app calls through either API.
package com.bigkoo.pickerview.builder;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.contrarywind.view.WheelView;

import java.util.Calendar;
import java.util.GregorianCalendar;

import io.itimetraveler.widget.pickerselector.DateWheelPicker;

public class TimePickerBuilder {
    private final Context context;
    private final OnTimeSelectListener listener;
    private boolean[] type = {true, true, true, true, true, true};
    private String cancelText = "取消", submitText = "确定", titleText = "";
    private String[] labels = {"年", "月", "日"};
    private int titleSize = 18, subCalSize = 17, contentSize = 18;
    private int titleColor = 0xFF000000, submitColor = 0xFF057DFF, cancelColor = 0xFF057DFF;
    private int titleBgColor = 0xFFF5F5F5, bgColor = 0xFFFFFFFF, textColorCenter = 0xFF2A2A2A;
    private boolean outSideCancelable = true, cyclic;
    private Calendar date, start, end;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public TimePickerBuilder setType(boolean[] type) {
        this.type = type;
        return this;
    }

    public TimePickerBuilder setCancelText(String text) {
        cancelText = text;
        return this;
    }

    public TimePickerBuilder setSubmitText(String text) {
        submitText = text;
        return this;
    }

    public TimePickerBuilder setTitleText(String text) {
        titleText = text;
        return this;
    }

    public TimePickerBuilder setTitleSize(int sp) {
        titleSize = sp;
        return this;
    }

    public TimePickerBuilder setSubCalSize(int sp) {
        subCalSize = sp;
        return this;
    }

    public TimePickerBuilder setContentSize(int sp) {
        contentSize = sp;
        return this;
    }

    public TimePickerBuilder setTitleColor(int color) {
        titleColor = color;
        return this;
    }

    public TimePickerBuilder setSubmitColor(int color) {
        submitColor = color;
        return this;
    }

    public TimePickerBuilder setCancelColor(int color) {
        cancelColor = color;
        return this;
    }

    public TimePickerBuilder setTitleBgColor(int color) {
        titleBgColor = color;
        return this;
    }

    public TimePickerBuilder setBgColor(int color) {
        bgColor = color;
        return this;
    }

    public TimePickerBuilder setTextColorCenter(int color) {
        textColorCenter = color;
        return this;
    }

    public TimePickerBuilder setOutSideCancelable(boolean cancelable) {
        outSideCancelable = cancelable;
        return this;
    }

    public TimePickerBuilder isCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        return this;
    }

    public TimePickerBuilder setDate(Calendar date) {
        this.date = date;
        return this;
    }

    public TimePickerBuilder setRangDate(Calendar start, Calendar end) {
        this.start = start;
        this.end = end;
        return this;
    }

    public TimePickerBuilder setRange(int startYear, int endYear) {
        return setRangDate(new GregorianCalendar(startYear, Calendar.JANUARY, 1), new GregorianCalendar(endYear, Calendar.DECEMBER, 31));
    }

    /**
     * The hours, minutes and seconds labels are dropped here because only the year, month and day
     * wheels exist, while the library applies all six labels.
     */
    public TimePickerBuilder setLabel(String year, String month, String day, String hours, String minutes, String seconds) {
        labels = new String[]{year, month, day};
        return this;
    }

    public TimePickerBuilder isCenterLabel(boolean centerLabel) {
        return this;
    }

    public TimePickerBuilder isDialog(boolean dialog) {
        return this;
    }

    private TextView text(String text, int color, int sp) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(sp);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    public TimePickerView build() {
        DateWheelPicker picker = new DateWheelPicker(context);
        picker.setLabels(labels[0], labels[1], labels[2]);
        picker.setRange(start, end);
        if (date != null) picker.setDate(date);
        picker.setBackgroundColor(bgColor);
        // Only the first three flags of type are read, so asking for hour, minute or second wheels
        // shows nothing here, whereas the library adds those wheels.
        for (int i = 0; i < 3; i++) {
            WheelView wheel = (WheelView) picker.getChildAt(i);
            wheel.setVisibility(type[i] ? View.VISIBLE : View.GONE);
            wheel.setCyclic(cyclic);
            wheel.setTextSize(contentSize);
            wheel.setTextColorCenter(textColorCenter);
        }
        Dialog dialog = new Dialog(context);
        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(titleBgColor);
        TextView cancel = text(cancelText, cancelColor, subCalSize), submit = text(submitText, submitColor, subCalSize);
        bar.addView(cancel);
        bar.addView(text(titleText, titleColor, titleSize), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        cancel.setOnClickListener(v -> dialog.dismiss());
        submit.setOnClickListener(v -> {
            listener.onTimeSelect(new GregorianCalendar(picker.getYear(), picker.getMonth() - 1, picker.getDayOfMonth()).getTime(), v);
            dialog.dismiss();
        });
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(bar);
        root.addView(picker);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(outSideCancelable);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawable(new ColorDrawable(bgColor));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return new TimePickerView(dialog, picker);
    }
}
