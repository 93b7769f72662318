/*
 * Splash screen that requires the user agreement to be accepted, then runs a three-second
 * countdown and routes by the cached rider status. The agreement flag is read once from SPUtil.
 * When it is 0, an AppTipDialog is shown. Accepting starts the countdown, and refusing twice
 * stores 0 and ends the process. The countdown subscription lives in mCompositeDisposable. Both
 * its completion and a tap on the skip view call toNext, which disposes the container and opens
 * MainActivity or the password login screen.
 */
package com.talvirio.liferider.login.activity

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity

import cn.jpush.android.api.JPushInterface

import com.talrera.common.utils.library.SPUtil
import com.talrera.common.utils.library.ViewUtils
import com.talvirio.liferider.MainActivity
import com.talvirio.liferider.R
import com.talvirio.liferider.broadcastreceiver.HttpInfoReceiver
import com.talvirio.liferider.dialog.AlertDialogMe
import com.talvirio.liferider.dialog.AppTipDialog
import com.talvirio.liferider.mine.data.UserInfoUtils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver

import java.util.concurrent.TimeUnit

import kotlin.system.exitProcess

import kotlinx.android.synthetic.main.activity_loading.*

class LoadingActivity : AppCompatActivity(), View.OnClickListener {

    private var mCompositeDisposable: CompositeDisposable? = null
    private var permissions = arrayOf(
        Manifest.permission.RECEIVE_BOOT_COMPLETED,
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA,
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.READ_SYNC_SETTINGS
    )
    private var mPermissionList: List<String> = ArrayList()

    // Lazy, so the cache is read on first access only, and later writes to "agreement" are not
    // seen by isAgree.
    private val agreeValue by lazy {
        SPUtil.getInstance().getCache("agreement", 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        /*
         * 设置Activity的布局方式
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//4.4及以上
            // A window feature must be requested before setContentView adds content, so this block
            // runs before the layout is set.
            this.requestWindowFeature(Window.FEATURE_NO_TITLE) //隐藏标题栏
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            ) //设置为全屏显示
            val attrs: WindowManager.LayoutParams = window.attributes
            attrs.systemUiVisibility =
                View.SYSTEM_UI_FLAG_IMMERSIVE or
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            window.setAttributes(attrs)
        }

        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_loading)

        // Created once per activity instance. startAnimation, toNext and onDestroy all dereference
        // it with !!.
        if (mCompositeDisposable == null) {
            mCompositeDisposable = CompositeDisposable()
        }

        HttpInfoReceiver.registerHomeKeyReceiver(applicationContext)


       // 0 means not yet agreed. Any other value skips the dialog and starts the countdown
       // directly.
       if (isAgree() == 0) {//尚未同意用户协议
           showUserAgreementAlertDialog()
        }else{
           startAnimation()//开始动画
        }
    }


    private fun showUserAgreementAlertDialog(){
        var dialogFragment =AppTipDialog.newInstance()
        dialogFragment.show(supportFragmentManager,"app_tip")
        dialogFragment.setOnBtnClickListener(object :AppTipDialog.OnBtnClickListener{
            override fun onNegativeBtnClicked() {
               val alertDialogMe = AlertDialogMe(this@LoadingActivity)
                   .builder()
               alertDialogMe
                    .setMsg("您需要同意《生活Plus骑手用户协议》和《生活Plus骑手隐私政策》，才能继续使用我们的服务。")
                    .setCancelable(false)
                    .setPositiveButton("去同意"){
                        alertDialogMe.dismiss()
                    }
                    .setNegativeButton("仍不同意"){
                        // Stores 0 again, so the agreement dialog appears on the next launch too.
                        SPUtil.getInstance().setCache("agreement",0)
                        finish()
                        // Ends the process at once, right after the finish request.
                        exitProcess(0)
                    }
                    .show()

            }

            override fun onPositiveBtnClicked() {
                startAnimation()
            }

        })
    }


    fun startAnimation() {
        // doOnSubscribe makes the skip view visible, so a repeated call does nothing and only one
        // timer runs.
        if (ll_skip.visibility != View.VISIBLE) {
            // 开启倒计时
            mCompositeDisposable!!.add(
                countDown(3)
                    .doOnSubscribe {
                        ll_skip.visibility = View.VISIBLE
                        ll_skip.setOnClickListener(this@LoadingActivity)
                        tv_count_down.setText("3")
                    }
                    .subscribeWith(object : DisposableObserver<Int>() {
                        override fun onNext(t: Int) {
                            tv_count_down.setText(t.toString())
                        }

                        override fun onError(e: Throwable) {

                        }

                        // Reached after the value 0 is shown, roughly three seconds after
                        // subscribing.
                        override fun onComplete() {
                            toNext()
                        }

                    })
            )
        }
    }


    /**
     * 倒计时
     */
    private fun countDown(time: Int): Observable<Int> {
        var time = time
        // Negative input is clamped to 0. interval fires its first tick with no delay, map turns
        // tick n into countTime minus n, and take keeps countTime+1 values. So countDown(3) emits
        // 3, 2, 1, 0 and then completes.
        if (time < 0) time = 0
        val countTime = time
        return Observable.interval(0, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .map { aLong -> countTime - aLong.toInt() }
            .take((countTime + 1).toLong())
    }


    /**
     * 跳转页面
     */
    private fun toNext() {

        // Disposing stops the timer, so after a skip tap onComplete cannot call toNext a second
        // time.
        if (!mCompositeDisposable!!.isDisposed) mCompositeDisposable!!.dispose()

        // Concatenating with an empty string turns any cached value into text, and a null one
        // becomes "null", which falls into else.
        var riderStatus = "" + SPUtil.getInstance().getCache("rider_status")
        when (riderStatus) {
            "0" -> {
                startActivity(Intent(this, LoginPasswordActivity::class.java))
                finish()
            }
            "1" -> {
                // Only status "1" sets the push alias to the region id and opens MainActivity.
                // Every other value, including unknown ones, opens LoginPasswordActivity.
                JPushInterface.setAlias(this,18, UserInfoUtils.getRegionId())
                var intent = Intent(this, MainActivity::class.java)
                startActivity(intent)
                finish()
            }
            "2" -> {
                startActivity(Intent(this, LoginPasswordActivity::class.java))
                finish()
            }
            "4" -> {
                startActivity(Intent(this, LoginPasswordActivity::class.java))
                finish()
            }
            else -> {
                startActivity(Intent(this, LoginPasswordActivity::class.java))
                finish()
            }
        }

    }


    override fun onClick(v: View) {
        when (v.id) {
            R.id.ll_skip -> {
                // Rapid repeated taps are ignored, so the skip view does not trigger repeated
                // navigation.
                if (!ViewUtils.isFastDoubleClick()) {
                    toNext()
                }
            }
        }
    }



    override fun onDestroy() {
        // Disposing here stops the interval when the activity is destroyed before the countdown
        // ends, so toNext is not called afterwards.
        if (!mCompositeDisposable!!.isDisposed) {
            mCompositeDisposable!!.dispose()
        }
        super.onDestroy()
    }


   // Returns the lazily read flag, with 0 meaning the agreement has not been accepted.
   private fun isAgree():Int{
        return  agreeValue
    }






}
