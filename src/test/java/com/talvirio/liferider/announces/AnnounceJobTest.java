/*
 * Drives the announcement screens as a rider would, under Robolectric. The test logs in, opens the
 * message centre and taps through to the announcement list. It checks that the first page holds
 * ten rows with the expected title on top, scrolls to the end and drags up to bring in two more.
 * Finally it opens the top row and checks the detail screen. Screens are not started for real:
 * open reads the intent the previous screen asked for and builds the next activity from it, and
 * drag fakes a finger gesture.
 */
package com.talvirio.liferider.announces;

import static com.talvirio.liferider.RiderSession.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvirio.liferider.R;
import com.talvirio.liferider.RiderSession;
import com.talvirio.liferider.announces.activitity.MerchantMallMessageActivity;
import com.talvirio.liferider.announces.activitity.PlatformAnnounceDetailActivity;
import com.talvirio.liferider.announces.activitity.PlatformAnnounceListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The message centre's announcements: newest first, ten a page, the next page on a pull up; one opens in full. */
@RunWith(RobolectricTestRunner.class)
public class AnnounceJobTest {
    @Test
    public void announcementsPageAndOneOpensInFull() {
        RiderSession.logIn("13800000001");
        Activity centre = Robolectric.buildActivity(MerchantMallMessageActivity.class).setup().get();
        centre.findViewById(R.id.msg_item_ll_order).performClick();
        Activity list = open(centre, PlatformAnnounceListActivity.class);
        RecyclerView rows = list.findViewById(R.id.msg_list_recycler);
        // The row count is checked before the title because the && stops early; title calls
        // getChildAt(0), which has no row to search while nothing is laid out.
        until(() -> rows.getAdapter().getItemCount() == 10 && rows.getChildCount() > 0 && "西湖区夜间单奖励".equals(title(rows, 0)));

        rows.scrollToPosition(9);
        // The drag is sent only once the list cannot scroll further down, so the gesture goes to
        // the surrounding msg_list_smart view rather than scrolling rows.
        until(() -> !rows.canScrollVertically(1));
        // A negative dy moves the finger upward, which is a pull up. It should add a second page,
        // taking ten rows to twelve.
        drag(list.findViewById(R.id.msg_list_smart), -600);
        until(() -> rows.getAdapter().getItemCount() == 12);

        rows.scrollToPosition(0);
        // Row 0 is read again after the scroll because the recycler may have rebound its views
        // while at the bottom.
        until(() -> rows.getChildCount() > 0 && "西湖区夜间单奖励".equals(title(rows, 0)));
        rows.getChildAt(0).performClick();
        Activity detail = open(list, PlatformAnnounceDetailActivity.class);
        until(() -> { // the skeleton stands in the content's place until the announcement is in
            TextView content = detail.findViewById(R.id.content);
            return content != null && content.getText().toString().startsWith("本周每天21:00");
        });
        assertEquals("西湖区夜间单奖励", ((TextView) detail.findViewById(R.id.title)).getText().toString());
    }

    private static Activity open(Activity from, Class<? extends Activity> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Robolectric records the intent but does not start it, so the next activity is built from
        // that same intent to keep its extras.
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private static String title(RecyclerView rows, int child) {
        TextView title = rows.getChildAt(child).findViewById(R.id.title); // none on a placeholder row
        return title == null ? "" : title.getText().toString();
    }

    /** A finger put down on the view and moved by dy. */
    private static void drag(View view, float dy) {
        long now = SystemClock.uptimeMillis();
        // The gesture starts at 80% of the height so an upward move has room. For a view 1000
        // high, the finger goes down at 800, moves to 760, then to 200 when dy is -600, and lifts
        // there.
        float x = view.getWidth() / 2f, y = view.getHeight() * 0.8f;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] ys = {y, y - 40, y + dy, y + dy};
        for (int i = 0; i < actions.length; i++) view.dispatchTouchEvent(MotionEvent.obtain(now, now, actions[i], x, ys[i], 0));
    }
}
