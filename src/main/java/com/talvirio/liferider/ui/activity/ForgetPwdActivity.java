/*
 * Screen for changing the password with a phone number and an SMS code. Requesting a code
 * validates the phone number, posts through CodePresenter and starts a 60-second countdown that
 * disables the code button. Submitting posts the phone, code and new password through
 * ForgetPwdPresenter once PublicUtil.judgeForgetPwd accepts them. The presenters report back
 * through the ICode and IForgetPwd view callbacks, and a successful change closes the screen. The
 * countdown is held in a field so that onDestroy can cancel it.
 */
package com.talvirio.liferider.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixrotra.frame.utils.LG;
import com.talvirio.liferider.R;
import com.talvirio.liferider.base.activity.BaseActivity;
import com.talvirio.liferider.bean.CodeBean;
import com.talvirio.liferider.bean.CommonBean;
import com.talvirio.liferider.contract.ICode;
import com.talvirio.liferider.contract.IForgetPwd;
import com.talvirio.liferider.presenter.CodePresenter;
import com.talvirio.liferider.presenter.ForgetPwdPresenter;
import com.talvirio.liferider.util.DeliverDataUtil;
import com.talvirio.liferider.util.PublicUtil;

//修改密码
public class ForgetPwdActivity extends BaseActivity implements ICode.ICodeView, IForgetPwd.IForgetPwdView {

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.get_code_tv)
    TextView getCodeTv;
    @BindView(R.id.code_et)
    EditText codeEt;
    @BindView(R.id.pwd_et)
    EditText pwdEt;
    @BindView(R.id.sure_tv)
    TextView sureTv;
    @BindView(R.id.return_iv)
    ImageView returnIv;
    @BindView(R.id.see_pwd_iv)
    ImageView seePwdIv;
    private String TAG = "ForgetPwdActivity";
    /**
     * Replaced by a new timer each time a code is requested; onDestroy cancels only the most
     * recent one.
     */
    private TimeCountFirst timeFirst;

    @Override
    protected int getLayout() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titleTv.setText("修改密码");
    }

    /**
     * Tracks whether the password is currently shown in plain text; it starts hidden.
     */
    private boolean isSeePsw = false;

    @OnClick({R.id.return_iv, R.id.get_code_tv, R.id.see_pwd_iv, R.id.sure_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.return_iv:
                finish();
                break;
            case R.id.get_code_tv:
                obtainTestCode();
                break;
            case R.id.see_pwd_iv:
                // HideReturnsTransformationMethod shows the characters, while
                // PasswordTransformationMethod masks them. The icon and flag are switched together
                // so the next tap reverses the change.
                if (!isSeePsw) { //密码可见
                    pwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    seePwdIv.setImageResource(R.mipmap.btn_login_visible);
                    isSeePsw = true;
                } else {
                    pwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    seePwdIv.setImageResource(R.mipmap.btn_login_novisible);
                    isSeePsw = false;
                }
                break;
            case R.id.sure_tv:
                revisePwd();
                break;
        }
    }

    private void obtainTestCode() {
        // Checks run in order: empty first, then the format check, and only then is a request
        // sent.
        if (TextUtils.isEmpty(phoneEt.getText().toString())) {
            toast("手机号输入不能为空！");
        } else if (!PublicUtil.checkPhone(phoneEt.getText().toString())) {
            toast("请输入正确的手机号码！");
        } else {
            CodePresenter presenter = new CodePresenter(this);
            presenter.post(DeliverDataUtil.getCode(phoneEt));

            // The countdown and the disabled button start as soon as the request is posted, before
            // the server answers. This runs for 60 seconds, ticking once per second.
            timeFirst = new TimeCountFirst(60 * 1000, 1000);  //倒计时
            timeFirst.start();
            getCodeTv.setEnabled(false);
        }
    }

    private void revisePwd() {
        // Nothing is sent when judgeForgetPwd returns false.
        if (PublicUtil.judgeForgetPwd(this, phoneEt, pwdEt)) {
            ForgetPwdPresenter presenter = new ForgetPwdPresenter(this);
            presenter.post(DeliverDataUtil.codeRevisePwd(phoneEt, codeEt, pwdEt));
        }
    }

    @Override
    public void codeData(CodeBean data) {
        LG.e(TAG, "获取验证码数据，code=" + data.code);
        LG.e(TAG, "获取验证码数据，info=" + data.info);
        // info 100 means the code was sent; any other value shows the failure toast.
        if (data.info == 100) {
            if (!TextUtils.isEmpty(data.code)) {
            }
        } else {
            toast("验证码获取失败");
        }
    }

    @Override
    public void codeFail(String data) {
        toast("验证码获取失败");
    }

    @Override
    public void forgetPwdData(CommonBean data) {
        LG.e(TAG, "手机号修改密码数据，data=" + data);
        // On info 100 the screen closes; otherwise the user stays here to retry.
        if (data.info == 100) {
            toast("密码修改成功");
            finish();
        } else {
            toast("密码修改失败");
        }
    }

    @Override
    public void forgetPwdFail(String data) {
        toast("密码修改失败");
    }

    /**
     * 计时器
     */
    class TimeCountFirst extends CountDownTimer {
        public TimeCountFirst(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
            // The integer division truncates, so a tick with 59,600 ms left shows 59.
            int second = (int) (l / 1000);
            getCodeTv.setText("获取验证码(" + second + "s)");
            // The button is disabled again on every tick to keep it locked for the whole
            // countdown.
            getCodeTv.setEnabled(false);
        }

        @Override
        public void onFinish() {
            // The label goes back to the full 60-second text and the button is enabled for another
            // request.
            getCodeTv.setText("获取验证码(60s)");
            getCodeTv.setEnabled(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is cancelled so that later ticks do not update views of a destroyed activity;
        // it is null if no code was ever requested.
        if (timeFirst != null) {
            timeFirst.cancel();
        }
    }
}
