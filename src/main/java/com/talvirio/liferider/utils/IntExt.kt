package com.talvirio.liferider.utils

import android.content.res.Resources

/** dp to px, at the screen's density. */
fun Int.d2p(): Int = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
