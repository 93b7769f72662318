/*
 * Exercises an order's chat screen and the rider's useful expressions. The first test sends typed
 * text, an emoji, a quick reply and a location. It checks the last four bubbles, that the emoji is
 * drawn as an image, and that the stored conversation grew by exactly four. It also checks that
 * the location bubble opens the map screen. The second test adds, edits, deletes and reorders
 * expressions on the manage screen, then checks that the still-open chat offers them in the new
 * order. Every activity built through open is recorded in screens so tearDown can end it.
 */
package com.talvirio.liferider.chat;

import static com.talvirio.liferider.RiderSession.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.talvirio.liferider.R;
import com.talvirio.liferider.RiderSession;
import com.talvirio.liferider.chat.activity.ChatActivity;
import com.talvirio.liferider.chat.activity.ChatLocationActivity;
import com.talvirio.liferider.chat.activity.UsefulExpressionsManageActivity;
import com.talvirio.liferider.chat.adapter.UsefulExpressionAdapter;
import com.talvirio.liferider.chat.emoji.DefEmoticons;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.model.Conversation;

/** An order's chat with its customer, and the rider's useful expressions that it offers as quick replies. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobTest {
    private static final String CUSTOMER = "user_13900000001";
    /**
     * New screens go to the front, so tearDown ends later screens before the ones that started
     * them.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Test
    public void messagesSentFromAnOrdersChatAreKeptAndShow() {
        RiderSession.logIn("13800000001");
        ChatActivity chat = openChat();
        // The count is taken before anything is sent, so the final check measures only this test's
        // four sends, whatever the conversation held already.
        int before = Conversation.createSingleConversation(CUSTOMER, null).getAllMessage().size();
        until(() -> text(chat, R.id.chat_order_no).equals("订单号：WM1005"));
        assertEquals("陈先生", ((TextView) chat.findViewById(R.id.base_lib_title)).getText().toString());

        ((TextView) chat.findViewById(R.id.chat_input)).setText("我到楼下了");
        chat.findViewById(R.id.chat_send).performClick();
        chat.findViewById(R.id.chat_emoji).performClick();
        RecyclerView emojis = chat.findViewById(R.id.chat_emojis);
        until(() -> emojis.getChildCount() > 0);
        emojis.getChildAt(0).performClick();
        chat.findViewById(R.id.chat_send).performClick();
        chat.findViewById(R.id.chat_reply).performClick();
        RecyclerView replies = chat.findViewById(R.id.chat_replies);
        // Four quick replies are listed. Child 2 is expected to be the text that appears third in
        // sent.
        until(() -> replies.getChildCount() == 4);
        replies.getChildAt(2).performClick();
        chat.findViewById(R.id.chat_reply).performClick();
        chat.findViewById(R.id.chat_location).performClick();
        String emoji = DefEmoticons.sEmojiArray[0].emoji;
        List<String> sent = List.of("我到楼下了", emoji, "马上就到，请稍候", "[位置] 浙江省杭州市西湖区文三路90号");
        until(() -> bubbles(chat).equals(sent));
        RecyclerView messages = chat.findViewById(R.id.chat_messages);
        // With four bubbles last, childCount - 3 is the emoji bubble; for example, with six
        // children that is index 3. Exactly one ImageSpan over the emoji's length means it is
        // shown as an image, not plain text.
        assertEquals(1, ((Spanned) bubble(chat, messages.getChildCount() - 3).getText()).getSpans(0, emoji.length(), ImageSpan.class).length);
        assertEquals(before + 4, Conversation.createSingleConversation(CUSTOMER, null).getAllMessage().size());

        // The last row is the location message, and tapping it should request the location screen.
        messages.getChildAt(messages.getChildCount() - 1).performClick();
        Intent location = shadowOf(chat).getNextStartedActivity();
        assertEquals(ChatLocationActivity.class.getName(), location.getComponent().getClassName());
        assertEquals("30.27415", location.getStringExtra("latitude"));
        open(ChatLocationActivity.class, location);
    }

    @Test
    public void usefulExpressionsAreAddedEditedDeletedAndSortedAndOfferedAsQuickReplies() {
        RiderSession.logIn("13800000001");
        ChatActivity chat = openChat();
        chat.findViewById(R.id.chat_reply).performClick();
        chat.findViewById(R.id.chat_reply_manage).performClick();
        UsefulExpressionsManageActivity manage = open(UsefulExpressionsManageActivity.class, shadowOf(chat).getNextStartedActivity());
        RecyclerView items = manage.findViewById(R.id.itemRV);
        // The list starts with four saved expressions, and the add below makes five.
        until(() -> items.getChildCount() == 4);

        manage.findViewById(R.id.addTV).performClick();
        edit(manage, "请放门口");
        // a row added here has no id until the saved list is fetched again
        // and a row is tapped only once the list has laid out its last answer: until then its rows have no position
        until(() -> items.getChildCount() == 5 && ((UsefulExpressionAdapter) items.getAdapter()).getData().get(4).getId() != null && !items.hasPendingAdapterUpdates());
        // Index 4 is the row added just above.
        items.getChildAt(4).findViewById(R.id.editIV).performClick();
        edit(manage, "请放在门口");
        until(() -> rows(items).get(4).equals("请放在门口") && !items.hasPendingAdapterUpdates());
        items.getChildAt(0).findViewById(R.id.deleteIV).performClick();
        // Idling lets the delete click's confirmation dialog appear before the loop looks for it.
        shadowOf(Looper.getMainLooper()).idle();
        // The shown dialogs are copied, so a click that dismisses one does not change the list
        // being iterated. Only dialogs that have the positive button are clicked.
        for (Dialog dialog : new ArrayList<>(ShadowDialog.getShownDialogs())) {
            if (dialog.isShowing() && dialog.findViewById(R.id.tv_alert_me_positive) != null) dialog.findViewById(R.id.tv_alert_me_positive).performClick();
        }
        until(() -> items.getChildCount() == 4);

        manage.findViewById(R.id.sortTV).performClick();
        // Sorting is switched on before the drag and off after it. The first row is dragged down
        // one and a half row heights, past the middle of the second row.
        longPressAndDrag(items, items.getChildAt(0), items.getChildAt(1).getHeight() * 1.5f);
        manage.findViewById(R.id.sortTV).performClick();
        List<String> sorted = List.of("马上就到，请稍候", "已到店，商家正在出餐", "已到楼下，请下楼取餐", "请放在门口");
        until(() -> rows(items).equals(sorted));

        RecyclerView replies = chat.findViewById(R.id.chat_replies);
        // The chat activity is still alive behind the manage screen, so its quick-reply list must
        // pick up the new order.
        until(() -> rows(replies).equals(sorted));
    }

    /** Screens end with the test: a chat left open would still hear the next test's events. */
    @After
    public void tearDown() {
        // Each screen goes through pause, stop and destroy in turn, matching the lifecycle an
        // ended activity passes through.
        for (ActivityController<?> screen : screens) screen.pause().stop().destroy();
    }

    private ChatActivity openChat() {
        return open(ChatActivity.class, new Intent().putExtra("targetId", CUSTOMER).putExtra("targetAppKey", "YOUR_JPUSH_APP_KEY").putExtra("orderNo", "WM1005"));
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(0, screen);
        return screen.get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static TextView bubble(Activity chat, int i) {
        return ((RecyclerView) chat.findViewById(R.id.chat_messages)).getChildAt(i).findViewById(R.id.chat_msg_text);
    }

    /** The last four messages shown. */
    private static List<String> bubbles(Activity chat) {
        List<String> texts = new ArrayList<>();
        RecyclerView list = chat.findViewById(R.id.chat_messages);
        // The start index is clamped at 0 so a list with fewer than four rows returns them all.
        // For six children, indices 2 to 5 are read.
        for (int i = Math.max(0, list.getChildCount() - 4); i < list.getChildCount(); i++) texts.add(bubble(chat, i).getText().toString());
        return texts;
    }

    /** The texts of a list's rows (useful expressions or quick replies). */
    private static List<String> rows(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Manage rows show their text in contentTV and quick-reply rows in tv_common_content.
            // One helper therefore serves both lists.
            TextView text = row.findViewById(R.id.contentTV) != null ? row.findViewById(R.id.contentTV) : row.findViewById(R.id.tv_common_content);
            texts.add(text.getText().toString());
        }
        return texts;
    }

    /** Types into the add / edit dialog and confirms. */
    private static void edit(FragmentActivity activity, String content) {
        // The dialog is shown by a click that is posted on the main looper. Idling attaches it
        // first, so the lookup by the "edit" tag finds it.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("edit");
        ((TextView) dialog.requireView().findViewById(R.id.contentET)).setText(content);
        dialog.requireView().findViewById(R.id.confirmTV).performClick();
        // Idling again runs the work the confirm click posted, before the caller checks the list.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void longPressAndDrag(RecyclerView list, View row, float dy) {
        long now = SystemClock.uptimeMillis();
        float x = row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Holding for a second on the main looper's clock lets the long press register before any
        // move arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The finger moves in ten equal steps of dy / 10, each followed by 50 ms. For dy of 150,
        // that is 15 pixels a step.
        for (int step = 1; step <= 10; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y + dy * step / 10, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y + dy, 0));
        // Idling after the release lets the drop finish before sorting is switched off.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
