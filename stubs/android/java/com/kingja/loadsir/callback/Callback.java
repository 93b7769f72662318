// Stand-in for LoadSir's Callback (com.kingja.loadsir), written from the app's calls: no registry serves LoadSir.
// A page (loading, empty, error, ...) that a LoadService shows in place of its view; onCreateView names its layout.
package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public abstract class Callback {
    private View rootView;

    protected abstract int onCreateView();

    /** The page's view, inflated once. */
    public View obtainRootView(Context context) {
        if (rootView == null) rootView = LayoutInflater.from(context).inflate(onCreateView(), null);
        return rootView;
    }
}
