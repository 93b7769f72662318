/*
 * Binds each JMessage message to one row: its direction sets the row's alignment and background,
 * and its content sets the text. Text content is scanned for every emoji in
 * DefEmoticons.sEmojiArray, and onEmojiDisplay covers each match with an image span of that
 * emoji's icon.
 */
package com.talvirio.liferider.chat.adapter

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ImageSpan
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import cn.jpush.im.android.api.content.LocationContent
import cn.jpush.im.android.api.content.TextContent
import cn.jpush.im.android.api.enums.MessageDirect
import cn.jpush.im.android.api.model.Message
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talvirio.liferider.R
import com.talvirio.liferider.chat.emoji.DefEmoticons
import com.talvirio.liferider.chat.emoji.EmojiDisplayListener

/**
 * 聊天消息: sent ones on the right, received ones on the left; emoji show as their images, a location as its address.
 */
class ChatMessageAdapter : BaseQuickAdapter<Message, BaseViewHolder>(R.layout.item_chat_message, ArrayList()), EmojiDisplayListener {
    override fun convert(helper: BaseViewHolder?, item: Message?) {
        if (helper == null || item == null) return
        val sent = item.direct == MessageDirect.send
        // Sent messages align to the end on the #FFE3CC background; received ones align to the
        // start on white.
        helper.getView<LinearLayout>(R.id.chat_msg_row).gravity = if (sent) Gravity.END else Gravity.START
        val textView = helper.getView<TextView>(R.id.chat_msg_text)
        textView.setBackgroundColor(if (sent) Color.parseColor("#FFE3CC") else Color.WHITE)
        val content = item.content
        if (content is LocationContent) {
            textView.text = "[位置] " + content.address
            return
        }
        // Other content types get an empty text so a recycled row does not keep an earlier
        // message.
        if (content !is TextContent) {
            textView.text = ""
            return
        }
        val text = SpannableString(content.text)
        // Each match is covered, and the next search starts at the end of that match: two copies
        // of a two-character emoji in a four-character text get spans 0–2 and 2–4.
        for (emoji in DefEmoticons.sEmojiArray) {
            var start = text.indexOf(emoji.emoji)
            while (start >= 0) {
                onEmojiDisplay(mContext, text, emoji.emoji, start, start + emoji.emoji.length, emoji.icon)
                start = text.indexOf(emoji.emoji, start + emoji.emoji.length)
            }
        }
        textView.text = text
    }

    override fun onEmojiDisplay(context: Context, text: Spannable, emojiTxt: String, start: Int, end: Int, emojiResId: Int) {
        // Icons are drawn 20 dp square: at density 3.0 that is 60 px.
        val size = (20 * context.resources.displayMetrics.density).toInt()
        // ImageSpan draws the drawable within its bounds, so they must be set; a missing resource
        // throws here through the !! operator.
        val drawable = ContextCompat.getDrawable(context, emojiResId)!!.apply { setBounds(0, 0, size, size) }
        text.setSpan(ImageSpan(drawable), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
