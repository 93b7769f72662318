/*
 * Android Service that refuses binding by returning null from onBind. It holds a coroutine scope
 * on the main dispatcher.
 */
package com.talvirio.liferider.upload_location

import android.app.Service
import android.content.Intent
import android.os.IBinder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

class UploadService : Service() {
    private val scope = CoroutineScope(Job() + Dispatchers.Main)


    override fun onBind(intent: Intent?): IBinder? {
        return null
    }
}
