/*
 * Message content screen that sets its title and finishes when the return icon is tapped.
 */
package com.talvirio.liferider.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talvirio.liferider.R;
import com.talvirio.liferider.base.activity.BaseActivity;

/***
 * 消息内容
 */
public class MsgContentActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView titleTv;

    @Override
    protected int getLayout() {
        return R.layout.activity_msg_content;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titleTv.setText("消息内容");
    }

    /**
     * Only return_iv is bound, so in practice the switch only ever takes the finish branch.
     */
    @OnClick(R.id.return_iv)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.return_iv:
                finish();
                break;
            default:
                break;
        }
    }
}
