/*
 * Copies a map style file bundled in the assets under mapStyle/ into the app's internal files
 * directory and keeps the resulting absolute path in customStyleFilePath. The public getter
 * returns the kept path while that file still exists. Otherwise it copies again and stores the new
 * result. A failed copy stores and returns null, so the next call tries again.
 */
package com.talvirio.liferider.utils

import android.content.Context
import android.util.Log
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

/**
 *  自定义加载本地地图样式
 */
object MapStyleUtils {

    /**
     * Holds the path from the last copy, or null before any copy or after a failed one.
     */
    var customStyleFilePath: String? = null

    private const val customStyleFileName: String = "style_baidu_map.sty"

    /**
     * 获取自定义样式
     */
    fun getCustomStyleFilePath(context: Context): String? {
        var bExists = false
        // A null or empty path, or one whose file is gone, leads to a fresh copy from the assets.
        if (!customStyleFilePath.isNullOrEmpty()){
            val customStyleFile = File(customStyleFilePath!!)
            if (customStyleFile.exists())
                bExists = true
        }

        return if (bExists) customStyleFilePath
        else {
            customStyleFilePath = getCustomStyleFilePath(context, customStyleFileName)
            customStyleFilePath
        }
    }

    private fun getCustomStyleFilePath(context: Context,customStyleFileName: String): String? {
        var inputStream: InputStream? = null
        var outputStream: FileOutputStream? = null
        var cmFilePath: String? = null
        try{
            inputStream = context.assets.open("mapStyle/$customStyleFileName")
            // The asset is read into a buffer sized by available() before the target file is
            // touched.
            val b = ByteArray(inputStream.available())
            inputStream.read(b)
            val dirPath = context.filesDir.absolutePath
            val cmFile = File(dirPath + "/" + customStyleFileName)
            // An existing copy is deleted and recreated, so the file ends up with the asset's
            // current bytes.
            if (cmFile.exists())
                cmFile.delete()
            cmFile.createNewFile()
            outputStream = FileOutputStream(cmFile)
            outputStream.write(b)
            // The path is set only after the write succeeds; any earlier IOException leaves it
            // null.
            cmFilePath = "$dirPath/$customStyleFileName"
        }catch (e: IOException){
            e.run {
                Log.e("CustomMapDemo", "Copy custom style file failed", e)
            }
        }finally {
            try{
                inputStream?.close()
                outputStream?.close()
            }catch (e: IOException){
                e.run {
                    Log.e("CustomMapDemo", "Close stream failed", e);
                }
                // If closing either stream fails, the result is null even when the copy itself
                // succeeded.
                return null
            }
        }
        return cmFilePath
    }

}
