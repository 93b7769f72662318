/*
 * Lists messages stored as a JSON array string in AppState.getMessage(), newest first. onCreate
 * binds the views itself and wires the return icon, then getData parses the string into
 * jsonObjects, gives that list to a new MessageAdapter and sorts it by messageTime with
 * SortComparator. Pull-to-refresh parses the same stored string again. Load-more only ends its
 * indicator, because everything is loaded in one pass.
 */
package com.talvirio.liferider.ui.activity;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixrotra.frame.widgets.recycler.XRecyclerView;
import com.talvirio.liferider.R;
import com.talvirio.liferider.base.activity.BaseActivity;
import com.talvirio.liferider.base.frame.AppState;
import com.talvirio.liferider.ui.adapter.MessageAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyMessageActivity extends BaseActivity {

    @BindView(R.id.right_iv)
    ImageView rightIv;
    @BindView(R.id.view_title_top)
    TextView viewTitleTop;
    @BindView(R.id.action_bar_layout)
    RelativeLayout actionBarLayout;
    @BindView(R.id.return_iv)
    ImageView returnIv;
    @BindView(R.id.acbar_bg)
    RelativeLayout acbarBg;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.view_title_line)
    View viewTitleLine;
    @BindView(R.id.state_bar_layout)
    LinearLayout stateBarLayout;
    @BindView(R.id.order_xrv)
    XRecyclerView orderXrv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    MessageAdapter messageAdapter;
    /**
     * Created in onCreate and reused by every getData call, which clears and refills it.
     */
    List<JSONObject> jsonObjects = null;

    @Override
    protected int getLayout() {
        return R.layout.activity_message;
    }

    /**
     * Setup is done in onCreate after super.onCreate instead of here.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);
        jsonObjects = new ArrayList<>();
        titleTv.setText("消息列表");
        returnIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyMessageActivity.this.finish();
            }
        });
        getData("");


        orderXrv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                getData("1");
                // getData runs synchronously, so the refresh indicator can be ended right after
                // it.
                orderXrv.refreshComplete();
            }

            @Override
            public void onLoadMore() {



                orderXrv.loadMoreComplete();
            }
        });
    }

    private void getData(String s) {
        LinearLayoutManager linearLayoutManager;


        // A null or empty stored string gives an adapter built with a null list.
        if(!TextUtils.isEmpty(AppState.getInstance().getMessage())) {
            try {
                JSONArray jsonArray = new JSONArray(AppState.getInstance().getMessage());
                linearLayoutManager = new LinearLayoutManager(this);
                orderXrv.setLayoutManager(linearLayoutManager);

                // Clearing first keeps a refresh from duplicating the messages.
                jsonObjects.clear();
                for (int i = 0; i < jsonArray.length(); i++) {

                    jsonObjects.add(jsonArray.getJSONObject(i));
                }



                messageAdapter = new MessageAdapter(jsonObjects, this);
                orderXrv.setAdapter(messageAdapter);
                SortComparator comparator = new SortComparator();

                // Sorts in place the same list object that was just passed to MessageAdapter.
                Collections.sort(jsonObjects,comparator);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else{
            messageAdapter=new MessageAdapter(null,this);
            orderXrv.setAdapter(messageAdapter);
        }
    }

    // 按消息时间倒序排列
    class SortComparator implements Comparator{


        @Override
        public int compare(Object arg0, Object arg1) {
            JSONObject entity1=(JSONObject)arg0;
            JSONObject entity2=(JSONObject)arg1;

            int result =0;
            try {
                Log.e("result",result+"");
                if(entity1.getLong("messageTime")<entity2.getLong("messageTime")){
                    result = 1;
                }else{
                    result = -1;
                }


                if(entity1.getLong("messageTime")==entity2.getLong("messageTime")){
                    result=0;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return result;
        }

    }

}
