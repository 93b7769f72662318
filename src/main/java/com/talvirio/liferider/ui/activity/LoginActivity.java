/*
 * Phone-and-password login screen that also leads to password recovery and rider registration.
 * initPresenter creates the LoginPresenter kept in loginPresenter. login validates the fields,
 * shows loading and posts the request built by DeliverDataUtil.login with the device IMEI. The
 * answer arrives in loginData, which on info 100 with a rider copies the profile into the AppState
 * singleton and opens MainActivity, or in loginFail. Two back presses within two seconds exit the
 * app.
 */
package com.talvirio.liferider.ui.activity;

import android.os.Bundle;
import androidx.annotation.NonNull;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixrotra.frame.AppManager;
import com.ixrotra.frame.base.BasePresenter;
import com.ixrotra.frame.utils.LG;
import com.talvirio.liferider.R;
import com.talvirio.liferider.base.activity.BaseMVPCompatActivity;
import com.talvirio.liferider.base.frame.AppState;
import com.talvirio.liferider.bean.LoginBean;
import com.talvirio.liferider.contract.ILogin;
import com.talvirio.liferider.presenter.LoginPresenter;
import com.talvirio.liferider.util.DeliverDataUtil;
import com.talvirio.liferider.util.PublicUtil;

/***
 * 登录
 */

public class LoginActivity extends
        BaseMVPCompatActivity<LoginPresenter, ILogin.ILoginModel> implements ILogin.ILoginView {

    @BindView(R.id.return_iv)
    ImageView returnIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.pwd_et)
    EditText pwdEt;
    @BindView(R.id.see_pwd_iv)
    ImageView seePwdIv;
    @BindView(R.id.forget_pwd_tv)
    TextView forgetPwdTv;
    @BindView(R.id.login_tv)
    TextView loginTv;
    @BindView(R.id.rider_tv)
    TextView riderTv;

    /**
     * Assigned only in initPresenter; login posts through it, so it stays null until initPresenter
     * has run.
     */
    private LoginPresenter loginPresenter;

    private String TAG = "LoginActivity";

    /**
     * False means the password is masked; each tap on see_pwd_iv flips it together with the icon.
     */
    private boolean isSeePsw = false;

    @Override
    protected int getLayout() {
        return R.layout.old_activity_login;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // INVISIBLE keeps the title bar's layout while hiding the back arrow; back presses go
        // through onKeyDown instead.
        returnIv.setVisibility(View.INVISIBLE);
        titleTv.setText("登录");
    }

    @OnClick({R.id.see_pwd_iv, R.id.forget_pwd_tv, R.id.rider_tv, R.id.login_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.see_pwd_iv:  //查看密码
                if(!isSeePsw){
                    // HideReturnsTransformationMethod shows the password as plain text, and
                    // PasswordTransformationMethod masks it again.
                    pwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    seePwdIv.setImageResource(R.mipmap.btn_login_visible);
                    isSeePsw = true;
                }else{
                    pwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    seePwdIv.setImageResource(R.mipmap.btn_login_novisible);
                    isSeePsw = false;
                }
                break;
            case R.id.forget_pwd_tv: //忘记密码
                startActivity(ForgetPwdActivity.class);
                break;
            case R.id.rider_tv: //成为骑士
                startActivity(IdentityProveActivity.class);
                break;
            case R.id.login_tv: //登录
                login();
                break;
            default:
                break;
        }
    }

    // 登录
    private void login() {
        // judgeLogin gates the request, so loading() is only shown when a request is actually
        // posted.
        if (PublicUtil.judgeLogin(this,phoneEt,pwdEt)) {
            loading();
            loginPresenter.post(DeliverDataUtil.login(phoneEt,pwdEt,PublicUtil.getIMEI(this)));
        }
    }


    @NonNull
    @Override
    public BasePresenter initPresenter() {
        loginPresenter = new LoginPresenter(this);
        return loginPresenter;
    }


    @Override
    public void loginData(LoginBean data) {
        LG.e("LoginActivity","登录数据: data="+data.info);
        dismiss();
        // Success needs info 100 and a non-null rider; with info 100 but no rider, only the dialog
        // is dismissed, with no toast and no navigation.
        if(data.info==100){
            if(data.rider!=null){
                // Every rider field is copied into AppState so other screens can read it from
                // there; setAutoStatus(1) is set on every successful login.
                AppState.getInstance().setRiderId(data.rider.id);
                AppState.getInstance().setAuthentication_token(data.rider.authentication_token);

                AppState.getInstance().setRiderAddress(data.rider.riderAddress);
                AppState.getInstance().setRiderBankNo(data.rider.riderBankNo);
                AppState.getInstance().setRiderBankName(data.rider.riderBankName);
                AppState.getInstance().setStatus(data.rider.status);
                AppState.getInstance().setRiderAge(data.rider.riderAge);
                AppState.getInstance().setRiderSex(data.rider.riderSex);
                AppState.getInstance().setRiderName(data.rider.riderName);
                AppState.getInstance().setRiderHead(data.rider.riderHead);
                AppState.getInstance().setRiderCardNo(data.rider.riderCardNo);
                AppState.getInstance().setRiderPhone(data.rider.riderPhone);
                AppState.getInstance().setAutoStatus(1);

                LG.e(TAG,"id="+ AppState.getInstance().getRiderId());
                LG.e(TAG,"addr="+ AppState.getInstance().getRiderAddress());
                LG.e(TAG,"bankNo="+ AppState.getInstance().getRiderBankNo());
                LG.e(TAG,"bankName="+ AppState.getInstance().getRiderBankName());
                LG.e(TAG,"status="+ AppState.getInstance().getStatus());
                LG.e(TAG,"riderAge="+ AppState.getInstance().getRiderAge());
                LG.e(TAG,"riderSex="+ AppState.getInstance().getRiderSex());
                LG.e(TAG,"riderName="+ AppState.getInstance().getRiderName());
                LG.e(TAG,"cardNo="+ AppState.getInstance().getRiderCardNo());
                LG.e(TAG,"phone="+ AppState.getInstance().getRiderPhone());
                // MainActivity is started without finishing this screen.
                startActivity(MainActivity.class);
            }
        }else{
            toast("登录失败");
        }

    }

    @Override
    public void loginFail(String data) {
        dismiss();
        loadFail();
        cancelLoad();
    }


    /**
     * Time of the last back press that showed the exit toast; starting at 0 makes the first press
     * always show the toast.
     */
    private long exitTime =0;

    /**
     * 是否退出应用
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        // Example: a press at 10000 ms stores 10000 and toasts; a press at 11500 is 1500 ms later
        // (not over 2000) and exits; a press at 12500 would toast again. Returning without calling
        // super keeps the default back action from running.
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
            if((System.currentTimeMillis() - exitTime) > 2000){
                toast("再按一次退出程序");
                exitTime = System.currentTimeMillis();
            } else {
                // AppManager.appExit runs first, then System.exit(0), then killProcess for this
                // process.
                AppManager.appExit(this);
                System.exit(0);
                android.os.Process.killProcess(android.os.Process.myPid());
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


}
