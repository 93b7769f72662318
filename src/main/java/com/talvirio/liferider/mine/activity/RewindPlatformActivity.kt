/*
 * Collects a rider's reason for sending an order back to the platform and submits it through
 * RewindPlatformPresenter. The daily total, the used count and the order id arrive as intent
 * extras from goToPage and are read lazily on first use. The text watcher keeps tv_ok's selected
 * state as the validity flag, and the click handler reads that flag, then screens the text for
 * emoji, then submits the trimmed reason. The presenter's success callback changeOrderByRider
 * closes this screen and returns to MainActivity.
 */
package com.talvirio.liferider.mine.activity

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView

import com.talrera.common.utils.library.ToastUtil
import com.talvirio.liferider.MainActivity
import com.talvirio.liferider.PushBaseActivity
import com.talvirio.liferider.R
import com.talvirio.liferider.main.event.RefreshOrderProgressEvent
import com.talvirio.liferider.mine.presenter.RewindPlatformPresenter
import com.talvirio.liferider.mine.view.IRewindPlatformView

import kotlinx.android.synthetic.main.activity_rewind_platform.*

import org.greenrobot.eventbus.EventBus

class RewindPlatformActivity : PushBaseActivity<IRewindPlatformView, RewindPlatformPresenter>(),
    IRewindPlatformView {

    /**
     * This screen finishes first, then MainActivity is brought up with index 0. CLEAR_TOP with
     * SINGLE_TOP reuses an existing instance above which activities are cleared, and a
     * RefreshOrderProgressEvent is then posted.
     */
    override fun changeOrderByRider() {
        finish()
        val intent = Intent(this@RewindPlatformActivity, MainActivity::class.java)
        intent.putExtra("index", 0)
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        EventBus.getDefault().post(RefreshOrderProgressEvent())
    }

    /**
     * Both counters default to 0 when the extra is missing and are read only when init formats the
     * title.
     */
    private val changeOrderPlatformTotal: Int by lazy {
        intent.getIntExtra(KEY_CHANGE_ORDER_PLATFORM_TOTAL, 0)
    }
    private val currentChangeOrderPlatformCount: Int by lazy {
        intent.getIntExtra(KEY_CURRENT_CHANGE_ORDER_PLATFORM_COUNT, 0)
    }
    private val orderId: String by lazy { intent.getStringExtra(KEY_ORDER_ID) }

    override fun init() {
        tvTitle.text = "转回平台"
        // With a total of 3 and a current count of 1, the counts appear as "3" and "1/3" inside
        // the title.
        findViewById<TextView>(R.id.tv_rewind_platform_title).text =
            "(每天有${changeOrderPlatformTotal}次转回机会,${currentChangeOrderPlatformCount}/${changeOrderPlatformTotal})"
        findViewById<EditText>(R.id.et_rewind_platform).isSelected = false
        initListener()
    }

    fun initListener() {
        et_rewind_platform.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                val trim = s.toString().trim()
                if (TextUtils.isEmpty(trim)) {
                    findViewById<TextView>(R.id.tv_ok).isSelected = false
                } else {
                    // tv_ok's selected state is the validity flag: trimmed length must be within
                    // 2..120.
                    findViewById<TextView>(R.id.tv_ok).isSelected = trim.length in 2..120
                }
            }

        })
        findViewById<TextView>(R.id.tv_ok).setOnClickListener {
            // Relies on the watcher's flag, so text that was never edited leaves tv_ok unselected
            // and is rejected here.
            if (!tv_ok.isSelected) {
                ToastUtil.showToastCenter("请填写2-120字的转回理由！")
                return@setOnClickListener
            }
            val rewindReason = et_rewind_platform.text.toString()
            if (containsEmoji(rewindReason.trim())) {
                ToastUtil.showToastCenter("不支持输入表情")
                return@setOnClickListener
            }
            // The trimmed text is sent, matching the trimmed length that set the flag.
            mPresenter.changeOrderByRider(orderId, et_rewind_platform.text.toString().trim())
        }
    }

    override fun createPresenter(): RewindPlatformPresenter {
        return RewindPlatformPresenter()
    }

    /**
     * Returns true for tab, LF, CR, NUL and chars in 0x20..0xD7FF or 0xE000..0xFFFD. A UTF-16
     * surrogate half and other control characters return false.
     */
    private fun isEmojiCharacter(c: Char): Boolean {
        return (c.code == 0x0) ||
                (c.code == 0x9) ||
                (c.code == 0xA) ||
                (c.code == 0xD) ||
                ((c.code in 0x20..0xD7FF)) ||
                ((c.code in 0xE000..0xFFFD)) ||
                ((c.code in 0x10000..0x10FFFF))
    }

    /**
     * Returns true at the first char that isEmojiCharacter rejects. Any character beyond U+FFFF is
     * stored as a surrogate pair, so it always counts, and an empty string returns false.
     */
    fun containsEmoji(source: String): Boolean {
        val len = source.length
        for (i in 0 until len) {
            val codePoint = source[i]
            if (!isEmojiCharacter(codePoint)) { //如果不能匹配,则该字符是Emoji表情
                return true
            }
        }
        return false
    }

    companion object {
        const val KEY_CHANGE_ORDER_PLATFORM_TOTAL = "changeOrderPlatformTotal"
        const val KEY_CURRENT_CHANGE_ORDER_PLATFORM_COUNT = "currentChangeOrderPlatformCount"
        const val KEY_ORDER_ID = "orderId"
        fun goToPage(
            context: Context,
            changeOrderPlatformTotal: Int,
            currentChangeOrderPlatformCount: Int,
            orderId: String
        ) {
            val intent = Intent(context, RewindPlatformActivity::class.java)
            intent.putExtra(KEY_CHANGE_ORDER_PLATFORM_TOTAL, changeOrderPlatformTotal)
            intent.putExtra(KEY_CURRENT_CHANGE_ORDER_PLATFORM_COUNT, currentChangeOrderPlatformCount)
            intent.putExtra(KEY_ORDER_ID, orderId)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_rewind_platform
    }
}
