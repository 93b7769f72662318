/*
 * Screen for other settings that shows the app version and a switch mirroring the auto status
 * stored in the AppState singleton. initView fills the title, version text and switch state from
 * AppState. onViewClicked then either closes the screen or flips the stored status and re-syncs
 * the switch. The binding class wires the views and click handlers after ButterKnife.bind runs in
 * onCreate.
 */
package com.talvirio.liferider.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixrotra.frame.utils.StringUtils;
import com.talvirio.liferider.R;
import com.talvirio.liferider.base.activity.BaseActivity;
import com.talvirio.liferider.base.frame.AppState;

public class ActivityVersion extends BaseActivity {


    @BindView(R.id.state_bar_layout)
    LinearLayout stateBarLayout;
    @BindView(R.id.view_title_top)
    TextView viewTitleTop;
    @BindView(R.id.return_iv)
    ImageView returnIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.right_iv)
    ImageView rightIv;
    @BindView(R.id.view_title_line)
    View viewTitleLine;
    @BindView(R.id.acbar_bg)
    RelativeLayout acbarBg;
    @BindView(R.id.action_bar_layout)
    RelativeLayout actionBarLayout;
    @BindView(R.id.automatic_sw)
    Switch automaticSw;
    @BindView(R.id.version_tv)
    TextView versionTv;
    @BindView(R.id.version_rl)
    RelativeLayout versionRl;


    @Override
    protected int getLayout() {
        return R.layout.activity_version;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titleTv.setText("其它设置");
        // The version name from StringUtils is prefixed with "V" for display.
        versionTv.setText("V" + StringUtils.getVerName(this));

        // Only a stored value of exactly 1 shows as checked; any other value, including 0, shows
        // unchecked.
        if (AppState.getInstance().getAutoStatus() == 1) {
            automaticSw.setChecked(true);
        } else {
            automaticSw.setChecked(false);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.return_iv, R.id.right_iv, R.id.automatic_sw})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.return_iv:
                finish();
                break;
            case R.id.automatic_sw:
                // The stored status, not the switch's own checked state, decides the new value,
                // and setChecked then forces the switch to match. For example, status 1 becomes 0
                // and the switch is unchecked; any other status becomes 1 and the switch is
                // checked.
                if (AppState.getInstance().getAutoStatus() == 1) { //否
                    automaticSw.setChecked(false);
                    AppState.getInstance().setAutoStatus(0);
                } else {
                    AppState.getInstance().setAutoStatus(1);
                    automaticSw.setChecked(true);
                }
                break;
        }
    }
}
