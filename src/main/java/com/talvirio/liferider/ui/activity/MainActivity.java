/*
 * Builds the four tab fragments once, reuses any that the fragment manager restored under their
 * tags, and switches tabs by showing one fragment and hiding the other three in one transaction.
 * Index i ties the i-th TextView of tabTvs to fragments[i], so the order of ids here and of the
 * array in initView must match.
 */
package com.talvirio.liferider.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindViews;
import butterknife.OnClick;

import com.talvirio.liferider.R;
import com.talvirio.liferider.base.activity.BaseActivity;
import com.talvirio.liferider.ui.fragment.FetchOrderFragment;
import com.talvirio.liferider.ui.fragment.PersonCenterFragment;
import com.talvirio.liferider.ui.fragment.ReceiveOrderFragment;
import com.talvirio.liferider.ui.fragment.SendOrderFragment;

import java.util.List;

/**
 * 主页: the receive, fetch, send and person centre fragments over a bottom bar. All four are
 * added at once and only hidden, so the RxBus events one list sends reach the others.
 */
public class MainActivity extends BaseActivity {

    @BindViews({R.id.receive_tab_tv, R.id.fetch_tab_tv, R.id.send_tab_tv, R.id.person_tab_tv})
    List<TextView> tabTvs;

    private Fragment[] fragments;

    @Override
    protected int getLayout() {
        return R.layout.old_activity_main;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        fragments = new Fragment[]{ReceiveOrderFragment.newInstance(), FetchOrderFragment.newInstance(),
                SendOrderFragment.newInstance(), PersonCenterFragment.newInstance()};
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            // After a recreation the manager already holds the old fragments under main_tab_i;
            // reusing them instead of adding new ones keeps two copies of a tab out of main_fl.
            Fragment restored = getSupportFragmentManager().findFragmentByTag("main_tab_" + i);
            if (restored != null) {
                fragments[i] = restored;
            } else {
                transaction.add(R.id.main_fl, fragments[i], "main_tab_" + i);
            }
        }
        transaction.commit();
        // Tab 0 is shown after every initView, even when another tab was visible before a
        // recreation.
        selectTab(0);
    }

    @OnClick({R.id.receive_tab_tv, R.id.fetch_tab_tv, R.id.send_tab_tv, R.id.person_tab_tv})
    public void onViewClicked(View view) {
        // indexOf gives the clicked tab's position, e.g. fetch_tab_tv gives 1 and shows
        // FetchOrderFragment.
        selectTab(tabTvs.indexOf(view));
    }

    private void selectTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            tabTvs.get(i).setSelected(i == index);
            if (i == index) {
                transaction.show(fragments[i]);
            } else {
                transaction.hide(fragments[i]);
            }
        }
        transaction.commit();
    }
}
