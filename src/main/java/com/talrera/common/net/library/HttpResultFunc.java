package com.talrera.common.net.library;

import android.content.Context;
import android.content.Intent;

import io.reactivex.functions.Function;

/**
 * Unwraps an HttpJSONResult: info 100 gives data (or the empty value when data is null, since Rx
 * cannot emit null); info 401 also broadcasts the author-error action; any other info fails with
 * the server's msg.
 */
public class HttpResultFunc<T> implements Function<HttpJSONResult<T>, T> {
    private static final int INFO_SUCCESS = 100;
    private static final int INFO_AUTHOR_ERROR = 401;

    private final Context mContext;
    private final T mEmptyValue;

    public HttpResultFunc(Context context, T emptyValue) {
        mContext = context;
        mEmptyValue = emptyValue;
    }

    @Override
    public T apply(HttpJSONResult<T> result) {
        if (result.info == INFO_AUTHOR_ERROR) {
            mContext.sendBroadcast(new Intent(CommonEbrActions.getActionAuthorError()));
        }
        if (result.info != INFO_SUCCESS) {
            throw new RuntimeException(result.msg);
        }
        return result.data == null ? mEmptyValue : result.data;
    }
}
