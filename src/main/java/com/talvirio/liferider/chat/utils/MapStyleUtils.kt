/*
 * Supplies a filesystem path to the custom map style file, copying it from assets/mapStyle into
 * the app's files directory when no usable path is cached. The public getter reuses
 * customStyleFilePath while it names an existing file; otherwise it calls the private overload.
 * That overload overwrites any earlier copy and returns the new path, or null on failure.
 */
package com.talvirio.liferider.chat.utils

import android.content.Context
import android.text.TextUtils
import android.util.Log

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

/**
 * 加载地图的定制样式
 */
object MapStyleUtils {
    var customStyleFilePath: String? = null
    private const val customStyleFileName = "style_baidu_map.sty"

    fun getCustomStyleFilePath(context: Context): String? {
        // The file is copied again when the cached path is empty or null, or when the file no
        // longer exists on disk.
        if (TextUtils.isEmpty(customStyleFilePath) || !File(customStyleFilePath!!).exists()) {
            customStyleFilePath = getCustomStyleFilePath(context, customStyleFileName)
        }
        return customStyleFilePath
    }

    private fun getCustomStyleFilePath(context: Context, customStyleFileName: String): String? {
        var inputStream: InputStream? = null
        var outputStream: FileOutputStream? = null
        var result: String? = null
        try {
            inputStream = context.assets.open("mapStyle/$customStyleFileName")
            // The buffer is sized from available() and filled by a single read call.
            val b = ByteArray(inputStream.available())
            inputStream.read(b)
            val dir = context.filesDir
            val moduleName = dir.absolutePath
            val styleFile = File("$moduleName/$customStyleFileName")
            // Any existing copy is deleted and recreated before the bytes are written.
            if (styleFile.exists()) {
                styleFile.delete()
            }
            styleFile.createNewFile()
            outputStream = FileOutputStream(styleFile)
            outputStream.write(b)
            result = "$moduleName/$customStyleFileName"
        } catch (e: IOException) {
            // On IOException the result stays null. The getter then caches null, so the next call
            // tries the copy again.
            Log.e("CustomMapDemo", "Copy custom style file failed", e)
        } finally {
            try {
                inputStream?.close()
                outputStream?.close()
            } catch (e: IOException) {
                Log.e("CustomMapDemo", "Close stream failed", e)
                // A failure while closing also returns null, discarding a path already computed.
                return null
            }
        }
        return result
    }
}
