package com.ralrirex.customlibrary;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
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
import androidx.lifecycle.LifecycleRegistry;
import androidx.recyclerview.widget.RecyclerView;

import com.evberen.ott.MainActivity;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.model.User;
import com.evberen.ottsdk.managers.User.UserManager;
import com.ralrirex.customlibrary.models.pendingvideos.Data;
import com.ralrirex.customlibrary.ugc.activities.RearCameraActivity;
import com.ralrirex.customlibrary.ugc.activities.VideosActivity;
import com.ralrirex.customlibrary.ugc.myUpload.UI.MyUploadActivity;
import com.ralrirex.customlibrary.uploadedVideos.MyPendingVideosFragment;
import com.ralrirex.customlibrary.uploadedVideos.MyUploadedVideosActivity;
import com.ralrirex.customlibrary.uploadedVideos.MyUploadedVideosFragment;
import com.ralrirex.customlibrary.uploadedVideos.UploadVideoRepository;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** My uploads (MyUploadedVideosActivity) from the Account tab's row, and its button: camera, pick (VideosActivity), upload (MyUploadActivity). */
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

    /** The start from the launcher, a signed-in creator, Account tab, the "My uploads" row. */
    private MyUploadedVideosActivity openMyUploads() {
        return openMyUploads("viewer@example.test", "secret123");
    }

    private MyUploadedVideosActivity openMyUploads(String email, String password) {
        MainActivity main = launch();
        boolean[] signedIn = {false};
        OttSDK.getInstance().getUserManager().login(email, password, false, new UserManager.UserCallback<User>() {
            @Override
            public void onSuccess(User user) {
                signedIn[0] = true;
            }

            @Override
            public void onFailure(com.evberen.ottsdk.model.Error error) {
                throw new AssertionError(error.getMessage());
            }
        });
        waitFor(() -> signedIn[0]);
        tapTab(main, "account");
        waitFor(() -> tapText(main.findViewById(com.evberen.ott.R.id.contentframe), "My uploads"));
        return Robolectric.buildActivity(MyUploadedVideosActivity.class, started(MyUploadedVideosActivity.class)).setup().get();
    }

    @Test
    public void myUploadsButtonRecordsOrPicksAVideoAndUploadsItsBytes() throws Exception {
        byte[] clip = new byte[2048];
        for (int i = 0; i < clip.length; i++) clip[i] = (byte) (i * 7);
        File video = new File(app.getFilesDir(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(clip);
        }
        DeviceVideos.path = video.getPath();
        Robolectric.setupContentProvider(DeviceVideos.class, "media");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        openMyUploads().findViewById(R.id.fab).performClick();
        RearCameraActivity camera = Robolectric.buildActivity(RearCameraActivity.class, started(RearCameraActivity.class)).setup().get();
        camera.findViewById(R.id.btn_record).performClick(); // the host has no camera
        assertEquals(camera.getString(R.string.no_device_found), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).peekNextStartedActivity());
        camera.findViewById(R.id.video_gallery).performClick();

        VideosActivity videos = Robolectric.buildActivity(VideosActivity.class, started(VideosActivity.class)).setup().get();
        RecyclerView grid = videos.findViewById(R.id.recycler_view1);
        waitFor(() -> grid.findViewHolderForAdapterPosition(0) != null);
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_image).performClick();

        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "640");
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "360");
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 1_000_000, Bitmap.createBitmap(640, 360, Bitmap.Config.ARGB_8888));
        MyUploadActivity upload = Robolectric.buildActivity(MyUploadActivity.class, started(MyUploadActivity.class)).setup().get();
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
        upload.findViewById(R.id.continue_button).performClick(); // a double tap
        android.app.Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> requested("POST /ugc/api/v1/videos"));
        progress.findViewById(R.id.close_dialog_button).performClick();
        assertFalse(progress.isShowing());
        assertEquals(2, server.uploads().size()); // the thumbnail and the video, the video as the file's own bytes
        assertArrayEquals(clip, server.uploads().entrySet().stream().filter(e -> e.getKey().contains("/videoAssets/"))
                .findFirst().orElseThrow().getValue());
        assertTrue(pendingTitles().contains("My dance"));
    }

    @Test
    public void pickingAVideoAsksForStorageAgainAfterADenial() {
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
        VideosActivity videos = Robolectric.buildActivity(VideosActivity.class).setup().get();
        assertNotNull(shadowOf(videos).getLastRequestedPermission());
    }

    /** The titles the library lists as pending for the signed-in creator. */
    private String pendingTitles() {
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
    public void myUploadsListsTheCreatorsVideosAndDeletesOne() {
        MyUploadedVideosActivity activity = openMyUploads();
        waitFor(() -> activity.getSupportFragmentManager().getFragments().size() >= 2);
        RecyclerView uploaded = list(activity, MyUploadedVideosFragment.class);
        waitFor(() -> uploaded.getAdapter() != null && uploaded.getAdapter().getItemCount() > 0);

        int before = uploaded.getAdapter().getItemCount();
        waitFor(() -> uploaded.findViewHolderForAdapterPosition(0) != null);
        uploaded.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        android.app.Dialog confirm = clickPositive(null);
        waitFor(() -> requested("DELETE /ugc/api/v1/videos/delete"));
        clickPositive(confirm);
        waitFor(() -> uploaded.getAdapter().getItemCount() == before - 1);
    }

    @Test
    public void theDeleteQuestionAnsweredAfterTheScreenTurnsCloses() {
        MyUploadedVideosActivity activity = openMyUploads();
        waitFor(() -> activity.getSupportFragmentManager().getFragments().size() >= 2);
        RecyclerView uploaded = list(activity, MyUploadedVideosFragment.class);
        waitFor(() -> uploaded.findViewHolderForAdapterPosition(0) != null);
        uploaded.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        android.app.Dialog asked = ShadowDialog.getLatestDialog();
        activity.recreate(); // the screen turns: the question is made again, without the callback its caller set
        android.app.Dialog confirm = clickPositive(asked);
        waitFor(() -> !confirm.isShowing());
    }

    @Test
    public void myUploadsOfACreatorWithoutVideosShowsNone() {
        MyUploadedVideosActivity activity = openMyUploads("member@example.test", "member123");
        waitFor(() -> activity.getSupportFragmentManager().getFragments().size() >= 2);
        Fragment uploaded = activity.getSupportFragmentManager().getFragments().stream()
                .filter(MyUploadedVideosFragment.class::isInstance).findFirst().orElseThrow();
        View empty = uploaded.requireView().findViewById(R.id.empty_img);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
    }

    @Test
    public void aPendingListTakenOffTheScreenLeavesNoObserverOnIt() {
        MyUploadedVideosActivity activity = openMyUploads();
        waitFor(() -> activity.getSupportFragmentManager().getFragments().size() >= 2);
        int observers = ((LifecycleRegistry) activity.getLifecycle()).getObserverCount();
        Fragment pending = new MyPendingVideosFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, pending).commitNow();
        activity.getSupportFragmentManager().beginTransaction().remove(pending).commitNow();
        assertEquals(observers, ((LifecycleRegistry) activity.getLifecycle()).getObserverCount());
    }

    /** Confirms the newest dialog once a newer one than the given one is showing. */
    private android.app.Dialog clickPositive(android.app.Dialog previous) {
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
