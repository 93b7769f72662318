/*
 * Screen that requests a rider's order and earnings statistics for a date range and shows the
 * result. On open it requests the current week. The week and month buttons request their own
 * ranges, and query requests the dates typed in the two date fields after checking their order.
 * Each request creates a new DataCensusPresenter and shows a loading state first. The view
 * callbacks then clear that state and fill the count, on-time rate and earnings fields. startTime
 * and endTime hold the last requested range and are handed to MyBrokerageActivity when more detail
 * is asked for.
 */
package com.talvirio.liferider.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.ixrotra.frame.utils.LG;
import com.talvirio.liferider.R;
import com.talvirio.liferider.base.activity.BaseActivity;
import com.talvirio.liferider.base.frame.AppState;
import com.talvirio.liferider.bean.DataCensusBean;
import com.talvirio.liferider.contract.IDataCensus;
import com.talvirio.liferider.presenter.DataCensusPresenter;
import com.talvirio.liferider.util.DeliverDataUtil;
import com.talvirio.liferider.util.PublicUtil;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DataCensusActivity extends BaseActivity implements IDataCensus.IDataCensusView {

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.start_time_tv)
    TextView startTimeTv;
    @BindView(R.id.end_time_tv)
    TextView endTimeTv;
    @BindView(R.id.order_count_tv)
    TextView orderCountTv;
    @BindView(R.id.percent_send_tv)
    TextView percentSendTv;
    @BindView(R.id.deduct_tv)
    TextView deductTv;
    private String TAG = "DataCensusActivity";
    /**
     * Set in initView and used only to bound the year range of the date picker.
     */
    private Calendar calendar;
    /**
     * Holds the last range requested, not necessarily the dates shown in the two text fields.
     */
    private String startTime;
    private String endTime;

    @Override
    protected int getLayout() {
        return R.layout.activity_data_census;
    }

    @OnClick({R.id.return_iv, R.id.week_tv, R.id.month_tv, R.id.start_time_tv, R.id.end_time_tv, R.id.query_tv, R.id.query_more_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.return_iv:
                finish();
                break;
            case R.id.week_tv: //本周
                Date beginDayOfWeek = PublicUtil.getBeginDayOfWeek();
                Date endDayOfWeek = PublicUtil.getEndDayOfWeek();
                startTime = PublicUtil.setTime(beginDayOfWeek);
                endTime = PublicUtil.setTime(endDayOfWeek);

                // A new presenter is created for each request; the response comes back through
                // dataCensusData or dataCensusFail on this view.
                DataCensusPresenter weekPresenter = new DataCensusPresenter(this);
                // loading is shown before posting and is closed by dismiss on success or by fail
                // on error.
                loading();
                weekPresenter.post(DeliverDataUtil.dataCensus(AppState.getInstance().getRiderId() + "", startTime, endTime));

                break;
            case R.id.month_tv://本月
                Date beginDayOfMonth = PublicUtil.getBeginDayOfMonth();
                Date endDayOfMonth = PublicUtil.getEndDayOfMonth();
                startTime = PublicUtil.setTime(beginDayOfMonth);
                endTime = PublicUtil.setTime(endDayOfMonth);

                DataCensusPresenter monthPresenter = new DataCensusPresenter(this);
                loading();
                monthPresenter.post(DeliverDataUtil.dataCensus(AppState.getInstance().getRiderId() + "", startTime, endTime));
                break;
            case R.id.start_time_tv:
                chooseTime(startTimeTv);
                break;
            case R.id.end_time_tv:
                chooseTime(endTimeTv);
                break;
            case R.id.query_tv: //查询
                // The values are taken from the two text fields, which always hold yyyy-MM-dd
                // strings set by initView or by the picker.
                startTime = startTimeTv.getText().toString();
                endTime = endTimeTv.getText().toString();

                // With the hyphens removed, yyyy-MM-dd becomes an eight-digit yyyyMMdd number, so
                // numeric order matches calendar order. Equal dates pass, so a single day can be
                // queried.
                if (Long.valueOf(startTime.replace("-", "")) > Long.valueOf(endTime.replace("-", ""))) {
                    toast("开始时间不能大于结束时间");
                } else {
                    query();
                }
                break;
            case R.id.query_more_tv:
                // The range passed on is whichever one was last set by initView, the week or month
                // button, or query.
                Bundle bundle = new Bundle();
                bundle.putString("startTime", startTime);
                bundle.putString("endTime", endTime);
                startActivity(MyBrokerageActivity.class, bundle);
                break;

        }
    }

    private void query() {
        // The fields are refreshed from the text views so a later query_more_tv click forwards the
        // same range that was queried.
        startTime = startTimeTv.getText().toString();
        endTime = endTimeTv.getText().toString();

        DataCensusPresenter presenter = new DataCensusPresenter(this);
        loading();
        presenter.post(DeliverDataUtil.dataCensus(AppState.getInstance().getRiderId() + "", startTimeTv.getText().toString(), endTimeTv.getText().toString()));
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titleTv.setText("数据统计");
        calendar = Calendar.getInstance();

        // The first request covers the current week, while both text fields show today's date. The
        // fields and startTime/endTime differ until a query is made.
        Date beginDayOfWeek = PublicUtil.getBeginDayOfWeek();
        Date endDayOfWeek = PublicUtil.getEndDayOfWeek();
        startTime = PublicUtil.setTime(beginDayOfWeek);
        endTime = PublicUtil.setTime(endDayOfWeek);

        LG.e(TAG, "initView: startTime=" + startTime);
        LG.e(TAG, "initView: endTime=" + endTime);
        long currentTime = System.currentTimeMillis();
        startTimeTv.setText(PublicUtil.setTime(currentTime, "yyyy-MM-dd"));
        endTimeTv.setText(PublicUtil.setTime(currentTime, "yyyy-MM-dd"));

        DataCensusPresenter presenter = new DataCensusPresenter(this);
        loading();
        presenter.post(DeliverDataUtil.dataCensus(AppState.getInstance().getRiderId() + "", startTime, endTime));
    }

    /**
     * Writes the picked date, formatted as yyyy-MM-dd, into the given text view without sending a
     * request; the user must press query.
     */
    private void chooseTime(TextView timeTv) {
        //时间选择器
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                String time = formatter.format(date);
                timeTv.setText(time);
            }
        })
                .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setCancelText("取消")
                .setSubmitText("确定")
                .setContentSize(16)//滚轮文字大小
                .setTitleSize(18)//标题文字大小
                .setTitleText("请选择时间")//标题文字
                .setOutSideCancelable(true)//点击外部dismiss

                .isCyclic(true)//是否循环滚动

                .setTextColorCenter(Color.parseColor("#111111"))//设置选中项文字颜色
                .setTitleColor(Color.parseColor("#111111"))
                .setSubmitColor(Color.parseColor("#00A0EA"))
                .setCancelColor(Color.parseColor("#00A0EA"))

                .setRange(calendar.get(Calendar.YEAR) - 40, calendar.get(Calendar.YEAR))

                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每item项都显示

                .build();
        // The picker always opens on today, not on the date already shown in the text view.
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }

    @Override
    public void dataCensusData(DataCensusBean data) {
        LG.e(TAG, "dataCensusData: 数据统计，data=" + data.toString());
        // The loading state is closed before checking the result, so it also ends when info is not
        // 100.
        dismiss();
        // Only info 100 updates the fields; any other value leaves the previous figures on screen.
        if (data.info == 100) {
            if (data.shopOrderinfo != null) {
                orderCountTv.setText(data.shopOrderinfo.orderCount + "份");
            }
            DecimalFormat decimalFormat = new DecimalFormat("######0.00");
            // The on-time rate is shown as a plain number followed by a percent sign.
            if (data.riderAccountinfo != null) {
                percentSendTv.setText(data.riderAccountinfo.timelyRate + "%");
            }
            // Earnings fall back to "0" after the currency prefix when the account info is missing
            // or allMoney is empty.
            if (data.riderAccountinfo != null) {
                if (!TextUtils.isEmpty(data.riderAccountinfo.allMoney)) {
                    deductTv.setText(PublicUtil.getMoney() + data.riderAccountinfo.allMoney);
                } else {
                    deductTv.setText(PublicUtil.getMoney() + "0");
                }
            } else {
                deductTv.setText(PublicUtil.getMoney() + "0");
            }
        }

    }

    @Override
    public void dataCensusFail(String data) {
        // fail ends the loading state started before the request.
        fail();
        LG.e(TAG, "dataCensusFail: 数据统计，data=" + data.toString());
    }
}
