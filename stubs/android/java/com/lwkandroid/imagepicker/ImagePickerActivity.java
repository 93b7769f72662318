// Stand-in for ImagePicker's picking screen (see ImagePicker): no UI of its own; it starts the camera (writing through
// the app's FileProvider, <package>.fileprovider) or the system's image picker and hands back the files.
package com.lwkandroid.imagepicker;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.lwkandroid.imagepicker.data.ImageBean;
import com.lwkandroid.imagepicker.data.ImagePickType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class ImagePickerActivity extends Activity {
    private File photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            photo = new File(savedInstanceState.getString("photo"));
            return;
        }
        File dir = new File(getIntent().getStringExtra("cache"));
        dir.mkdirs();
        photo = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", photo))
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        Intent start = camera;
        if (getIntent().getSerializableExtra("type") == ImagePickType.MULTI) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getIntExtra("max", 1) > 1);
            start = Intent.createChooser(pick, null);
            if (getIntent().getBooleanExtra("camera", false)) start.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
        }
        startActivityForResult(start, 1);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("photo", photo.getPath());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<ImageBean> images = new ArrayList<>();
        try {
            if (resultCode == RESULT_OK) {
                List<Uri> picked = new ArrayList<>();
                ClipData clip = data == null ? null : data.getClipData();
                if (clip != null) for (int i = 0; i < clip.getItemCount(); i++) picked.add(clip.getItemAt(i).getUri());
                else if (data != null && data.getData() != null) picked.add(data.getData());
                int max = getIntent().getIntExtra("max", 1);
                // Pictures chosen beyond maxNum are dropped here, after the choice; the library's
                // own picking grid stops the user from choosing more than maxNum.
                for (int i = 0; i < picked.size() && i < max; i++) images.add(new ImageBean(copy(picked.get(i), i).getPath()));
                if (picked.isEmpty() && photo.length() > 0) images.add(new ImageBean(crop(photo).getPath()));
            }
        } catch (IOException e) {
            images.clear();
        }
        if (!images.isEmpty()) setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(ImagePicker.RESULT_DATA, images));
        finish();
    }

    private File copy(Uri uri, int index) throws IOException {
        File file = new File(photo.getParentFile(), "picked_" + System.currentTimeMillis() + "_" + index + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        }
        return file;
    }

    /** Cuts the middle of the photo to doCrop's aspect ratio and scales it to its size; without doCrop, the photo. */
    private File crop(File file) throws IOException {
        int[] crop = getIntent().getIntArrayExtra("crop");
        Bitmap source = BitmapFactory.decodeFile(file.getPath());
        if (crop == null || source == null) return file;
        int width = source.getWidth(), height = width * crop[1] / crop[0];
        if (height > source.getHeight()) {
            height = source.getHeight();
            width = height * crop[0] / crop[1];
        }
        // The crop is always the centred region, with no screen on which the user can move or
        // resize the frame, unlike the library's crop step.
        Bitmap middle = Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2, width, height);
        File out = new File(file.getParentFile(), "crop_" + file.getName());
        try (OutputStream stream = new FileOutputStream(out)) {
            Bitmap.createScaledBitmap(middle, crop[2], crop[3], true).compress(Bitmap.CompressFormat.JPEG, 90, stream);
        }
        return out;
    }
}
