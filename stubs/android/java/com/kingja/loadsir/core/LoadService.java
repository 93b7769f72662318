// Stand-in for LoadSir's LoadService (see callback/Callback): puts a FrameLayout where the registered view was (same
// place and layout params) holding that view; showCallback swaps in a page's view, showSuccess the registered view.
package com.kingja.loadsir.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;

import java.util.List;

public class LoadService {
    private final View target;
    private final FrameLayout loadLayout;
    private final List<Callback> callbacks;

    LoadService(View target, List<Callback> callbacks) {
        this.target = target;
        // Every LoadService from one LoadSir shares the same Callback objects, so a page view sits
        // in only one layout at a time and show moves it; LoadSir gives each registered view its
        // own copy of each page.
        this.callbacks = callbacks;
        loadLayout = new FrameLayout(target.getContext());
        ViewGroup parent = (ViewGroup) target.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            parent.removeView(target);
            parent.addView(loadLayout, index, params);
        }
        loadLayout.addView(target, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    private Callback find(Class<? extends Callback> page) {
        for (Callback callback : callbacks) {
            if (callback.getClass() == page) return callback;
        }
        throw new IllegalArgumentException(page.getName() + " was not added to LoadSir");
    }

    public LoadService setCallBack(Class<? extends Callback> page, Transport transport) {
        transport.order(target.getContext(), find(page).obtainRootView(target.getContext()));
        return this;
    }

    public void showCallback(Class<? extends Callback> page) {
        show(find(page).obtainRootView(target.getContext()));
    }

    public void showSuccess() {
        show(target);
    }

    private void show(View view) {
        if (view.getParent() == loadLayout) return;
        loadLayout.removeAllViews();
        if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
        loadLayout.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    public FrameLayout getLoadLayout() {
        return loadLayout;
    }
}
