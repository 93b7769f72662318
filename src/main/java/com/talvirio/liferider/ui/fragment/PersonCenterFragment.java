/*
 * Shows the rider's profile, rating and order totals, and lets the rider switch between on duty
 * and off duty or log out. initUI registers for PersonCenterEvent, sets up pull-to-refresh and
 * calls initRiderData. initRiderData creates the TraceUtil helper once and posts the personal-data
 * request, whose reply lands in riderPersonData or riderPersonDataFail. The duty button and logout
 * post work or rest requests, and their callbacks update the icon, label, JPush alias, trace
 * service and AppState work flag. The AppState singleton is shared with other screens: its work
 * flag decides which request riderState sends, and its exit flag tells riderRestData whether a
 * successful rest should end the session.
 */
package com.talvirio.liferider.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.map.MapView;
import com.baidu.trace.model.TraceLocation;
import com.bumptech.glide.Glide;
import com.ixrotra.frame.rxbus.RxBus;
import com.ixrotra.frame.rxbus.Subscribe;
import com.ixrotra.frame.utils.LG;
import com.talvirio.liferider.R;
import com.talvirio.liferider.RiderApplication;
import com.talvirio.liferider.base.fragment.BaseFragment;
import com.talvirio.liferider.base.frame.AppState;
import com.talvirio.liferider.bean.CommonBean;
import com.talvirio.liferider.bean.RiderPersonDataBean;
import com.talvirio.liferider.contract.IRiderPersonData;
import com.talvirio.liferider.contract.IRiderRest;
import com.talvirio.liferider.contract.IRiderWork;
import com.talvirio.liferider.event.PersonCenterEvent;
import com.talvirio.liferider.presenter.RiderPersonDataPresenter;
import com.talvirio.liferider.presenter.RiderRestPresenter;
import com.talvirio.liferider.presenter.RiderWorkPresenter;
import com.talvirio.liferider.ui.activity.ActivityVersion;
import com.talvirio.liferider.ui.activity.DataCensusActivity;
import com.talvirio.liferider.ui.activity.LoginActivity;
import com.talvirio.liferider.ui.activity.MyMessageActivity;
import com.talvirio.liferider.ui.activity.PersonDataActivity;
import com.talvirio.liferider.ui.activity.RevisePwdActivity;
import com.talvirio.liferider.ui.activity.TodayCompleteOrderActivity;
import com.talvirio.liferider.util.DeliverDataUtil;
import com.talvirio.liferider.util.DialogUtil;
import com.talvirio.liferider.util.PublicUtil;
import com.talvirio.liferider.util.ShareUtil;
import com.talvirio.liferider.utils.TraceUtil;
import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;

/**
 * 个人中心
 */

public class PersonCenterFragment extends BaseFragment implements IRiderPersonData.IRiderPersonDataView, IRiderWork.IRiderWorkView, IRiderRest.IRiderRestView {

