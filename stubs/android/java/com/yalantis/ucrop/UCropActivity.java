// Stand-in for uCrop's UCropActivity (see UCrop): shows the source image under a frame of the asked aspect ratio;
// the image pans with one finger and, when the first tab's gestures allow SCALE, zooms with two. "完成" writes the
// part inside the frame as a JPEG to the output (a file Uri) and returns it; "取消" returns RESULT_CANCELED.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {
    public static final int SCALE = 1, ROTATE = 2, ALL = 3;
    private static final int MAX_SIDE = 2048;

    private Bitmap bitmap;
    private CropView cropView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        try {
            bitmap = decode(in.getParcelableExtra(UCrop.EXTRA_INPUT_URI));
        } catch (IOException e) {
            bitmap = null;
        }
        // A failed or empty decode just closes with RESULT_CANCELED and no error extra, unlike
        // uCrop, which returns its error result code with the Throwable.
        if (bitmap == null) {
            finish();
            return;
        }
        if (in.hasExtra(UCrop.EXTRA_STATUS_BAR_COLOR)) getWindow().setStatusBarColor(in.getIntExtra(UCrop.EXTRA_STATUS_BAR_COLOR, 0));
        LinearLayout bar = new LinearLayout(this);
        bar.setBackgroundColor(in.getIntExtra(UCrop.EXTRA_TOOL_BAR_COLOR, 0xFF333333));
        TextView cancel = button("取消"), title = button("裁剪"), done = button("完成");
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(done);
        cancel.setOnClickListener(v -> finish());
        done.setOnClickListener(v -> crop());
        float ratioX = in.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 1), ratioY = in.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 1);
        // Only the SCALE bit of the first tab's gestures is read, and the image can never rotate,
        // unlike uCrop, where ROTATE lets the user turn it.
        cropView = new CropView(this, ratioX / ratioY, (in.getIntExtra(UCrop.EXTRA_ALLOWED_GESTURES, ALL) & SCALE) != 0);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(bar);
        root.addView(cropView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    private TextView button(String text) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(17);
        view.setGravity(Gravity.CENTER);
        int pad = (int) (14 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    /**
     * The EXIF orientation is not applied here, unlike uCrop, which turns a rotated photo upright
     * before it is shown and cropped.
     */
    private Bitmap decode(Uri uri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream stream = getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(stream, null, options);
        }
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) options.inSampleSize *= 2;
        options.inJustDecodeBounds = false;
        try (InputStream stream = getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(stream, null, options);
        }
    }

    private void crop() {
        Matrix inverse = new Matrix();
        cropView.matrix.invert(inverse);
        RectF area = new RectF(cropView.frame);
        inverse.mapRect(area);
        int left = Math.max(0, Math.round(area.left)), top = Math.max(0, Math.round(area.top));
        int width = Math.min(bitmap.getWidth() - left, Math.round(area.width()));
        int height = Math.min(bitmap.getHeight() - top, Math.round(area.height()));
        Uri output = getIntent().getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try (OutputStream stream = new FileOutputStream(output.getPath())) {
            Bitmap.createBitmap(bitmap, left, top, Math.max(1, width), Math.max(1, height)).compress(Bitmap.CompressFormat.JPEG, 90, stream);
        } catch (IOException e) {
            finish();
            return;
        }
        // Only the output Uri comes back, while uCrop's result also carries the crop's aspect
        // ratio, size and offsets.
        setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        finish();
    }

    private class CropView extends View {
        final Matrix matrix = new Matrix();
        final RectF frame = new RectF();
        private final float ratio;
        private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        private final ScaleGestureDetector scaler;
        private float lastX, lastY;

        CropView(Context context, float ratio, boolean scalable) {
            super(context);
            this.ratio = ratio;
            setBackgroundColor(Color.BLACK);
            scaler = !scalable ? null : new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                    cover();
                    return true;
                }
            });
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            float margin = 16 * getResources().getDisplayMetrics().density, fw = w - 2 * margin, fh = fw / ratio;
            if (fh > h - 2 * margin) {
                fh = h - 2 * margin;
                fw = fh * ratio;
            }
            frame.set((w - fw) / 2, (h - fh) / 2, (w + fw) / 2, (h + fh) / 2);
            float scale = Math.max(fw / bitmap.getWidth(), fh / bitmap.getHeight());
            matrix.setScale(scale, scale);
            matrix.postTranslate(frame.centerX() - bitmap.getWidth() * scale / 2, frame.centerY() - bitmap.getHeight() * scale / 2);
        }

        /** Keeps the image covering the frame. */
        private void cover() {
            RectF image = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
            matrix.mapRect(image);
            float grow = Math.max(frame.width() / image.width(), frame.height() / image.height());
            if (grow > 1) {
                matrix.postScale(grow, grow, frame.centerX(), frame.centerY());
                image.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
                matrix.mapRect(image);
            }
            float dx = image.left > frame.left ? frame.left - image.left : image.right < frame.right ? frame.right - image.right : 0;
            float dy = image.top > frame.top ? frame.top - image.top : image.bottom < frame.bottom ? frame.bottom - image.bottom : 0;
            matrix.postTranslate(dx, dy);
            invalidate();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (scaler != null) scaler.onTouchEvent(event);
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1) {
                matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                cover();
            }
            lastX = event.getX();
            lastY = event.getY();
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawBitmap(bitmap, matrix, paint);
            Paint shade = new Paint();
            shade.setColor(0x99000000);
            canvas.drawRect(0, 0, getWidth(), frame.top, shade);
            canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), shade);
            canvas.drawRect(0, frame.top, frame.left, frame.bottom, shade);
            canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, shade);
            shade.setColor(Color.WHITE);
            shade.setStyle(Paint.Style.STROKE);
            shade.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
            canvas.drawRect(frame, shade);
        }
    }
}
