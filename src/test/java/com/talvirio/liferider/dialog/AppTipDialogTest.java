/*
 * Shows the agreement tip in a bare FragmentActivity, records each button callback in a list,
 * clicks decline and then agree, and after each click checks the stored "agreement" value and
 * whether the dialog is still up.
 */
package com.talvirio.liferider.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.talrera.common.utils.library.SPUtil;
import com.talvirio.liferider.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The first-start agreement tip: declining leaves it up and stores nothing; agreeing stores
 * "agreement" = 1, which the launcher reads to skip the tip, and closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppTipDialogTest {
    @Test
    public void agreeingIsStoredAndDecliningIsNot() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AppTipDialog dialog = AppTipDialog.newInstance();
        dialog.show(activity.getSupportFragmentManager(), "app_tip");
        List<String> heard = new ArrayList<>();
        dialog.setOnBtnClickListener(new AppTipDialog.OnBtnClickListener() {
            @Override
            public void onPositiveBtnClicked() {
                heard.add("agree");
            }

            @Override
            public void onNegativeBtnClicked() {
                heard.add("decline");
            }
        });
        // The listener is set right after show(); idling the main looper lets the fragment
        // transaction commit, so getDialog() is non-null below.
        shadowOf(Looper.getMainLooper()).idle();

        dialog.getDialog().findViewById(R.id.tv_app_tip_disagree).performClick();
        // getCache falls back to 0 when nothing is stored, so reading 0 here means declining wrote
        // nothing.
        assertEquals(0, (int) SPUtil.getInstance().getCache("agreement", 0));
        assertTrue(dialog.getDialog().isShowing());

        dialog.getDialog().findViewById(R.id.tv_app_tip_agree).performClick();
        // Removing the fragment is posted to the main looper, so it is idled before isAdded() is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, (int) SPUtil.getInstance().getCache("agreement", 0));
        assertFalse(dialog.isAdded());
        // The list's order shows that each click fired its own callback exactly once, in click
        // order.
        assertEquals(Arrays.asList("decline", "agree"), heard);
    }
}
