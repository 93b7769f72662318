/*
 * Shows a PopMenu built from two ActionItems in a Robolectric Activity, anchored to its decor
 * view, then finds the row labelled with the refund item's text in the latest popup and clicks it.
 * Both listener callbacks append to one list, so the assertions check that a single tap calls each
 * callback once, the position callback before the item callback.
 */
package com.talvirio.liferider.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvirio.liferider.widgets.popmenu.ActionItem;
import com.talvirio.liferider.widgets.popmenu.PopMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A tap on a row of the menu reaches the listener in both of its forms, with the row's item. */
@RunWith(RobolectricTestRunner.class)
public class PopMenuTest {
    @Test
    public void rowTapReachesListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActionItem refund = new ActionItem(0, "退款", 0);
        PopMenu menu = new PopMenu.Builder(activity).addData(Arrays.asList(new ActionItem(1, "其他", 0), refund)).setCancelable(false).build();
        List<Object> heard = new ArrayList<>();
        menu.setOnItemClickListener(new PopMenu.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                heard.add(position);
            }

            @Override
            public void onItemClickListener(ActionItem item, int position) {
                heard.add(item);
            }
        });
        menu.show(activity.getWindow().getDecorView());

        // Robolectric records the last PopupWindow shown; the cast expects the rows as direct
        // TextView children of its content view.
        ViewGroup rows = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        TextView row = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            View child = rows.getChildAt(i);
            if (child instanceof TextView && "退款".contentEquals(((TextView) child).getText())) {
                row = (TextView) child;
            }
        }
        // If no row matched, row is still null and this throws, failing the test.
        row.performClick();

        assertEquals(2, heard.size());
        // The refund item is second in the list given to addData, so its position is 1.
        assertEquals(1, heard.get(0));
        assertSame(refund, heard.get(1));
    }
}
