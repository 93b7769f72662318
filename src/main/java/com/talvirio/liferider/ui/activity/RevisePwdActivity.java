/*
 * Changes the password: the confirm button checks that both fields are filled, posts the old and
 * new passwords through a new RevisePwdPresenter, and the two result callbacks report the outcome,
 * closing the screen only on success.
 */
package com.talvirio.liferider.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixrotra.frame.utils.LG;
import com.talvirio.liferider.R;
import com.talvirio.liferider.base.activity.BaseActivity;
import com.talvirio.liferider.bean.CommonBean;
import com.talvirio.liferider.contract.IRevisePwd;
import com.talvirio.liferider.presenter.RevisePwdPresenter;
import com.talvirio.liferider.util.DeliverDataUtil;
import com.talvirio.liferider.util.PublicUtil;

//修改密码：旧密码换新密码
public class RevisePwdActivity extends BaseActivity implements IRevisePwd.IRevisePwdView {

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.old_pwd_et)
    EditText oldPwdEt;
    @BindView(R.id.new_pwd_et)
    EditText newPwdEt;
    private String TAG = "RevisePwdActivity";

    @Override
    protected int getLayout() {
        return R.layout.activity_revise_pwd;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titleTv.setText("修改密码");
    }

    @OnClick({R.id.return_iv, R.id.sure_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.return_iv:
                finish();
                break;
            case R.id.sure_tv:
                revisePwd();
                break;
        }
    }

    private void revisePwd() {
        // The && stops at the first failing check, so at most one message is passed per tap and
        // nothing is posted unless both fields pass.
        if (PublicUtil.judgeFilled(this, oldPwdEt, "旧密码不能为空") && PublicUtil.judgeFilled(this, newPwdEt, "新密码不能为空")) {
            RevisePwdPresenter presenter = new RevisePwdPresenter(this);
            presenter.post(DeliverDataUtil.oldPwdRevise(newPwdEt, oldPwdEt));
        }
    }

    @Override
    public void revisePwdData(CommonBean data) {
        LG.e(TAG, "修改旧密码数据，data=" + data);
        // Only info 100 is success; any other value, like a failed request in revisePwdFail, gives
        // the same failure toast and keeps the screen open for another try.
        if (data.info == 100) {
            toast("密码修改成功");
            finish();
        } else {
            toast("密码修改失败");
        }
    }

    @Override
    public void revisePwdFail(String msg) {
        toast("密码修改失败");
    }
}
