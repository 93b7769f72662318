// Stand-in for Android-PickerView's time picker, written from the app's calls: no registry serves Android-PickerView,
// and the app uses both its 3.x API (this class, its Builder and OnTimeSelectListener) and its 4.x API
// (builder/TimePickerBuilder, which builds this class too). A bottom dialog: a bar with cancel, title and submit
// over the year, month and day wheels that the type asks for (the app asks for no time of day); submit hands the
// chosen day to the listener. Labels show on every item, and it always shows as a dialog.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;

import io.itimetraveler.widget.pickerselector.DateWheelPicker;

public class TimePickerView {
    private final Dialog dialog;
    private final DateWheelPicker picker;

    public TimePickerView(Dialog dialog, DateWheelPicker picker) {
        this.dialog = dialog;
        this.picker = picker;
    }

    public void setDate(Calendar date) {
        picker.setDate(date);
    }

    public void show() {
        dialog.show();
    }

    public enum Type {
        YEAR_MONTH_DAY
    }

    public interface OnTimeSelectListener extends com.bigkoo.pickerview.listener.OnTimeSelectListener {
    }

    public static class Builder extends TimePickerBuilder {
        public Builder(Context context, OnTimeSelectListener listener) {
            super(context, listener);
        }

        public Builder setType(Type type) {
            setType(new boolean[]{true, true, true, false, false, false});
            return this;
        }
    }
}
