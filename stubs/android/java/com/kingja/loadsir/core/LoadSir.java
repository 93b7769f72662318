// Stand-in for LoadSir (see callback/Callback): built with its pages, register(view) puts the view in a
// LoadService's layout.
package com.kingja.loadsir.core;

import android.view.View;

import com.kingja.loadsir.callback.Callback;

import java.util.ArrayList;
import java.util.List;

public class LoadSir {
    private final List<Callback> callbacks;

    private LoadSir(List<Callback> callbacks) {
        this.callbacks = callbacks;
    }

    public LoadService register(View target) {
        return new LoadService(target, callbacks);
    }

    public static class Builder {
        private final List<Callback> callbacks = new ArrayList<>();

        public Builder addCallback(Callback callback) {
            callbacks.add(callback);
            return this;
        }

        public LoadSir build() {
            return new LoadSir(callbacks);
        }
    }
}
