/*
 * Collects a title, genre, description and thumbnail for a video passed in through the intent,
 * then uploads the thumbnail and the video to an S3 bucket and reports the details to the server.
 * Setup runs only when the device is online: connectionValidation reads the intent, builds the
 * view model, wires the listeners, creates the Cognito-backed S3 client and the TransferUtility,
 * and fills the genre lists. The continue button validates the form, opens a progress dialog and
 * starts the image upload. When that upload reaches COMPLETED the video upload starts, and when
 * the video upload reaches COMPLETED the details go to the view model, which finishes the activity
 * on a zero response code. The random prefix held in number ties the uploaded image key to the
 * thumbnail name sent to the server.
 */
package com.ralrirex.customlibrary.ugc.myUpload.UI;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.AnonymousAWSCredentials;
import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferNetworkLossHandler;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferType;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.cognitoidentity.AmazonCognitoIdentityClient;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3Client;
import com.ralrirex.customlibrary.R;
import com.ralrirex.customlibrary.networking.ServiceHost;
import com.ralrirex.customlibrary.databinding.ActivityMyUploadBinding;
import com.ralrirex.customlibrary.ugc.activities.VideoModel;
import com.ralrirex.customlibrary.ugc.myUpload.viewModel.MyUploadViewModel;
import com.ralrirex.customlibrary.utils.AlertDialogCallBack;
import com.ralrirex.customlibrary.utils.AlertDialogSingleButtonFragment;
import com.ralrirex.customlibrary.utils.NetworkConnectivity;
import com.ralrirex.customlibrary.utils.ToastHandler;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyUploadActivity extends AppCompatActivity implements AlertDialogCallBack {
    final int IMG_CHOOSER_REQ_CODE = 101;
    private ActivityMyUploadBinding activityMyUploadBinding;
    String genreText;
    private TransferUtility transferUtility;
    private int progress;
    private Dialog customDialog;
    private CircularProgressBar circularProgressBar;
    private TextView progressText;
    private Button stopProgressButton;
    private ImageView tickImageView;
    private TextView completeTextView;
    private Button closeDialogButton;
    /**
     * S3 key name of the thumbnail, built as number followed by the file name; it must equal the
     * key setFileToUpload uses, since the server receives only this name. Empty means no
     * thumbnail, which the continue button rejects.
     */
    private String imageThumbnail = "";
    private TextView videoUploadingText;
    /**
     * Local JPEG uploaded as the thumbnail; set from the generated video frame in intentValues or
     * from the cropper result in onActivityResult.
     */
    private File imageFilePath;
    /**
     * Key of the video inside ugcprod/videoAssets, assigned just before the video upload starts
     * and sent to the server afterwards, so it is empty until then.
     */
    private String videoLink = "";
    private String description;
    private String title;
    private VideoModel videoModel;
    private String videoPath;
    private MyUploadViewModel viewModel;
    /**
     * Genre and sub-genre sent to the server; set by checkDataforGenreSubgenre or directly by the
     * Drama and Thriller choices.
     */
    private String genreToSend;
    private String subGenreToSend = "";
    /**
     * Main genres that checkDataforGenreSubgenre compares the chosen label against; entries are
     * appended during connectivity setup.
     */
    private final List<String> genreArray = new ArrayList<>();
    private final List<String> subGenre = new ArrayList<>();
    /**
     * Duration in milliseconds read from the video just before its upload, with 100 used whenever
     * the duration can't be read.
     */
    private long timeInMillisec;
    /**
     * Random ten-digit prefix, drawn in connectionValidation before intentValues runs so that the
     * first thumbnail name already carries it.
     */
    private long number;
    private BottomSheetDialog genreDialouge;
    private String userChoosenTask = "";
    private ProgressDialog mDialog;
    private AmazonS3 s3;
    /**
     * Id of the video transfer, refreshed on each of its progress callbacks.
     */
    private int idTocancel;
    /**
     * Elapsed-realtime time of the last accepted continue tap, for the 1500 ms double-tap guard.
     */
    private long lastClickTime = 0;
    /**
     * Elapsed-realtime time of the last recorded disconnect event, for the receiver's one-second
     * guard.
     */
    private long messageShown = 0;
    /**
     * Video size in kibibytes (bytes divided by 1024, truncated). The continue button refuses
     * values above 1,000,000, so a 1,048,576,000-byte file gives 1,024,000 and is rejected.
     */
    private int compareSize;
    private boolean mFlag = false;
    /**
     * contestId is read in onCreate from the "Contest Id" extra; uploadContestId comes from a
     * result with request code 123, is sent with the video details and stays 0 otherwise.
     */
    private int contestId = 0;
    private int uploadContestId = 0;
    /**
     * Listens for connectivity broadcasts while the activity is resumed; for a DISCONNECTED state
     * it records the time, ignoring repeats that arrive within 1000 ms of the last recorded one.
     */
    BroadcastReceiver mWifiReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                NetworkInfo netInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
                if (netInfo != null) {
                    if (netInfo.getDetailedState() == NetworkInfo.DetailedState.DISCONNECTED) {
                        // For example, disconnect events at 5000 ms and 5600 ms: the second
                        // returns here and messageShown stays 5000.
                        if (SystemClock.elapsedRealtime() - messageShown < 1000) {
                            return;
                        }
                        messageShown = SystemClock.elapsedRealtime();
                    }
                }
            }
        }
    };

    /**
     * funtion to call upload video api
     */
    private void callApiSendVideoDetail() {
        // Last step of the upload chain, reached from the video transfer's COMPLETED callback once
        // both files are in the bucket.
        uploadVideo();
    }

    /**
     * Wires every control of the form; it runs from connectionValidation, so listeners exist only
     * after an online setup.
     */
    private void callClickEvent() {
        setTextWatcher();
        // Opening the genre sheet also clears any genre error left by the continue checks.
        getBinding().genre.setOnClickListener(view -> {
            chooseGenre();
            getBinding().genreErrorText.setVisibility(View.GONE);
            getBinding().genreSeperator.setBackgroundResource(R.color.greyTextColor);
        });
        // Tapping the thumbnail or the Change link opens the same cropper, fixed to a 16:9
        // rectangle with a 400×400 requested size; its result arrives in onActivityResult under
        // CROP_IMAGE_ACTIVITY_REQUEST_CODE.
        getBinding().imgThumbUgc.setOnClickListener(view -> CropImage.activity()
                .setGuidelines(CropImageView.Guidelines.ON)
                .setActivityTitle("My Crop")
                .setCropShape(CropImageView.CropShape.RECTANGLE)
                .setCropMenuCropButtonTitle("Done")
                .setRequestedSize(400, 400)
                .setAspectRatio(16, 9)
                .setAutoZoomEnabled(true)
                .start(this));
        getBinding().change.setOnClickListener(view -> CropImage.activity()
                .setGuidelines(CropImageView.Guidelines.ON)
                .setActivityTitle("My Crop")
                .setCropShape(CropImageView.CropShape.RECTANGLE)
                .setCropMenuCropButtonTitle("Done")
                .setRequestedSize(400, 400)
                .setAspectRatio(16, 9)
                .setAutoZoomEnabled(true)
                .start(this));
        // Shows an informational alert built from a string resource; the builder adds no buttons
        // and the alert can be dismissed by touching outside or going back.
        getBinding().infothumb.setOnClickListener(view -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getResources().getString(R.string.info))
                    .setCancelable(true)
                    .setTitle("Clipster");
            AlertDialog alert1 = builder.create();
            alert1.show();
            // Button colours are set after show(), because AlertDialog builds its button views
            // only when it is shown.
            Button nbutton = alert1.getButton(DialogInterface.BUTTON_NEGATIVE);
            nbutton.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.blackColor));
            Button pbutton = alert1.getButton(DialogInterface.BUTTON_POSITIVE);
            pbutton.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.blackColor));

        });
        getBinding().genreinfo.setOnClickListener(view -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getResources().getString(R.string.genreinfo))
                    .setCancelable(true)
                    .setTitle("Clipster");
            AlertDialog alert1 = builder.create();
            alert1.show();
            Button nbutton = alert1.getButton(DialogInterface.BUTTON_NEGATIVE);
            nbutton.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.blackColor));
            Button pbutton = alert1.getButton(DialogInterface.BUTTON_POSITIVE);
            pbutton.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.blackColor));

        });
        // Checks run in order and stop at the first failure: title, genre, description, thumbnail
        // name, thumbnail file, then video size; only a form that passes all of them starts an
        // upload.
        getBinding().continueButton.setOnClickListener(view -> {

            // Trimmed, so a title made only of spaces counts as empty.
            if (getBinding().title.getEditText().getText().toString().trim().isEmpty()) {
                getBinding().errorText.setVisibility(View.VISIBLE);
                getBinding().profileSeperator.setBackgroundResource(R.color.themeColorDark);
                getBinding().errorText.setText(getResources().getString(R.string.title_required_validate_message));
            } else if (getBinding().genre.getText().toString().trim().isEmpty()) {
                getBinding().genreErrorText.setVisibility(View.VISIBLE);
                getBinding().genreSeperator.setBackgroundResource(R.color.themeColorDark);
                getBinding().genreErrorText.setText(getResources().getString(R.string.genre_required_validate_message));
            } else if (getBinding().description.getEditText().getText().toString().trim().isEmpty()) {
                getBinding().descErrorText.setVisibility(View.VISIBLE);
                getBinding().descSeperator.setBackgroundResource(R.color.themeColorDark);
                getBinding().descErrorText.setText(getResources().getString(R.string.description_required_validate_message));
            } else if (imageThumbnail.equalsIgnoreCase("")) {
                Toast.makeText(this, getResources().getString(R.string.select_image), Toast.LENGTH_LONG).show();
            } else if (imageFilePath == null) {
                Toast.makeText(this, getResources().getString(R.string.select_image), Toast.LENGTH_LONG).show();
            } else if(compareSize > 1000000) {
                showDialog(getResources().getString(R.string.file_size_large_message));
            } else {
                title = getBinding().title.getEditText().getText().toString();
                description = getBinding().description.getEditText().getText().toString();
                // Title and description are stored before this guard, so a tap within 1500 ms of
                // the last accepted one refreshes them but starts no second upload.
                if (SystemClock.elapsedRealtime() - lastClickTime < 1500) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                // A new dialog is built on each accepted tap; setUploadDialog fills this instance,
                // and only then does the image upload start, since its listeners write into the
                // dialog's views.
                customDialog = new Dialog(MyUploadActivity.this, R.style.MyDialog);
                /**
                 * To show dynamic Progress of upload status
                 */
                setUploadDialog();
                /**
                 * To upload image on S3 Bucket
                 */
                setFileToUpload(imageFilePath);
            }
        });

        // Live character counters shown as the current length against 25 and 60; typing "Hello" in
        // the title shows "(5/25)". They only display the count and do not limit input.
        getBinding().titleEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                getBinding().textTitleCharacters.setText("(" + s.toString().length() + "/25)");
            }
        });

        getBinding().descriptionEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                getBinding().textDescriptionCharacters.setText("(" + s.toString().length() + "/60)");
            }
        });
    }

    private void cameraIntent() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, 0);
    }

    /**
     * Maps the shown label to the genre and sub-genre the server expects. Every pass of the loop
     * overwrites both fields, so the last entry of genreArray, "Vlog", decides: "Vlog" gives Vlog
     * with an empty sub-genre, "Prank" gives Comedy/Prank, and any other label, such as "Dance",
     * gives Lifestyle/Dance. With an empty genreArray nothing is assigned.
     */
    private void checkDataforGenreSubgenre() {
        String genre = getBinding().genre.getText().toString();
        for (int i = 0; i < genreArray.size(); i++) {
            if (genreArray.get(i).equals(genre)) {
                genreToSend = genre;
                subGenreToSend = "";
            } else if (genre.equals("Prank")) {
                genreToSend = "Comedy";
                subGenreToSend = genre;
            } else {
                genreToSend = "Lifestyle";
                subGenreToSend = genre;
            }
        }
    }

    /**
     * Funtion to set the Genre of video
     */
    private void chooseGenre() {
        // A fresh sheet layout is inflated on each open, so the listeners below are attached to
        // new views every time.
        View view = getLayoutInflater().inflate(R.layout.bottom_sheet_genre, null);
        genreDialouge.setContentView(view);
        // The sheet is forced to the expanded state so all choices show without dragging.
        BottomSheetBehavior<FrameLayout> bottomSheetBehavior = BottomSheetBehavior.from
                ((FrameLayout) genreDialouge.findViewById(com.google.android.material.R.id.design_bottom_sheet));
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        genreDialouge.show();
        final TextView comedy = genreDialouge.findViewById(R.id.comedy);
        final TextView dance = genreDialouge.findViewById(R.id.dance);
        final TextView fashion = genreDialouge.findViewById(R.id.fashion);
        final TextView music = genreDialouge.findViewById(R.id.music);
        final TextView prank = genreDialouge.findViewById(R.id.prank);
        final TextView travel = genreDialouge.findViewById(R.id.teavel);
        final TextView vlog = genreDialouge.findViewById(R.id.vlog);
        final TextView drama = genreDialouge.findViewById(R.id.drama);
        final TextView thriller = genreDialouge.findViewById(R.id.thriller);

        // Each choice writes its label into the genre field first, because
        // checkDataforGenreSubgenre reads the value to send from that field.
        comedy.setOnClickListener(v -> {
            getBinding().genre.setText("Humour");
            genreDialouge.cancel();
            checkDataforGenreSubgenre();

        });
        dance.setOnClickListener(v -> {
            getBinding().genre.setText("Dance");
            genreDialouge.cancel();
            checkDataforGenreSubgenre();

        });
        fashion.setOnClickListener(v -> {
            getBinding().genre.setText("Fashion");
            genreDialouge.cancel();
            checkDataforGenreSubgenre();

        });
        music.setOnClickListener(v -> {
            getBinding().genre.setText("Music");
            genreDialouge.cancel();
            checkDataforGenreSubgenre();

        });
        prank.setOnClickListener(v -> {
            getBinding().genre.setText("Prank");
            genreDialouge.cancel();
            checkDataforGenreSubgenre();

        });
        travel.setOnClickListener(v -> {

            getBinding().genre.setText("Travel");
            genreDialouge.cancel();
            checkDataforGenreSubgenre();
        });
        vlog.setOnClickListener(v -> {
            getBinding().genre.setText("Vlog");
            genreDialouge.cancel();

            checkDataforGenreSubgenre();
        });
        // Drama and Thriller skip the mapping and send the label as both genre and sub-genre.
        drama.setOnClickListener(v -> {
            getBinding().genre.setText("Drama");
            genreDialouge.cancel();
            genreToSend = "Drama";
            subGenreToSend = "Drama";
        });
        thriller.setOnClickListener(v -> {
            getBinding().genre.setText("Thriller");
            genreDialouge.cancel();
            genreToSend = "Thriller";
            subGenreToSend = "Thriller";
        });

    }

    /**
     * Setup runs only when the device is reported online; otherwise the offline layout with a
     * retry link is shown.
     */
    private void connectionObserver() {
        if (NetworkConnectivity.isOnline(this)) {
            connectionValidation(Boolean.TRUE);
        } else {
            connectionValidation(Boolean.FALSE);
        }
    }

    private void connectionValidation(Boolean aBoolean) {
        if (aBoolean) {
            // Math.random() lies in [0, 1), so the floor lies in 0..8,999,999,999 and adding
            // 1,000,000,000 keeps the prefix between 1,000,000,000 and 9,999,999,999.
            number = (long) Math.floor(Math.random() * 9_000_000_000L) + 1_000_000_000L;

            getBinding().scrollview.setVisibility(View.VISIBLE);
            getBinding().continueButton.setVisibility(View.VISIBLE);
            getBinding().noConnectionLayout.setVisibility(View.GONE);
            // Order matters: number above is needed by intentValues, and credentialsProvider
            // creates the S3 client that setTransferUtility passes to the TransferUtility builder.
            intentValues();
            modelCall();
            callClickEvent();
            credentialsProvider();
            setTransferUtility();
            setDataInGenreArray();
            setDataInSubGenreArray();
        } else {
            getBinding().scrollview.setVisibility(View.GONE);
            getBinding().continueButton.setVisibility(View.GONE);
            noConnectionLayout();
        }
    }

    /**
     * Uses a Cognito identity client with anonymous credentials in the ap-southeast-1 region; the
     * caching provider obtains temporary credentials through it for S3. The identity client is
     * also handed to ServiceHost.
     */
    private void credentialsProvider() {
        AmazonCognitoIdentityClient cognitoClient = new AmazonCognitoIdentityClient(new AnonymousAWSCredentials(), new ClientConfiguration());
        cognitoClient.setRegion(Region.getRegion(Regions.AP_SOUTHEAST_1));
        CognitoCachingCredentialsProvider credentialsProvider = new CognitoCachingCredentialsProvider(
                getApplicationContext(), null,
                "YOUR_COGNITO_IDENTITY_POOL_ID", null, null, cognitoClient, null);
        ServiceHost.setCognitoEndpoint(cognitoClient);
        setAmazonS3Client(credentialsProvider);
    }

    /**
     * Starts the cropper with the same settings as a thumbnail tap; reached from the permission
     * result.
     */
    private void galleryIntent() {
        CropImage.activity()
                .setGuidelines(CropImageView.Guidelines.ON)
                .setActivityTitle("My Crop")
                .setCropShape(CropImageView.CropShape.RECTANGLE)
                .setCropMenuCropButtonTitle("Done")
                .setRequestedSize(400, 400)
                .setAspectRatio(16, 9)
                .setAutoZoomEnabled(true)
                .start(this);

    }

    private ActivityMyUploadBinding getBinding() {
        return activityMyUploadBinding;
    }

    /**
     * Builds a path in the public Pictures directory from the current time, formatted
     * yyyyMM_dd-HHmmss, followed by "cameraRecorder.jpg"; two calls within the same second give
     * the same path. The directory itself is not created here.
     */
    public static String getImageFilePath() {
        File mediaStorageDir = new File(Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath());
        File mediaFile = new File(mediaStorageDir.getPath() + "/"
                + new SimpleDateFormat("yyyyMM_dd-HHmmss").format(new Date()) + ("cameraRecorder.jpg"));
        return mediaFile.getAbsolutePath();

    }


    /**
     * Function to get Image URL
     *
     * @param context Context
     * @param inImage Bitmap
     */
    private Uri getImageUri(Context context, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // Inserts the bitmap into the media store under a time-based title; a null result means
        // the insert failed, which the caller treats as having no media store entry.
        String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), inImage,
                new SimpleDateFormat("yyyyMM_dd-HHmmss").format(new Date()) + "cameraCapture.jpeg", null);
        if (path == null) {
            return null;
        }
        return Uri.parse(path);
    }

    /**
     * call when activity is result of Live Contest
     */
    private void getLiveContest() {
        // Starts the upload chain straight from an activity result with request code 123, reusing
        // the dialog and image file already held.
        setUploadDialog();
        setFileToUpload(imageFilePath);
    }

    /**
     * Function to get path name of file
     *
     * @param contentUri Uri to the File
     */
    private String getRealPathFromURI(Uri contentUri) {
        // Reads the DATA column of the first row; returns an empty string when there is no
        // resolver or the query gives no cursor.
        if (getContentResolver() != null) {
            Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
                int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                String path = cursor.getString(idx);
                cursor.close();
                return path;
            }

        }
        return "";
    }

    /**
     * Function to hide keyboard after text entered from place to something else
     */
    private void hideKeyboardOnTouchOutsideEdittext(View view) {
        // Set up touch listener for non-text box views to hide keyboard.
        if (!(view instanceof EditText)) {
            // Returning false leaves the touch unconsumed, so views still react to it after the
            // keyboard is hidden.
            view.setOnTouchListener((v, event) -> {
                InputMethodManager inputMethodManager =
                        (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                return false;
            });
        }

        //If a layout container, iterate over children and seed recursion.
        if (view instanceof ViewGroup) {
            // Recurses through every container, so each non-text view below the root gets the
            // listener, while EditText views are skipped and keep the keyboard open.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                hideKeyboardOnTouchOutsideEdittext(innerView);
            }
        }
    }


    /**
     * Funtion to get intent values in MyUpload Activity
     */
    private void intentValues() {
        // Expects a VideoModel under "video" whose path names a local file; when no frame can be
        // read the thumbnail step is skipped, leaving imageThumbnail empty and imageFilePath null,
        // which the continue button then rejects.
        videoModel = getIntent().getParcelableExtra("video");
        videoPath = videoModel.getStr_path();
        File file = new File(videoPath);
        compareSize = Integer.parseInt(String.valueOf((file.length() / 1024)));
        Bitmap thumb = ThumbnailUtils.createVideoThumbnail(file.getAbsolutePath(), MediaStore.Images.Thumbnails.FULL_SCREEN_KIND);
        if (thumb != null) {
            // Scales the frame to 640×360, a 16:9 size matching the cropper's aspect ratio.
            Bitmap ThumbImage = ThumbnailUtils.extractThumbnail(thumb, 640, 360);
            imageFilePath = onCaptureImageResult(ThumbImage);
            // Same prefix-plus-name scheme as the upload key built in setFileToUpload.
            imageThumbnail = number + imageFilePath.getName();
            getBinding().imgThumbUgc.setImageBitmap(ThumbImage);
        }
    }

    private void modelCall() {
        viewModel = ViewModelProviders.of(this).get(MyUploadViewModel.class);
    }

    /**
     * No Connection Layout
     */
    private void noConnectionLayout() {
        getBinding().noConnectionLayout.setVisibility(View.VISIBLE);
        // The retry link re-runs the online check, and full setup follows if the device is now
        // online.
        getBinding().connection.retryTxt.setOnClickListener(view -> connectionObserver());
    }

    /**
     * Writes the thumbnail to a picture file, inserts it into the media store
     * and returns the file the media store entry points to, or the written
     * picture file when there is no such entry
     */
    private File onCaptureImageResult(Bitmap thumbnail) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // JPEG at quality 90 held in memory, then written to the Pictures path; write errors are
        // only logged and the media store copy below is still made.
        thumbnail.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        File destination = new File(getImageFilePath());
        try {
            destination.createNewFile();
            FileOutputStream fo = new FileOutputStream(destination);

            fo.write(bytes.toByteArray());
            fo.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The media store keeps its own copy; when it has one, that entry's file path is returned
        // instead of the file written above.
        Uri imageUri = getImageUri(getApplicationContext(), thumbnail);
        if (imageUri == null) {
            return destination;
        }
        String realPath = getRealPathFromURI(imageUri);
        return realPath != null ? new File(realPath) : destination;
    }

    /**
     * funtions to show you selected from gallery profile image
     */
    private void onSelectFromGalleryResult(Intent data) {
        Bitmap bitmap = null;
        // With no data the bitmap stays null, which clears the image view.
        if (data != null) {
            try {
                bitmap = MediaStore.Images.Media.getBitmap(getApplicationContext().getContentResolver(), data.getData());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        getBinding().webseriesimage.setImageBitmap(bitmap);
        getBinding().imgbutton.setVisibility(View.GONE);
    }

    private void registerWifiReceiver() {
        // Registration here in onResume and removal in onPause are paired, so each unregister
        // matches an earlier registration.
        if (mWifiReceiver != null) {
            IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(mWifiReceiver, filter);
        }
    }

    private void setAmazonS3Client(CognitoCachingCredentialsProvider credentialsProvider) {
        // Create an S3 client
        ClientConfiguration clientConfiguration = new ClientConfiguration();
        // Up to 10 retries, 50-second connect and socket timeouts and up to 500 connections for
        // the S3 client.
        clientConfiguration.setMaxErrorRetry(10);
        clientConfiguration.setConnectionTimeout(50000);
        clientConfiguration.setSocketTimeout(50000);
        clientConfiguration.setMaxConnections(500);
        s3 = new AmazonS3Client(credentialsProvider, clientConfiguration);

        // Set the region of your S3 bucket
        s3.setRegion(Region.getRegion(Regions.AP_SOUTHEAST_1));
        // The client is shared through ServiceHost and is also read by setTransferUtility, so it
        // must be set before that runs.
        ServiceHost.setS3Endpoint(s3);
    }

    /**
     * Entries are appended, not replaced, each time setup runs.
     */
    private void setDataInGenreArray() {
        genreArray.add("Comedy");
        genreArray.add("Lifestyle");
        genreArray.add("Vlog");
    }

    private void setDataInSubGenreArray() {
        subGenre.add("Dance");
        subGenre.add("Fashion");
        subGenre.add("Music");
        subGenre.add("Prank");
        subGenre.add("Travel");
    }

    /**
     * Function to set file which is going to upload into the s3 bucket
     */
    private void setFileToUpload(File file) {
        // Uploads to ugcprod/images under number plus the file name, which equals imageThumbnail
        // when both were set from the same file; completion starts the video upload.
        TransferObserver observer = transferUtility.upload("ugcprod/images", number + file.getName(), file);
        transferObserverListener(observer);
    }

    private void setTextWatcher() {
        // Editing the title or description hides the matching error and restores the grey
        // separator set by the continue checks.
        getBinding().title.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                getBinding().errorText.setVisibility(View.GONE);
                getBinding().profileSeperator.setBackgroundResource(R.color.greyTextColor);

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        getBinding().description.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                getBinding().descErrorText.setVisibility(View.GONE);
                getBinding().descSeperator.setBackgroundResource(R.color.greyTextColor);

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void setTransferUtility() {
        // Initialises the library's network-loss handler, which TransferUtility expects before
        // transfers start; s3 must already be set by credentialsProvider.
        TransferNetworkLossHandler.getInstance(getApplicationContext());
        transferUtility = TransferUtility.builder().s3Client(s3).context(getApplicationContext()).build();
    }

    private void setUploadDialog() {
        // Looks up the progress views inside the dialog layout; the transfer listeners write into
        // these fields, so this must run before any upload starts.
        customDialog.setContentView(R.layout.layout_upload_progress);

        circularProgressBar = customDialog.findViewById(R.id.progressBar);
        progressText = customDialog.findViewById(R.id.upload_percentage);
        stopProgressButton = customDialog.findViewById(R.id.stop_upload);
        tickImageView = customDialog.findViewById(R.id.tickImageView);
        completeTextView = customDialog.findViewById(R.id.text_upload_complete);
        closeDialogButton = customDialog.findViewById(R.id.close_dialog_button);
        videoUploadingText = customDialog.findViewById(R.id.text_video_uploading);
        // Not cancelable, so the user leaves the dialog only through Stop or Close.
        customDialog.setCancelable(false);
        stopProgressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stop cancels every upload held by this TransferUtility, including an image
                // upload still running, and leaves the activity open for another try.
                circularProgressBar.setProgress(0);
                customDialog.dismiss();
                transferUtility.cancelAllWithType(TransferType.UPLOAD);
            }
        });
        closeDialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close finishes the activity; it becomes visible only after the video upload
                // completes.
                circularProgressBar.setProgress(0);
                customDialog.dismiss();
                finish();
            }
        });

        // Shown only if not already showing, so a reused dialog is not shown twice.
        if (!customDialog.isShowing()) {
            customDialog.show();
        }
    }

    private void setVideoFileToUpload(String path) {
        File file = new File(path);
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            // Reads the duration; a missing or empty value or any exception sets 100, and release
            // errors are ignored so the upload still starts.
            mediaMetadataRetriever.setDataSource(this, Uri.fromFile(file));
            String time = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (time != null) if (!time.equalsIgnoreCase("")) timeInMillisec = Long.parseLong(time);
            else timeInMillisec = 100;
            else timeInMillisec = 100;
        } catch (Exception e) {
            timeInMillisec = 100;
        } finally {
            try {
                mediaMetadataRetriever.release();
            } catch (Exception ignored) {
            }
        }
        // Video key made from the current time, "androidvideo_" plus milliseconds plus ".mp4";
        // stored in videoLink for the later server call.
        videoLink = "androidvideo_" + String.valueOf(System.currentTimeMillis()) + ".mp4";
        TransferObserver observer = transferUtility.upload("ugcprod/videoAssets", videoLink, file);
        transferObserverListener1(observer);
    }

    private void showDialog(String message) {
        FragmentManager fm = getSupportFragmentManager();
        AlertDialogSingleButtonFragment alertDialog = AlertDialogSingleButtonFragment.newInstance(getResources().getString(R.string.app_name), message,
                getResources().getString(R.string.ok));
        // The callback routes OK to onFinishDialog, which closes the activity.
        alertDialog.setCancelable(false);
        alertDialog.setAlertDialogCallBack(this);
        alertDialog.show(fm, "AlertFragment");
    }

    private void transferObserverListener(TransferObserver transferObserver) {
        transferObserver.setTransferListener(new TransferListener() {

            @Override
            public void onStateChanged(int id, TransferState state) {
                // Only COMPLETED is acted on here; other states are ignored.
                if (state == TransferState.COMPLETED) {
                    setVideoFileToUpload(videoPath);

                }
            }

            @Override
            public void onProgressChanged(int id, long current, long total) {
                // Percentage is only logged; 512 of 2048 bytes gives 25.
                int done = (int) (((double) current / total) * 100.0);
                Log.e("FileUpload", done + "");
            }

            @Override
            public void onError(int id, Exception ex) {
                Log.e("FileUploadError", String.valueOf(ex.getMessage()));
                // Closes the dialog and shows a toast; no video upload follows a failed image
                // upload.
                customDialog.dismiss();
                ToastHandler.show("Upload failed", getApplicationContext());
            }

        });
    }

    private void transferObserverListener1(TransferObserver transferObserver) {
        transferObserver.setTransferListener(new TransferListener() {

            @Override
            public void onProgressChanged(int id, long current, long total) {
                // Truncated percentage, so 1,999 of 2,000 bytes shows 99% until COMPLETED arrives.
                progress = (int) (((double) current / total) * 100.0);
                idTocancel = id;
                circularProgressBar.setProgress(progress);
                Log.e("Upload_Progress", progress + "%");
                progressText.setText(progress + "%" + "\nComplete");
            }

            @Override
            public void onStateChanged(int id, TransferState state) {
                Log.e("Upload_Progress", state + "%");
                // Swaps the percentage for the tick and Close button, starts the tick animation
                // and then sends the details; the tick drawable must be Animatable or the cast
                // fails.
                if (state == TransferState.COMPLETED) {
                    progressText.setVisibility(View.GONE);
                    tickImageView.setVisibility(View.VISIBLE);
                    completeTextView.setVisibility(View.VISIBLE);
                    closeDialogButton.setVisibility(View.VISIBLE);
                    stopProgressButton.setVisibility(View.GONE);
                    videoUploadingText.setText("Upload Complete");
                    ((Animatable) tickImageView.getDrawable()).start();
                    callApiSendVideoDetail();
                } else {
                    progressText.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(int id, Exception ex) {
                Log.e("Upload_Progress", String.valueOf(ex.getMessage()));
                customDialog.dismiss();
                ToastHandler.show("Upload failed", getApplicationContext());
            }

        });
    }


    // Unregister
    private void unregisterWifiReceiver() {
        if (mWifiReceiver != null) {
            unregisterReceiver(mWifiReceiver);
        }
    }

    /**
     * Funtion call when send video request
     */
    private void uploadVideo() {
        // Sends the collected fields, the video key and the thumbnail key through the view model
        // and observes the result on this activity's lifecycle. A non-null response with data and
        // code 0 shows its message and finishes; other cases show the message, or "Error" for a
        // null response, and leave the activity open.
        viewModel.videoDetail(this, title, genreToSend, subGenreToSend, description, videoLink, imageThumbnail, uploadContestId).observe(this, response -> {
            if (response != null) {
                if (response.getData() != null) {
                    if (response.getCode() == 0) {
                        ToastHandler.display("" + response.getMessage(), getApplicationContext());
                        finish();
                    } else {
                        ToastHandler.show("" + response.getMessage(), getApplicationContext());
                    }
                } else {
                    ToastHandler.show("" + response.getMessage(), getApplicationContext());
                }
            } else {
                ToastHandler.show("Error", getApplicationContext());
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful crop replaces the thumbnail file and its key name, with the same number
        // prefix; a failed crop only shows a toast and keeps the previous thumbnail.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();
                getBinding().imgThumbUgc.setImageURI(resultUri);
                // The cropper's URI path is used directly as a local file path.
                String realPath = resultUri.getPath();
                imageFilePath = new File(realPath);
                imageThumbnail = number + imageFilePath.getName();
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Exception error = result.getError();
                Toast.makeText(this, "Cropping failed: " + error, Toast.LENGTH_LONG).show();
            }
        }
        // Request code 123 with data starts an upload with the returned contest id without running
        // the form checks.
        if(requestCode == 123 && data != null) {
            uploadContestId = data.getIntExtra("Contest Id", 0);
            getLiveContest();

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyboard hook is applied to the scroll view root after binding so every child view
        // exists.
        activityMyUploadBinding = DataBindingUtil.setContentView(this, R.layout.activity_my_upload);
        hideKeyboardOnTouchOutsideEdittext(getBinding().scrollview);
        contestId = getIntent().getIntExtra("Contest Id", 0);
        // Runs setup before mDialog and genreDialouge are created; the genre sheet is only used
        // from later clicks.
        connectionObserver();
        mDialog = new ProgressDialog(this, R.style.MyProgressDialogTheme);
        genreDialouge = new BottomSheetDialog(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onFinishDialog() {
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterWifiReceiver();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 123:
                // Acts only when the first permission is granted; the stored choice selects camera
                // or cropper, and any other value does nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (userChoosenTask.equals("Take Photo")) {
                        cameraIntent();
                    } else if (userChoosenTask.equals("Choose from Library")) {
                        galleryIntent();
                    }
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The receiver is active only while the activity is resumed.
        registerWifiReceiver();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