    /**
     * Views below are injected by ButterKnife from the layout named in getLayout, which also holds
     * the click targets listed in onViewClicked.
     */
    @BindView(R.id.head_photo_iv)
    CircleImageView headPhotoIv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.arrow_iv)
    ImageView arrowIv;
    @BindView(R.id.revise_pwd_tv)
    TextView revisePwdTv;
    @BindView(R.id.exit_login_tv)
    TextView exitLoginTv;
    @BindView(R.id.grade_tv)
    TextView gradeTv;
    @BindView(R.id.work_iv)
    ImageView workIv;
    @BindView(R.id.work_tv)
    TextView workTv;
    @BindView(R.id.order_tv)
    TextView orderTv;
    @BindView(R.id.data_total_tv)
    TextView dataTotalTv;
    @BindView(R.id.money_tv)
    TextView moneyTv;
    @BindView(R.id.order_total_tv)
    TextView orderTotalTv;
    /**
     * Despite its id, riderPersonData writes the on-time rate into this view as a percentage.
     */
    @BindView(R.id.deduct_total_tv)
    TextView deductTotalTv;

    @BindView(R.id.map_view)
    MapView mapView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Created once by initRiderData, which initUI always calls, and then used by initTrace, the
     * work and rest callbacks and onDestroy.
     */
    public TraceUtil traceUtil;


    public static PersonCenterFragment newInstance() {

        Bundle args = new Bundle();

        PersonCenterFragment fragment = new PersonCenterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_person_center;
    }

    /**
     * 完善个人资料
     */
    @Subscribe
    public void rxBusEvent(PersonCenterEvent event) {
        // Posted when profile data changes elsewhere. This reloads only the rider data and does
        // not set up the trace helper the way initRiderData does.
        RiderPersonDataPresenter riderPersonDataPresenter = new RiderPersonDataPresenter(this);
        // The dialog opened here is closed by dismiss() when riderPersonData runs.
        loading();
        riderPersonDataPresenter.post(DeliverDataUtil.riderPersonData(AppState.getInstance().getRiderId()));
    }

    @Override
    public void initUI(View view, @Nullable Bundle savedInstanceState) {

        // Registration lets rxBusEvent receive PersonCenterEvent; onDestroy unregisters it.
        RxBus.get().register(this);

        swipeRefreshLayout.setColorSchemeColors(Color.BLUE, Color.GREEN, Color.YELLOW, Color.RED);
        // For SwipeRefreshLayout this is the pull distance, in pixels, that must be reached before
        // onRefresh fires.
        swipeRefreshLayout.setDistanceToTriggerSync(300);
        swipeRefreshLayout.setProgressBackgroundColorSchemeColor(Color.WHITE);
        swipeRefreshLayout.setSize(SwipeRefreshLayout.LARGE);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // riderPersonData and riderPersonDataFail both call setRefreshing(false), so the
                // pull indicator ends whichever way the reload finishes.
                if (swipeRefreshLayout.isRefreshing()) {
                    initRiderData();
                }
            }
        });
        initRiderData();
    }

    /**
     * The null check keeps a pull-to-refresh from creating and starting a second TraceUtil, while
     * each call still posts a fresh data request for the current rider id.
     */
    private void initRiderData() {
        //地图轨迹跟踪
        if (traceUtil == null) {
            traceUtil = new TraceUtil(getActivity());
            traceUtil.init();
            traceUtil.startRealTimeLoc(5);
        }

        RiderPersonDataPresenter riderPersonDataPresenter = new RiderPersonDataPresenter(this);
        loading();
        riderPersonDataPresenter.post(DeliverDataUtil.riderPersonData(AppState.getInstance().getRiderId()));
    }

    @OnClick({R.id.msg_iv, R.id.arrow_iv, R.id.work_iv, R.id.finish_order_rl, R.id.data_total_tv, R.id.revise_pwd_tv, R.id.revise_pwd_other, R.id.exit_login_tv})
    public void onViewClicked(View view) {
        // Each case opens one screen, except work_iv, which toggles duty through riderState, and
        // exit_login_tv, which asks for confirmation before logging out.
        switch (view.getId()) {
            case R.id.msg_iv://消息
                startNewActivity(MyMessageActivity.class);
                break;
            case R.id.arrow_iv://个人资料
                startNewActivity(PersonDataActivity.class);
                break;
            case R.id.work_iv://上班
                riderState();
                break;
            case R.id.finish_order_rl://已完成订单
                startNewActivity(TodayCompleteOrderActivity.class);
                break;
            case R.id.data_total_tv://今日订单统计
                startNewActivity(DataCensusActivity.class);
                break;
            case R.id.revise_pwd_tv://修改密码
                startNewActivity(RevisePwdActivity.class);
                break;
            case R.id.revise_pwd_other:
                startNewActivity(ActivityVersion.class);
                break;
            case R.id.exit_login_tv://退出登录
                // The flag is raised before the dialog so that riderRestData, reached after onSure
                // posts the rest request, takes its logout branch; onCancel, riderRestFail and a
                // non-100 rest reply all lower it again.
                AppState.getInstance().setExit(true);
                DialogUtil.sureCancel(getActivity(), "您确定要退出登录?", new DialogUtil.OnSureCancelListener() {
                    @Override
                    public void onSure() {
                        RiderRestPresenter riderRest = new RiderRestPresenter(PersonCenterFragment.this);
                        // Logout reuses the off-duty request, so the session is only cleared after
                        // the server accepts the rider going off duty.
                        riderRest.post(DeliverDataUtil.riderWorkRest(AppState.getInstance().getRiderId() + ""));
                    }

                    @Override
                    public void onCancel() {
                        AppState.getInstance().setExit(false);
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * 上班-下班
     */
    private void riderState() {
        // Both branches post the same riderWorkRest payload and differ only in the presenter,
        // whose reply arrives in riderWorkData or riderRestData. The branch follows the AppState
        // work flag, which riderPersonData sets from the server's status field.
        if (!AppState.getInstance().isRiderWork()) {
            RiderWorkPresenter riderWorkPresenter = new RiderWorkPresenter(this);
            riderWorkPresenter.post(DeliverDataUtil.riderWorkRest(AppState.getInstance().getRiderId() + ""));
        } else {
            RiderRestPresenter riderRest = new RiderRestPresenter(this);
            riderRest.post(DeliverDataUtil.riderWorkRest(AppState.getInstance().getRiderId() + ""));
        }
    }

    /**
     * Chains the trace steps: a started service begins gathering, and a stopped gather stops the
     * service. It is installed after a successful work reply or a successful rest reply.
     */
    private void initTrace() {
        traceUtil.setOnGatherTraceListener(new TraceUtil.OnGatherTraceListener() {
            //定位
            @Override
            public void location(TraceLocation location, boolean isSuccess) {

            }

            //绑定服务
            @Override
            public void bindService(String message, boolean isSuccess) {
                LG.e(TAG, "bindService: ，" + isSuccess);
            }

            //开启服务
            @Override
            public void startService(String message, boolean isSuccess) {
                LG.e(TAG, "startService: ，" + isSuccess);
                // Gathering is begun from this callback, so it starts only after the service
                // reports that it has started.
                traceUtil.startGather(true);
            }

            //停止服务
            @Override
            public void stopService(String message, boolean isSuccess) {
                LG.e(TAG, "stopService:，" + isSuccess);

            }

            //开启轨迹收集
            @Override
            public void startGather(String message, boolean isSuccess) {
                LG.e(TAG, "startGather:，" + isSuccess);
            }

            @Override
            public void stopGather(String message, boolean isSuccess) {
                LG.e(TAG, "stopGather:，" + isSuccess);
                // startService(false) is the call these methods use to stop the service.
                traceUtil.startService(false);
            }
        });
    }

    //骑手个人数据信息
    @Override
    public void riderPersonData(RiderPersonDataBean data) {
        // The indicator is cleared before the info check, so it stops even when the reply is not a
        // success.
        swipeRefreshLayout.setRefreshing(false);
        dismiss();
        LG.e(TAG, "riderPersonData: 骑手个人资料=" + data.toString());
        // Only a reply with info 100 touches the views; any other value leaves the previous values
        // on screen.
        if (data.info == 100) {
            if (data.riderinfo != null) {
                //姓名
                if (!TextUtils.isEmpty(data.riderinfo.riderName)) {
                    nameTv.setText(data.riderinfo.riderName);
                }
                //头像
                if (!TextUtils.isEmpty(data.riderinfo.riderHead)) {
                    Glide.with(this)
                            .load(data.riderinfo.riderHead)
                            .into(headPhotoIv);
                } else {
                    headPhotoIv.setImageResource(R.mipmap.touxiang);
                }
                //评分
                gradeTv.setText(data.riderinfo.riderPraiseRate + "分");
                //准时率
                DecimalFormat df = new DecimalFormat("######0.00");
                if (data.riderinfo.timelyRate > 0) {
                    String timelyRate = df.format(data.riderinfo.timelyRate);
                    //转换成百分比表示 乘以100
                    deductTotalTv.setText(new DecimalFormat("0.0").format(Double.valueOf(timelyRate) * 100) + "%");
                } else {
                    // A rate of zero or below is shown as 0.0% without formatting.
                    deductTotalTv.setText("0.0%");
                }
                //上班 或 下班状态
                if (data.riderinfo.status.equals("1")) {
                    workIv.setImageResource(R.mipmap.xiaban);
                    workTv.setText("下班");
                    AppState.getInstance().setRiderWork(false);
                } else {
                    workIv.setImageResource(R.mipmap.shangban);
                    workTv.setText("上班");
                    AppState.getInstance().setRiderWork(true);
                }
            }
            if (data.riderOrderinfo != null) {
                //个人收入
                if (!TextUtils.isEmpty(data.riderOrderinfo.allMoney)) {
                    DecimalFormat df = new DecimalFormat("0.00");
                    // allMoney is parsed and shown with two decimals after the
                    // PublicUtil.getMoney() prefix, so "12.5" appears as that prefix followed by
                    // "12.50".
                    moneyTv.setText(PublicUtil.getMoney() + df.format(Double.parseDouble(data.riderOrderinfo.allMoney)));
                } else {
                    moneyTv.setText(PublicUtil.getMoney() + "0.00");
                }
                //今日订单
                if (!TextUtils.isEmpty(data.riderOrderinfo.orderCount)) {
                    orderTv.setText(data.riderOrderinfo.orderCount + "单");
                } else {
                    orderTv.setText("0单");
                }
                //所有订单
                if (!TextUtils.isEmpty(data.riderOrderinfo.ordertotal)) {
                    orderTotalTv.setText(data.riderOrderinfo.ordertotal + "单");
                } else {
                    orderTotalTv.setText("0单");
                }
            }
        }
    }

    @Override
    public void riderPersonDataFail(String data) {
        // Ends the pull indicator before fail() handles the failed request; the views keep their
        // previous values.
        swipeRefreshLayout.setRefreshing(false);
        fail();
    }

    //上班
    @Override
    public void riderWorkData(CommonBean data) {
        dismiss();
        LG.e(TAG, "riderWorkData: data=" + data.toString());
        // With info 100 the rider is put on duty, the trace service is started and initTrace links
        // gathering to it. Any other reply is treated as staying off duty and stops the service.
        if (data.info == 100) {
            workIv.setImageResource(R.mipmap.shangban);
            workTv.setText("上班");
            traceUtil.startService(true);
            AppState.getInstance().setRiderWork(true);
            // JPushInterface.setAlias takes a context, a sequence number and the alias, so the
            // rider id serves as the sequence and the duty label becomes the alias.
            JPushInterface.setAlias(getActivity(), AppState.getInstance().getRiderId(), "上班");
            initTrace();
        } else {
            JPushInterface.setAlias(getActivity(), AppState.getInstance().getRiderId(), "下班");
            workIv.setImageResource(R.mipmap.xiaban);
            workTv.setText("下班");
            AppState.getInstance().setRiderWork(false);
            traceUtil.startService(false);
        }
    }

    @Override
    public void riderWorkFail(String data) {
        fail();
        // A failed work request leaves the rider shown and recorded as off duty.
        workIv.setImageResource(R.mipmap.xiaban);
        JPushInterface.setAlias(getActivity(), AppState.getInstance().getRiderId(), "下班");
        workTv.setText("下班");
        AppState.getInstance().setRiderWork(false);
    }

    //下班
    @Override
    public void riderRestData(CommonBean data) {
        dismiss();
        // With info 100 the rider goes off duty, and if logout raised the exit flag the stored
        // data is also cleared and the login screen opened. Any other reply keeps the rider on
        // duty.
        if (data.info == 100) {
            if (AppState.getInstance().isExit()) {
                ShareUtil.getInstance().clean();
                startNewActivity(LoginActivity.class);
                // finish() only schedules the end of the activity, so the lines after it still run
                // in this call.
                getActivity().finish();
                traceUtil.startService(false);
                workIv.setImageResource(R.mipmap.xiaban);
                JPushInterface.setAlias(getActivity(), AppState.getInstance().getRiderId(), "下班");
                workTv.setText("下班");
            } else {
                workIv.setImageResource(R.mipmap.xiaban);
                workTv.setText("下班");
                JPushInterface.setAlias(getActivity(), AppState.getInstance().getRiderId(), "下班");
                AppState.getInstance().setRiderWork(false);
                traceUtil.startService(false);
            }
            initTrace();
        } else {
            // The exit flag is lowered so that a later successful rest from the duty button does
            // not log the rider out.
            AppState.getInstance().setExit(false);
            workIv.setImageResource(R.mipmap.shangban);
            workTv.setText("上班");
            JPushInterface.setAlias(getActivity(), AppState.getInstance().getRiderId(), "上班");
            // Tags from RiderApplication are set again together with the on-duty alias.
            JPushInterface.setTags(getActivity(), AppState.getInstance().getRiderId(), RiderApplication.getUserTags());
            AppState.getInstance().setRiderWork(true);
        }
    }

    @Override
    public void riderRestFail(String data) {
        // Same rollback as a non-100 rest reply: the rider stays on duty and the exit flag is
        // lowered.
        fail();
        AppState.getInstance().setExit(false);
        workIv.setImageResource(R.mipmap.shangban);
        workTv.setText("上班");
        JPushInterface.setAlias(getActivity(), AppState.getInstance().getRiderId(), "上班");
        JPushInterface.setTags(getActivity(), AppState.getInstance().getRiderId(), RiderApplication.getUserTags());
        AppState.getInstance().setRiderWork(true);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unRegister(this);
        // Releases the trace helper that initRiderData created.
        traceUtil.onDestroy();
    }

}
