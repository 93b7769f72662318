/*
 * Runs a one-to-one JMessage conversation with the user named by the targetId extra, next to the
 * order it concerns. init wires the lists and buttons and shows the stored history. It then asks
 * ChatPresenter for the order, the chat info and the other side's info, and the presenter answers
 * through the ChatView methods, which fill the order header, the quick-reply list and the phone
 * numbers. Every outgoing message goes through send. The list is reloaded from the conversation
 * after a successful send or on a ChatUnReadEvent. Quick replies travel as a ChatOftenMessageEvent
 * through EventBus before they are sent.
 */
package com.talvirio.liferider.chat.activity

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import cn.jpush.im.android.api.JMessageClient
import cn.jpush.im.android.api.content.LocationContent
import cn.jpush.im.android.api.model.Conversation
import cn.jpush.im.android.api.model.Message
import cn.jpush.im.api.BasicCallback
import com.baidu.location.BDLocation
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talvirio.liferider.PushBaseActivity
import com.talvirio.liferider.R
import com.talvirio.liferider.chat.adapter.ChatMessageAdapter
import com.talvirio.liferider.chat.adapter.CommonTearManagementAdapter2
import com.talvirio.liferider.chat.data.req.GetChattingObjectInfoReq
import com.talvirio.liferider.chat.data.resp.GetChattingInfoResp
import com.talvirio.liferider.chat.data.resp.GetChattingObjectInfoResp
import com.talvirio.liferider.chat.data.resp.GetOrderInfoResp
import com.talvirio.liferider.chat.dialog.ChatBottomSelectDialog
import com.talvirio.liferider.chat.dialog.OnItemClickListener
import com.talvirio.liferider.chat.emoji.DefEmoticons
import com.talvirio.liferider.chat.emoji.EmojiBean
import com.talvirio.liferider.chat.presenter.ChatPresenter
import com.talvirio.liferider.chat.view.ChatView
import com.talvirio.liferider.event.ChatOftenMessageEvent
import com.talvirio.liferider.event.ChatUnReadEvent
import com.talvirio.liferider.event.SortMyReplyEvent
import com.talvirio.liferider.location.LocationCallback
import com.talvirio.liferider.location.LocationService
import com.talvirio.liferider.mine.data.UserInfoUtils
import kotlinx.android.synthetic.main.activity_chat.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 聊天: the order and the other side (the chat-info calls), and the messages with them through JMessage:
 * text, emoji, quick replies (the useful expressions) and the rider's location.
 */
class ChatActivity : PushBaseActivity<ChatView, ChatPresenter>(), ChatView {
    /**
     * Falls back to an empty string when the extra is missing; the same id names the conversation
     * and goes with all three presenter requests.
     */
    private val targetId by lazy { intent.getStringExtra("targetId") ?: "" }
    /**
     * Built lazily on first use with the targetAppKey extra; while it is null, showMessages does
     * nothing and send reports a failure.
     */
    private val conversation: Conversation? by lazy { Conversation.createSingleConversation(targetId, intent.getStringExtra("targetAppKey")) }
    private val messageAdapter = ChatMessageAdapter()
    private val replyAdapter = CommonTearManagementAdapter2()
    /**
     * Null until the presenter answers, and the reply-management button passes 0 for both scene
     * and identity type until then.
     */
    private var chattingInfo: GetChattingInfoResp? = null
    /**
     * Null until the presenter answers; call() dials nothing while it is.
     */
    private var objectInfo: GetChattingObjectInfoResp? = null

    override fun getLayoutId() = R.layout.activity_chat

    override fun createPresenter() = ChatPresenter()

    override fun isRegisterEventBus() = true

    override fun init() {
        tvTitle.text = "聊天"
        tvRigth.text = "电话"
        tvRigth.visibility = View.VISIBLE
        tvRigth.setOnClickListener { call() }
        chat_messages.layoutManager = LinearLayoutManager(this)
        chat_messages.adapter = messageAdapter
        // Every row is tappable, but showLocation acts only on location messages.
        messageAdapter.setOnItemClickListener { _, _, position -> showLocation(messageAdapter.data[position]) }
        chat_replies.layoutManager = LinearLayoutManager(this)
        chat_replies.adapter = replyAdapter
        // The tapped reply is not sent here: onChatOftenMessage below receives this event on the
        // main thread and sends it as text.
        replyAdapter.setOnItemChildClickListener { _, _, position ->
            EventBus.getDefault().post(ChatOftenMessageEvent(replyAdapter.data[position].content))
        }
        chat_emojis.layoutManager = GridLayoutManager(this, 8)
        // Built over a copy of sEmojiArray in the same order, so a grid position is also an index
        // into sEmojiArray.
        val emojiAdapter = object : BaseQuickAdapter<EmojiBean, BaseViewHolder>(R.layout.item_chat_emoji, DefEmoticons.sEmojiArray.toMutableList()) {
            override fun convert(helper: BaseViewHolder?, item: EmojiBean?) {
                helper?.getView<ImageView>(R.id.chat_emoji_icon)?.setImageResource(item!!.icon)
            }
        }
        emojiAdapter.setOnItemClickListener { _, _, position ->
            chat_input.text.insert(chat_input.selectionStart.coerceAtLeast(0), DefEmoticons.sEmojiArray[position].emoji)
        }
        chat_emojis.adapter = emojiAdapter
        chat_reply.setOnClickListener { showPanel(chat_reply_panel) }
        chat_emoji.setOnClickListener { showPanel(chat_emojis) }
        chat_reply_manage.setOnClickListener {
            UsefulExpressionsManageActivity.gotoPage(this, chattingInfo?.sceneType ?: 0, chattingInfo?.fromIdentityType ?: 0)
        }
        chat_send.setOnClickListener {
            // Blank input is not sent; the field is cleared at once, before the send result
            // arrives, so the text is not kept if sending fails.
            if (chat_input.text.isNotBlank()) {
                send(conversation?.createSendTextMessage(chat_input.text.toString()))
                chat_input.setText("")
            }
        }
        chat_location.setOnClickListener { sendLocation() }
        // Local history shows before any of the three requests below has answered.
        showMessages()
        mPresenter.getOrderInfo(intent.getStringExtra("orderNo"), targetId)
        mPresenter.getChattingInfo(jiToUserName = targetId)
        // A missing user id becomes 0, and a region id that is not an integer becomes null.
        mPresenter.getChattingObjectInfo(GetChattingObjectInfoReq(UserInfoUtils.getUserId() ?: 0, targetId, UserInfoUtils.regionId?.toIntOrNull()))
    }

