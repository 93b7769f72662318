/*
 * Base fragment that splits setup over two lifecycle steps. onCreateView records the activity and
 * inflates getLayout. onViewCreated binds the views and calls initUI.
 */
package com.talvirio.liferider.base.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

/**
 * Shows getLayout, binds the ButterKnife fields and handlers, then calls initUI.
 */
public abstract class BaseCompatFragment extends Fragment {
    protected String TAG = getClass().getSimpleName();
    protected Activity mActivity;

    public abstract int getLayout();

    public abstract void initUI(View view, @Nullable Bundle savedInstanceState);

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Set on each view creation, so subclasses can use it in initUI.
        mActivity = getActivity();
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        return inflater.inflate(getLayout(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Bound in onViewCreated, once the view exists, so the ButterKnife fields are set before
        // initUI runs.
        ButterKnife.bind(this, view);
        initUI(view, savedInstanceState);
    }
}
