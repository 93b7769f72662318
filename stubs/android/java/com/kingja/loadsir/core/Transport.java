// Stand-in for LoadSir's Transport (see callback/Callback): fills a page's view before it shows.
package com.kingja.loadsir.core;

import android.content.Context;
import android.view.View;

public interface Transport {
    void order(Context context, View view);
}
