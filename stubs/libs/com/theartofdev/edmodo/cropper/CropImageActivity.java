// Stand-in for Android-Image-Cropper (not served): CropImageActivity lets the user pick an image, crops its centre to
// the requested aspect ratio, scales it to fit the requested size and returns the saved copy's Uri.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {

    private static final int PICK_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CharSequence title = getIntent().getCharSequenceExtra(CropImage.EXTRA_TITLE);
        if (title != null) {
            setTitle(title);
        }
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_IMAGE) {
            return;
        }
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            setResult(RESULT_CANCELED);
        } else {
            try {
                Uri cropped = crop(data.getData());
                setResult(RESULT_OK, new Intent().putExtra(CropImage.EXTRA_RESULT_URI, cropped));
            } catch (IOException e) {
                setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, new Intent().putExtra(CropImage.EXTRA_ERROR, e));
            }
        }
        finish();
    }

    /** The centre of the image at the requested aspect ratio, scaled down to fit the requested size, saved as JPEG. */
    private Uri crop(Uri source) throws IOException {
        Bitmap bitmap;
        try (InputStream in = getContentResolver().openInputStream(source)) {
            bitmap = in == null ? null : BitmapFactory.decodeStream(in);
        }
        if (bitmap == null) {
            throw new IOException("not an image: " + source);
        }
        Intent intent = getIntent();
        int aspectX = intent.getIntExtra(CropImage.EXTRA_ASPECT_X, 0);
        int aspectY = intent.getIntExtra(CropImage.EXTRA_ASPECT_Y, 0);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if (aspectX > 0 && aspectY > 0) {
            if ((long) w * aspectY > (long) h * aspectX) {
                w = (int) ((long) h * aspectX / aspectY);
            } else {
                h = (int) ((long) w * aspectY / aspectX);
            }
        }
        Bitmap result = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - w) / 2, (bitmap.getHeight() - h) / 2, w, h);
        int maxW = intent.getIntExtra(CropImage.EXTRA_WIDTH, 0);
        int maxH = intent.getIntExtra(CropImage.EXTRA_HEIGHT, 0);
        if (maxW > 0 && maxH > 0 && (w > maxW || h > maxH)) {
            float scale = Math.min((float) maxW / w, (float) maxH / h);
            result = Bitmap.createScaledBitmap(result, Math.max(1, Math.round(w * scale)), Math.max(1, Math.round(h * scale)), true);
        }
        File file = new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            result.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return Uri.fromFile(file);
    }
}
