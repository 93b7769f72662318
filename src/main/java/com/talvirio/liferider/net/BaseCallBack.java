/*
 * Callback contract for asynchronous work: subclasses must implement success(Object) and
 * failed(int, Object), while the other overloads do nothing unless overridden.
 */
package com.talvirio.liferider.net;

public abstract class BaseCallBack {

    public abstract void success(Object resultData);

    public void success() {
    }

    public abstract void failed(int errorNo, Object errorMsg);

    public void progress(long current, long max, Object startPos) {
    }

    public void success(Object... args) {

    }

    public void failed(Object startPos) {

    }

}
