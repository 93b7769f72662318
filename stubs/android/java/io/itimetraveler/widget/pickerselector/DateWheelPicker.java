// Stand-in for pickerselector's DateWheelPicker (io.itimetraveler.widget.pickerselector), written from the app's
// calls: no registry serves pickerselector. Year, month and day wheels side by side (the PickerView stand-in's
// WheelView) within a range of dates, today chosen at first; month is 1-based and the days follow the month.
package io.itimetraveler.widget.pickerselector;

import android.content.Context;
import android.widget.LinearLayout;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.view.WheelView;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class DateWheelPicker extends LinearLayout {
    private final WheelView[] wheels = new WheelView[3];
    private final int[] firsts = new int[3];
    private final String[] labels = {"年", "月", "日"};
    private Calendar start, end;
    private int year, month, day;

    public DateWheelPicker(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        Calendar now = Calendar.getInstance();
        start = new GregorianCalendar(now.get(Calendar.YEAR) - 100, Calendar.JANUARY, 1);
        end = new GregorianCalendar(now.get(Calendar.YEAR) + 100, Calendar.DECEMBER, 31);
        for (int i = 0; i < 3; i++) {
            int field = i;
            wheels[i] = new WheelView(context);
            wheels[i].setCyclic(false);
            wheels[i].setOnItemSelectedListener(index -> {
                int value = firsts[field] + index;
                if (field == 0) year = value;
                else if (field == 1) month = value;
                else day = value;
                refresh();
            });
            addView(wheels[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        setDate(now);
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDayOfMonth() {
        return day;
    }

    public void setRange(Calendar start, Calendar end) {
        if (start != null) this.start = start;
        if (end != null) this.end = end;
        refresh();
    }

    public void setDate(Calendar date) {
        year = date.get(Calendar.YEAR);
        month = date.get(Calendar.MONTH) + 1;
        day = date.get(Calendar.DAY_OF_MONTH);
        refresh();
    }

    public void setLabels(String year, String month, String day) {
        labels[0] = year;
        labels[1] = month;
        labels[2] = day;
        refresh();
    }

    private void refresh() {
        int sy = start.get(Calendar.YEAR), sm = start.get(Calendar.MONTH) + 1;
        int ey = end.get(Calendar.YEAR), em = end.get(Calendar.MONTH) + 1;
        year = bind(0, sy, ey, year);
        month = bind(1, year == sy ? sm : 1, year == ey ? em : 12, month);
        int days = new GregorianCalendar(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
        day = bind(2, year == sy && month == sm ? start.get(Calendar.DAY_OF_MONTH) : 1,
                year == ey && month == em ? end.get(Calendar.DAY_OF_MONTH) : days, day);
    }

    private int bind(int field, int first, int last, int value) {
        value = Math.max(first, Math.min(value, last));
        firsts[field] = first;
        String label = labels[field];
        wheels[field].setAdapter(new WheelAdapter<String>() {
            @Override
            public int getItemsCount() {
                return last - first + 1;
            }

            @Override
            public String getItem(int index) {
                return (first + index) + label;
            }
        });
        wheels[field].setCurrentItem(value - first);
        return value;
    }
}
