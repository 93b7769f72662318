package com.talvirio.liferider.mine;

import static com.talvirio.liferider.RiderSession.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.contrarywind.view.WheelView;
import com.talvirio.liferider.R;
import com.talvirio.liferider.RiderSession;
import com.talvirio.liferider.mine.data.req.SmallRankingReq;
import com.talvirio.liferider.mine.data.resp.SmallRankingResp;
import com.talvirio.liferider.mine.fragment.RankListFragmentKt;
import com.talvirio.liferider.net.datasource.impl.BizDataRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The ranking tab: each of today, week and month lists the riders by finished orders of the chosen type in its period. */
@RunWith(RobolectricTestRunner.class)
public class RankingJobTest {
    @Test
    public void eachTabRanksItsPeriodAndTheChosenType() {
        RiderSession.logIn("13800000001");
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).create();
        AppCompatActivity host = controller.get();
        RankListFragmentKt ranking = RankListFragmentKt.Companion.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, ranking).commitNow();
        controller.start().resume().visible();
        ViewPager pages = host.findViewById(R.id.vp_ranklist);
        for (int period = 0; period < 3; period++) {
            pages.setCurrentItem(period);
            List<String> expected = ranking(period, 1);
            until(() -> shown(ranking, pages).equals(expected));
        }
        assertFalse(ranking(2, 1).isEmpty());

        host.findViewById(R.id.ranklist_choice).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        WheelView wheel = dialog.findViewById(R.id.wheel_choose_height_select2);
        tap(wheel, wheel.getHeight() / 2f + wheel.getHeight() / 7f);
        dialog.findViewById(R.id.tv_choose_height_ok).performClick();
        List<String> errands = ranking(2, 2);
        until(() -> shown(ranking, pages).equals(errands));
        assertEquals("跑腿", ((TextView) host.findViewById(R.id.ranklist_choice)).getText().toString());
    }

    /** What the stand-in ranks for the period ("0" today, "1" week, "2" month) and type (1 takeout, 2 errands, 3 mall). */
    private static List<String> ranking(int period, int type) {
        List<String> rows = new ArrayList<>();
        for (SmallRankingResp r : BizDataRepository.Companion.getInstance(RuntimeEnvironment.getApplication())
                .findRiderMedalRankingList(new SmallRankingReq(String.valueOf(period), "20", 0, type, "330106")).blockingFirst()) {
            rows.add((rows.size() + 1) + " " + r.getRiderName() + " " + r.getMedal() + "单");
        }
        return rows;
    }

    /** The rows of the page showing: rank, name and count. */
    private static List<String> shown(RankListFragmentKt ranking, ViewPager pages) {
        List<String> rows = new ArrayList<>();
        RecyclerView list = ranking.getFragments().get(pages.getCurrentItem()).requireView().findViewById(R.id.rv_ranking);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row.findViewById(R.id.tv_name) == null) continue;
            rows.add(text(row, R.id.tv_ranking) + " " + text(row, R.id.tv_name) + " " + text(row, R.id.medal_number));
        }
        return rows;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void tap(View view, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, view.getWidth() / 2f, y, 0));
    }
}
