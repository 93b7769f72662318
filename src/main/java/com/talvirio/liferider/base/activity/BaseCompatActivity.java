/*
 * Base activity whose onCreate fixes the setup order: register with ActivityUtils, set the layout,
 * bind views, then call initView. onDestroy unregisters. Two startActivity overloads start a
 * screen by its class.
 */
package com.talvirio.liferider.base.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.talrera.common.utils.library.ActivityUtils;

import butterknife.ButterKnife;

/**
 * Shows getLayout, binds the ButterKnife fields and handlers, then calls initView. It is tracked
 * for AppManager's exit while it lives.
 */
public abstract class BaseCompatActivity extends AppCompatActivity {
    protected String TAG = getClass().getSimpleName();

    protected abstract int getLayout();

    protected abstract void initView(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.addActivity(this);
        setContentView(getLayout());
        // Binding must come after setContentView, since the bound views come from that layout.
        // initView can then use them.
        ButterKnife.bind(this);
        initView(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy, so the activity leaves the tracked list before it is
        // torn down.
        ActivityUtils.removeActivity(this);
        super.onDestroy();
    }

    public void startActivity(Class<?> clz) {
        startActivity(clz, null);
    }

    public void startActivity(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent(this, clz);
        // A null bundle starts the screen with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }
}
