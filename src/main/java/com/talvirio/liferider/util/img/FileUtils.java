package com.talvirio.liferider.util.img;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * utils.FileUtils, and a smaller copy of a photo for upload.
 */
public class FileUtils extends com.talvirio.liferider.utils.FileUtils {
    private static final int MAX_SIDE = 1280;

    /**
     * The image at path scaled down by powers of two to at most 1280 px a side, as a JPEG file in
     * the cache directory; the original file when it cannot be read or written.
     */
    public static File getSmallBitmap(Context context, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return new File(path);
        }
        File file = new File(getCachePath(context), "small_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            return file;
        } catch (IOException e) {
            return new File(path);
        }
    }
}
