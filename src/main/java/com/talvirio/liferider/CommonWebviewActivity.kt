/*
 * Shows a web page passed in by intent extras inside a WebView, under a title bar that starts with
 * the caller's title and switches to the page's own title once the page reports one. gotoPage
 * packs the title and url under KEY_TITLE and KEY_URL, and init reads them back. A JavaScript
 * bridge named "android" lets page script call orderCopy with a JSON string, and the orderId field
 * of that string is put on the clipboard. The back icon and the key-back hook both call back(),
 * which steps through the WebView history before it closes the activity.
 */
package com.talvirio.liferider

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.talrera.base.app.library.BasePresenter
import com.talrera.base.app.library.BaseView
import com.talrera.common.utils.library.ToastUtil
import kotlinx.android.synthetic.main.activity_common_webview.*
import org.json.JSONObject

class CommonWebviewActivity : PushBaseActivity<BaseView, BasePresenter<BaseView>>() {

    override fun init() {
        // Page scripts run only with JavaScript on, and the orderCopy bridge below can only be
        // reached from those scripts.
        webView.settings.javaScriptEnabled = true

        //添加js方法
        webView.addJavascriptInterface(object : Any() {
            @JavascriptInterface
            fun orderCopy(str: String) {
                try {
                    // If the JSON is malformed, it throws here and the catch below swallows the
                    // error, so nothing is copied and no toast is shown.
                    val orderId = JSONObject(str).optString("orderId")

                    val clipboardManager =
                        getSystemService(Context.CLIPBOARD_SERVICE)
                    // The is-check skips copying and the toast if the service is null or of
                    // another type.
                    if (clipboardManager is ClipboardManager) {
                        val clipData = ClipData.newPlainText("Label", orderId)
                        clipboardManager.setPrimaryClip(clipData)
                        ToastUtil.showToast("复制成功")
                    }
                } catch (ignored: Exception) {
                }
            }
        }, "android")

        ivBack.setOnClickListener {
            back()
        }

        tvTitle.text = intent.getStringExtra(KEY_TITLE)

        webView.loadUrl(intent.getStringExtra(KEY_URL))

        webView.webChromeClient = object : WebChromeClient() {

            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                if (!TextUtils.isEmpty(title)) {
                    tvTitle.text = title
                }
            }

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // The loading overlay from the end of init stays up until progress first reaches
                // 100.
                if (newProgress == 100) {
                    hideLoading()
                }
            }
        }

        showLoading()
    }

    companion object {
        const val KEY_TITLE = "title"
        const val KEY_URL = "url"

        fun gotoPage(context: Context, title: String, url: String) {
            val intent = Intent(context, CommonWebviewActivity::class.java)
            intent.putExtra(KEY_TITLE, title)
            intent.putExtra(KEY_URL, url)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId() = R.layout.activity_common_webview

    override fun onKeyBack(isKeyBack: Boolean) {
        back()
    }

    private fun back() {
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The WebView is destroyed after the base teardown, so no page work continues once the
        // activity is gone.
        webView.destroy()
    }
}
