package com.ralrirex.customlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrirex.customlibrary.models.pendingvideos.Data;
import com.ralrirex.customlibrary.ugc.activities.VideosActivity;
import com.ralrirex.customlibrary.ugc.myUpload.UI.MyUploadActivity;
import com.ralrirex.customlibrary.ugc.myUpload.viewModel.MyUploadViewModel;
import com.ralrirex.customlibrary.uploadedVideos.MyPendingVideosFragment;
import com.ralrirex.customlibrary.uploadedVideos.MyUploadedVideosActivity;
import com.ralrirex.customlibrary.uploadedVideos.MyUploadedVideosFragment;
import com.ralrirex.customlibrary.uploadedVideos.UploadVideoRepository;
import com.ralrirex.customlibrary.utils.SharedPrefHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** UGC pick and upload (VideosActivity, MyUploadActivity) and my uploads (MyUploadedVideosActivity). */
public class UgcUploadsTest extends UgcBackendTest {

    /** A test-only media store: the videos "on the device" are the files the test lists here. */
    public static class DeviceVideos extends ContentProvider {
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            if (projection == null) {
                MatrixCursor image = new MatrixCursor(new String[]{"_data"});
                image.addRow(new Object[]{picture().getPath()});
                return image;
            }
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{path, "Camera", 1, path});
            return cursor;
        }

        private File picture() {
            return new File(getContext().getFilesDir(), "picture.jpg");
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            return ParcelFileDescriptor.open(picture(), ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public String getType(Uri uri) {
            return "video/mp4";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return Uri.withAppendedPath(uri, "1");
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void pickRefusesEmptyTitleThenUploadsToPending() throws Exception {
        File video = new File(app.getFilesDir(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[2048]);
        }
        DeviceVideos.path = video.getPath();
        Robolectric.setupContentProvider(DeviceVideos.class, "media");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        VideosActivity videos = Robolectric.buildActivity(VideosActivity.class).setup().get();
        RecyclerView grid = videos.findViewById(R.id.recycler_view1);
        waitFor(() -> grid.findViewHolderForAdapterPosition(0) != null);
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_image).performClick();
        Intent next = shadowOf(videos).getNextStartedActivity();
        assertEquals(MyUploadActivity.class.getName(), next.getComponent().getClassName());

        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "640");
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "360");
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 1_000_000, Bitmap.createBitmap(640, 360, Bitmap.Config.ARGB_8888));
        new SharedPrefHelper(app).setString("ott_subscriber_id", "1001");
        MyUploadActivity upload = Robolectric.buildActivity(MyUploadActivity.class, next).setup().get();
        upload.findViewById(R.id.continue_button).performClick();
        TextView error = upload.findViewById(R.id.error_text);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(upload.getString(R.string.title_required_validate_message), error.getText().toString());
        assertFalse(requested("POST /ugc/api/v1/videos"));

        ((TextView) upload.findViewById(R.id.title_edit_text)).setText("My dance");
        ((TextView) upload.findViewById(R.id.description_edit_text)).setText("Dancing at home");
        upload.findViewById(R.id.genre).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dance).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        upload.findViewById(R.id.continue_button).performClick();
        waitFor(() -> requested("POST /ugc/api/v1/videos"));
        assertEquals(2, server.uploads().size());
        assertTrue(pendingTitles().contains("My dance"));
    }

    /** The titles the library lists as pending for the signed-in creator. */
    private String pendingTitles() throws InterruptedException {
        StringBuilder titles = new StringBuilder();
        UploadVideoRepository.getInstance().getAllPendingVideoList(app).observeForever(response -> {
            for (Data video : response.getData().getData()) {
                titles.append(video.getTitle()).append(';');
            }
        });
        waitFor(() -> titles.length() > 0);
        return titles.toString();
    }

    @Test
    public void myUploadsListsPendingAndUploadedAndDeletes() throws Exception {
        new SharedPrefHelper(app).setString("ott_subscriber_id", "1001");
        MyUploadViewModel submit = new MyUploadViewModel();
        submit.videoDetail(app, "My clip", "Comedy", "", "A clip", "v.mp4", "t.jpg", 0);
        waitFor(() -> requested("POST /ugc/api/v1/videos"));

        MyUploadedVideosActivity activity = Robolectric.buildActivity(MyUploadedVideosActivity.class,
                user(MyUploadedVideosActivity.class)).setup().get();
        waitFor(() -> activity.getSupportFragmentManager().getFragments().size() >= 2);
        RecyclerView pending = list(activity, MyPendingVideosFragment.class);
        RecyclerView uploaded = list(activity, MyUploadedVideosFragment.class);
        waitFor(() -> pending.getAdapter() != null && pending.getAdapter().getItemCount() == 1);
        waitFor(() -> uploaded.getAdapter().getItemCount() > 0);

        int before = uploaded.getAdapter().getItemCount();
        waitFor(() -> uploaded.findViewHolderForAdapterPosition(0) != null);
        uploaded.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        android.app.Dialog confirm = clickPositive(null);
        waitFor(() -> requested("DELETE /ugc/api/v1/videos/delete"));
        clickPositive(confirm);
        waitFor(() -> uploaded.getAdapter().getItemCount() == before - 1);
    }

    /** Confirms the newest dialog once a newer one than the given one is showing. */
    private static android.app.Dialog clickPositive(android.app.Dialog previous) throws InterruptedException {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != previous);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return dialog;
    }

    private static RecyclerView list(MyUploadedVideosActivity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.requireView().findViewById(R.id.recycler_view);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }
}