    /**
     * Keeps at most one panel open, reading the visibility before both are hidden: tapping emoji
     * while the grid is open hides everything, and tapping reply then opens the reply panel alone.
     */
    private fun showPanel(panel: View) {
        val show = panel.visibility != View.VISIBLE
        chat_reply_panel.visibility = View.GONE
        chat_emojis.visibility = View.GONE
        panel.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Reloads the whole history from the conversation rather than appending to it, clears its
     * unread count and scrolls to the last message.
     */
    private fun showMessages() {
        val messages = conversation?.allMessage ?: return
        conversation?.resetUnreadCount()
        messageAdapter.setNewData(messages)
        chat_messages.scrollToPosition(messages.size - 1)
    }

    /**
     * A message shows in the list only after the server answers with code 0, when showMessages
     * reloads the history; any other code shows the server's message.
     */
    private fun send(message: Message?) {
        if (message == null) {
            showError("发送失败，聊天未登录")
            return
        }
        message.setOnSendCompleteCallback(object : BasicCallback() {
            override fun gotResult(responseCode: Int, responseMessage: String) {
                if (responseCode == 0) showMessages() else showError("发送失败，$responseMessage")
            }
        })
        JMessageClient.sendMessage(message)
    }

    /** The rider's position from the location service, sent with its address. */
    private fun sendLocation() {
        LocationService.instance.start()
        LocationService.instance.registerListener(object : LocationCallback {
            override fun callback(location: BDLocation?) {
                // A null fix is dropped; otherwise the message gets the fix's latitude and
                // longitude, an empty address when addrStr is null, and is sent from the UI
                // thread.
                location ?: return
                runOnUiThread { send(conversation?.createLocationMessage(location.latitude, location.longitude, 16, location.addrStr ?: "")) }
            }
        }, 0)
    }

    private fun showLocation(message: Message) {
        // Messages with any other content are ignored; the coordinates are passed on as strings.
        val location = message.content as? LocationContent ?: return
        startActivity(Intent(this, ChatLocationActivity::class.java)
            .putExtra("address", location.address)
            .putExtra("addressTitle", location.address)
            .putExtra("latitude", location.latitude.toString())
            .putExtra("longitude", location.longitude.toString()))
    }

    private fun call() {
        // Row 0 dials the other side's phone and row 1 the platform's.
        val dialog = ChatBottomSelectDialog.newInstance(arrayListOf("用户电话", "平台电话"))
        dialog.setOnItemClickListener(object : OnItemClickListener {
            override fun onClick(position: Int) {
                dialog.dismiss()
                val phone = if (position == 0) objectInfo?.toPhone else objectInfo?.platformPhone
                // ACTION_DIAL only opens the dialer with the number filled in; a null or empty
                // number, as before objectInfo arrives, does nothing.
                if (!phone.isNullOrEmpty()) startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))
            }
        })
        dialog.show(supportFragmentManager, "call")
    }

    override fun getChattingObjectInfo(t: GetChattingObjectInfoResp) {
        objectInfo = t
    }

    override fun getChattingInfo(t: GetChattingInfoResp) {
        chattingInfo = t
        // The info is kept for the reply-management button, and a null reply list is shown as an
        // empty one.
        replyAdapter.setNewData(t.usefulExpressions ?: ArrayList())
    }

    override fun getOrderInfo(t: GetOrderInfoResp) {
        // Without orderInfo the header keeps its defaults; otherwise the title becomes the order's
        // sendName.
        val order = t.orderInfo ?: return
        tvTitle.text = order.sendName
        chat_order_no.text = "订单号：${order.orderNo}"
        chat_order_goods.text = "${order.showDishName} 等${order.dishNum}件  ¥${order.actualPrice}"
        chat_order_address.text = "${order.sendName}  ${order.sendAddress}"
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatUnRead(event: ChatUnReadEvent) {
        // Reloads from the conversation, which also resets its unread count.
        showMessages()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatOftenMessage(event: ChatOftenMessageEvent) {
        send(conversation?.createSendTextMessage(event.messageOften))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSortMyReply(event: SortMyReplyEvent) {
        // Refetches the chat info, which reloads the quick-reply list through getChattingInfo.
        mPresenter.getChattingInfo(jiToUserName = targetId)
    }
}
