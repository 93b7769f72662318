/*
 * LoadSir page whose view is the callback_default layout. PageTransport fills in its tip and icon.
 */
package com.talvirio.liferider.loadsir;

import com.kingja.loadsir.callback.Callback;
import com.talvirio.liferider.R;

public class PageCallback extends Callback
{

    @Override
    protected int onCreateView()
    {
        return R.layout.callback_default;
    }
}
