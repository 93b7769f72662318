/*
 * Caches one default empty-page info, with the no-data tip at 18 sp, in a static field shared
 * across the app.
 */
package com.talvirio.liferider.loadsir;

import android.content.Context;

import com.talvirio.liferider.R;

public class PageInfoConstant
{

    private static PageInfo emptyInfo;
    private static PageInfo errorInfo;
    private static PageInfo msgInfo;

    /**
     * Built on the first call using that call's context for the string. Later calls return the
     * same object, so a tip change made on it is seen by every caller.
     */
    public static PageInfo getDefaultEmptyInfo(Context context) {
        if (emptyInfo == null) {
            emptyInfo = new PageInfo();
            emptyInfo = PageInfo.PageInfoBuilder.startBuild()
                    .tips(context.getResources().getString( R.string.tips_no_data))
                    .tipsTextSize(18)
                    .build();
        }
        return emptyInfo;
    }

    /**
     * Clears the static cache, so the next getDefaultEmptyInfo call builds a new info.
     */
    public void release() {
        emptyInfo = null;
        errorInfo = null;
        msgInfo = null;
    }
}
