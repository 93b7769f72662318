/*
 * Appends each LogBean as one JSON line to a per-day text file in the app's external cache
 * directory. getFile builds the name from today's date. When that file does not exist yet, every
 * file whose name starts with "log_" is deleted before the new one is created, so only the current
 * day's log remains. The lazily created single instance holds the date formatter and the Gson
 * serializer.
 */
package com.talvirio.liferider.log;

import com.google.gson.Gson;
import com.talvirio.liferider.RiderApplication;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;

public class FileLogUtil {
    /**
     * Day-level pattern, so the file name changes once per calendar day in the device's default
     * time zone.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy_MM_dd");
    private Gson gson = new Gson();
    private FileLogUtil(){}

    private static FileLogUtil INSTANCE;

    public static FileLogUtil getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new FileLogUtil();
        }

        return INSTANCE;
    }

    /**
     * 保存日志信息到文件中
     */
    public void saveLog(LogBean bean) {
        // Declared outside the try so the finally block can still close it when a write throws.
        FileWriter writer = null;
        try {
            //将日志追加写入到文件中，并换行
            writer = new FileWriter(getFile(), true);
            writer.write(gson.toJson(bean));
            // The platform line separator keeps one JSON record per line.
            writer.write(System.getProperty("line.separator"));
            writer.close();
        } catch (Exception e) {
            //写入失败时忽略
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (Exception ignored) {
                }
            }
        }
    }


    public File getFile() throws Exception{
        String stringDate = format.format(System.currentTimeMillis());
        File file = new File(RiderApplication.getApp()
                .getExternalCacheDir(), "log_"+stringDate + ".txt");
        // Old logs are only purged when the day rolls over and today's file is first needed.
        if(!file.exists()){
            //日志文件如果比今天早，则将之删除
            deleteFile();

            //创建新文件
            file.createNewFile();
        }
        return file;
    }

    /**
     * 删除今天以前的日志文件
     */
    private void deleteFile() {
        File cacheDir = RiderApplication.getApp().getExternalCacheDir();
        // A missing or empty cache directory leaves nothing to delete.
        if (cacheDir == null || cacheDir.listFiles() == null ||cacheDir.listFiles().length <= 0) {
            return;
        }

        File[] files = cacheDir.listFiles();
        if (files == null) {
            return;
        }
        for (int i = 0; i < files.length; i++) {
            File file = files[i];
            //根据文件名判断是否为写入的日志文件，是的话，则删除之
            if (file.getName().startsWith("log_")) {
                file.delete();
            }
        }
    }
}
