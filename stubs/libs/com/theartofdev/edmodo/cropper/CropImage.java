// Stand-in for Android-Image-Cropper (not served): CropImageActivity lets the user pick an image, crops its centre to
// the requested aspect ratio, scales it to fit the requested size and returns the saved copy's Uri.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class CropImage {

    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;
    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;

    static final String EXTRA_ASPECT_X = "cropper.aspectX";
    static final String EXTRA_ASPECT_Y = "cropper.aspectY";
    static final String EXTRA_WIDTH = "cropper.requestedWidth";
    static final String EXTRA_HEIGHT = "cropper.requestedHeight";
    static final String EXTRA_TITLE = "cropper.title";
    static final String EXTRA_RESULT_URI = "cropper.resultUri";
    static final String EXTRA_ERROR = "cropper.error";

    private CropImage() {
    }

    /** Starts building a crop of an image the user picks. */
    public static ActivityBuilder activity() {
        return new ActivityBuilder();
    }

    /** The result CropImageActivity returned, or null when there is none. */
    public static ActivityResult getActivityResult(Intent data) {
        if (data == null) {
            return null;
        }
        return new ActivityResult(data.getParcelableExtra(EXTRA_RESULT_URI), (Exception) data.getSerializableExtra(EXTRA_ERROR));
    }

    public static final class ActivityBuilder {
        private final Intent intent = new Intent();

        private ActivityBuilder() {
        }

        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            return this;
        }

        public ActivityBuilder setCropShape(CropImageView.CropShape cropShape) {
            return this;
        }

        public ActivityBuilder setAutoZoomEnabled(boolean autoZoomEnabled) {
            return this;
        }

        public ActivityBuilder setCropMenuCropButtonTitle(CharSequence title) {
            return this;
        }

        public ActivityBuilder setActivityTitle(CharSequence title) {
            intent.putExtra(EXTRA_TITLE, title);
            return this;
        }

        public ActivityBuilder setRequestedSize(int width, int height) {
            intent.putExtra(EXTRA_WIDTH, width).putExtra(EXTRA_HEIGHT, height);
            return this;
        }

        public ActivityBuilder setAspectRatio(int aspectX, int aspectY) {
            intent.putExtra(EXTRA_ASPECT_X, aspectX).putExtra(EXTRA_ASPECT_Y, aspectY);
            return this;
        }

        public void start(Activity activity) {
            intent.setClass(activity, CropImageActivity.class);
            activity.startActivityForResult(intent, CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    public static final class ActivityResult {
        private final Uri uri;
        private final Exception error;

        ActivityResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }
    }
}
