/*
 * Lists the user's pending uploaded videos in a grid backed by UploadVideoViewModel.
 * onActivityCreated checks connectivity. When online, it gets the view model, sets up the grid and
 * observes IFP channel data and the pending-video list; when offline, it shows a no-connection
 * layout whose retry repeats the check. Every successful load builds a new MyPendingVideosAdapter,
 * or shows an empty image when there are no videos, and swipe-to-refresh reloads the list. The
 * isRemoveItem and isloadDataFromModel flags defer a delete or a reload until onFinishDialog runs
 * after an alert is dismissed. Helpers for storage permission and video picking are also here.
 */
package com.ralrirex.customlibrary.uploadedVideos;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;

import com.ralrirex.customlibrary.R;
import com.ralrirex.customlibrary.databinding.FragmentMyUploadedVideosBinding;
import com.ralrirex.customlibrary.models.RailCommonData;
import com.ralrirex.customlibrary.models.pendingvideos.Data;
import com.ralrirex.customlibrary.utils.AlertDialogCallBack;
import com.ralrirex.customlibrary.utils.AlertDialogFragment;
import com.ralrirex.customlibrary.utils.AlertDialogSingleButtonFragment;
import com.ralrirex.customlibrary.utils.AppUtils;
import com.ralrirex.customlibrary.utils.CustomClickListener;
import com.ralrirex.customlibrary.utils.ImageHelper;
import com.ralrirex.customlibrary.utils.ItemClickListener;
import com.ralrirex.customlibrary.utils.NetworkConnectivity;
import com.ralrirex.customlibrary.utils.RecyclerTouchListener;
import com.ralrirex.customlibrary.utils.ToastHandler;
import com.kaltura.client.types.Asset;

import java.util.ArrayList;
import java.util.List;

public class MyPendingVideosFragment extends Fragment implements ItemClickListener, AlertDialogCallBack {
    /**
     * Request code that onRequestPermissionsResult matches against.
     */
    private final static int PERMISSION_REQUEST_CODE = 1;
    /**
     * Assigned in onAttach and used by most methods here, so it must not be read before the
     * fragment is attached.
     */
    private AppCompatActivity activity;
    private FragmentMyUploadedVideosBinding binding;
    /**
     * Set after a delete response so that dismissing the resulting dialog reloads the list once.
     */
    private boolean isloadDataFromModel;
    private String AssetIds = "";
    private UploadVideoViewModel viewModel;
    /**
     * Built by getRailData. onFinishDialog reads the entry at itemPosition to find the asset to
     * remove.
     */
    private List<RailCommonData> railCommonDataList;
    private int itemPosition;
    /**
     * When true, onFinishDialog deletes the item at itemPosition instead of reloading.
     */
    private boolean isRemoveItem;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here because by this point onAttach has set activity and onCreateView has created
        // binding, and both are read by the connectivity path.
        connectionObserver();

    }

    private void UIinitialization() {
        swipeToRefresh();
        binding.recyclerView.addOnItemTouchListener(new RecyclerTouchListener(activity, binding.recyclerView, new CustomClickListener() {

            @Override
            public void onClick(View view, final int position) {

            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
        binding.recyclerView.hasFixedSize();

        binding.recyclerView.setNestedScrollingEnabled(false);
        // The isTablet resource picks 4 grid columns on tablets and 2 otherwise.
        if (activity.getResources().getBoolean(R.bool.isTablet)) {
            binding.recyclerView.setLayoutManager(new GridLayoutManager(activity, 4));
        } else {
            binding.recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        }
    }

    private boolean checkPermission() {
        // Grants only WRITE_EXTERNAL_STORAGE; getVideopathToUpload uses this check to decide
        // between opening the picker and asking for permission.
        int result = ContextCompat.checkSelfPermission(activity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Check onConnectivity
     */
    private void connectionObserver() {
        if (NetworkConnectivity.isOnline(activity)) {
            connectionValidation(true);
        } else {
            connectionValidation(false);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (AppCompatActivity) context;
    }

    private void connectionValidation(Boolean isConnected) {
        // modelCall must run first, because loadDataForIFP and loadDataFromModel both use
        // viewModel.
        if (isConnected) {
            binding.noConnectionLayout.setVisibility(View.GONE);
            modelCall();
            UIinitialization();
            loadDataForIFP();
            loadDataFromModel();
        } else {
            noConnectionLayout();
        }
    }

    //NO connection
    private void noConnectionLayout() {
        binding.noConnectionLayout.setVisibility(View.VISIBLE);
        binding.connection.closeButton.setOnClickListener(view -> activity.onBackPressed());
        // Retry reruns the whole check, so coming back online later performs the full setup.
        binding.connection.retryTxt.setOnClickListener(view -> connectionObserver());
    }

    private void modelCall() {
        // Scoped to this fragment, so repeated calls return the same view model instance.
        viewModel = ViewModelProviders.of(this).get(UploadVideoViewModel.class);
    }


    private void deleteItemFromList(int position, String assetId) {
        // Result code 0 shows the success message and any other code shows the failure message.
        // Both set isloadDataFromModel, so dismissing either dialog reloads the list. A response
        // without data falls back to a toast of its message, and a null response to a generic
        // toast.
        viewModel.deleteFromList(assetId).observe(this, response -> {
            if (response != null) {
                if (response.getData() != null) {
                    if (response.getCode() == 0) {
                        isRemoveItem = false;
                        isloadDataFromModel = true;
                        showDialog(getResources().getString(R.string.success_video_delete_message));

                    } else {
                        isRemoveItem = false;
                        isloadDataFromModel = true;
                        showDialog(getResources().getString(R.string.failure_video_delete_message));
                    }
                } else if (response.getMessage() != null) {
                    ToastHandler.show("" + response.getMessage(), activity.getApplicationContext());
                }
            } else {
                ToastHandler.show("Error", activity.getApplicationContext());
            }
        });
    }


    /**
     * Wraps each Asset in a RailCommonData in the same order. An empty input gives an empty list.
     */
    private void getRailData(List<Asset> assets) {
        railCommonDataList = new ArrayList<>();
        if (assets.size() > 0) {
            for (int i = 0; i < assets.size(); i++) {
                RailCommonData railCommonData = new RailCommonData();
                railCommonData.setObject(assets.get(i));
                railCommonDataList.add(railCommonData);
            }
        }
    }

    /**
     * Gets a file path for a picked video. A document id such as "video:42" is split at the colon
     * to give "42", which is then matched against the MediaStore _ID column to read DATA. Returns
     * an empty string when no row matches. An id without a colon throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String getRealPathFromURI_API19(Context context, Uri uri) {
        String filePath = "";
        String wholeID = DocumentsContract.getDocumentId(uri);
        // Split at colon, use second item in the array
        String id = wholeID.split(":")[1];
        String[] column = {MediaStore.Video.Media.DATA};
        // where id is equal to
        String sel = MediaStore.Video.Media._ID + "=?";

        Cursor cursor = context.getContentResolver().
                query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        column, sel, new String[]{id}, null);

        int columnIndex = cursor.getColumnIndex(column[0]);

        if (cursor.moveToFirst()) {
            filePath = cursor.getString(columnIndex);
        }
        cursor.close();
        return filePath;
    }

    /**
     * On Android M and later, runtime permission is required, so the picker on external storage
     * opens only once the permission is granted. Earlier versions pick from the internal content
     * URI without a check. Both paths use request code 2.
     */
    private void getVideopathToUpload() {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (checkPermission()) {
                intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                intent.setType("video/*");
                startActivityForResult(intent, 2);
            } else {
                requestPermission();
            }
        } else {
            intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Video.Media.INTERNAL_CONTENT_URI);
            intent.setType("video/*");
            startActivityForResult(intent, 2);
        }

    }

    /**
     * Shows the given videos in the list
     */
    private void getViewsofVideo(List<Data> uploadedVideos) {
        setUIComponets(uploadedVideos);
    }

    private boolean isFileUri(Uri uri) {
        // True only for the "file" scheme, compared ignoring case. A null uri gives false.
        return uri != null && ContentResolver.SCHEME_FILE.equalsIgnoreCase(uri.getScheme());
    }

    private void loadDataForIFP() {
        // Observed with the view lifecycle so updates stop when the view is destroyed. A true
        // status loads the program image from AppUtils into ifpImage; an empty URL leaves the view
        // visible without loading an image. A false status hides the image.
        viewModel.getIFPChannelData().observe(getViewLifecycleOwner(), it -> {
            if (it.getStatus()) {
                String url = AppUtils.INSTANCE.getIFPImage(it.getCurrentProgram(), requireContext());

                if (!url.equalsIgnoreCase("")) {
                    ImageHelper.getInstance(requireContext()).loadImageTo(binding.ifpImage, url);
                } else {
                    binding.ifpImage.setVisibility(View.VISIBLE);
                }
            } else
                binding.ifpImage.setVisibility(View.GONE);
        });


    }


    private void loadDataFromModel() {
        viewModel.getAllPendingVideos().observe(getViewLifecycleOwner(), response -> {
            // Stops any running refresh spinner as soon as a response arrives, whatever the
            // outcome.
            swipeToRefreshCheck();
            if (response != null && response.getCode() == 0) {
                if (response.getData().getData() != null && response.getData().getData().size() > 0) {
                    binding.emptyImg.setVisibility(View.GONE);
                    binding.recyclerView.setVisibility(View.VISIBLE);
                    swipeToRefreshCheck();
                    int size = response.getData().getData().size();
                    for (int i = 0; i < size; i++) {
                        response.getData().getData().get(i).getId();
                    }
                    // Each non-empty result replaces the adapter through setUIComponets.
                    getViewsofVideo(response.getData().getData());
                } else {
                    // With no videos the empty image shows. The swipeToRefresh call below then
                    // hides the swipe container, because it checks emptyImg visibility.
                    binding.emptyImg.setVisibility(View.VISIBLE);
                    binding.recyclerView.setVisibility(View.GONE);
                }
                swipeToRefresh();
            } else if (response != null && response.getMessage() != null) {
                // Shows the message in an alert. Its dismissal reaches onFinishDialog, which does
                // nothing unless a flag is set.
                showDialog(response.getMessage());
            }


        });

    }

    @Override
    public void onFinishDialog() {
        // A pending removal is checked before a pending reload. Each flag is cleared before its
        // action, so one dismissal triggers at most one action. The removal uses the external id
        // of the Asset at itemPosition.
        if (isRemoveItem) {
            isRemoveItem = false;
            removeAssetFrmWatchlist(itemPosition, railCommonDataList.get(itemPosition).getObject().getExternalId());

        } else if (isloadDataFromModel) {
            isloadDataFromModel = false;
            loadDataFromModel();
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_my_uploaded_videos, container, false);
        return binding.getRoot();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void removeAssetFrmWatchlist(int pos, String assetId) {
        this.deleteItemFromList(pos,assetId);
    }


    private void requestPermission() {
        // If a rationale should be shown, the app's settings page opens instead of the system
        // prompt. FLAG_ACTIVITY_NEW_TASK is needed because that activity is started from the
        // application context, not the Activity.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.getApplicationContext().getPackageName()));
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.getApplicationContext().startActivity(intent);
        } else {
            // Asks the system for the permission, with result code 1.
            ActivityCompat.requestPermissions(activity, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
        }
    }

    private void setSwipe() {
        if (binding.emptyImg.getVisibility() == View.VISIBLE)
            binding.swipeContainer.setVisibility(View.GONE);
        else
            swipeToRefresh();
    }

    private void setUIComponets(List<Data> uploadedVideos) {
        binding.swipeContainer.setVisibility(View.VISIBLE);
        binding.emptyImg.setVisibility(View.GONE);
        binding.recyclerView.setVisibility(View.VISIBLE);
        // This fragment is passed as the ItemClickListener. Each call builds a new adapter over
        // the given list and replaces the previous one.
        MyPendingVideosAdapter mAdapter = new MyPendingVideosAdapter(activity, uploadedVideos, this);
        binding.recyclerView.setAdapter(mAdapter);
    }

    private void showAlertDialog(String title, String message, String buttonTitle) {

        FragmentManager fm = activity.getSupportFragmentManager();
        AlertDialogFragment alertDialog = AlertDialogFragment.newInstance(getResources().getString(R.string.app_name), title, message, buttonTitle);
        // Non-cancelable, so the user must press the button, which routes through the callback to
        // onFinishDialog.
        alertDialog.setCancelable(false);
        alertDialog.setAlertDialogCallBack(this);
        alertDialog.show(fm, "AlertFragment");
    }

    private void showDialog(String message) {

        FragmentManager fm = activity.getSupportFragmentManager();
        // Single OK button. Like showAlertDialog it cannot be cancelled, and its dismissal calls
        // onFinishDialog on this fragment.
        AlertDialogSingleButtonFragment alertDialog = AlertDialogSingleButtonFragment.newInstance(getResources().getString(R.string.app_name), message, getResources().getString(R.string.ok));
        alertDialog.setCancelable(false);
        alertDialog.setAlertDialogCallBack(this);
        alertDialog.show(fm, "AlertFragment");
    }

    /**
     * used for swipe to refresh
     */
    private void swipeToRefresh() {
        // The refresh listener is attached only when the list is not empty. Refreshing while
        // offline stops the spinner and shows a toast instead of loading.
        if (binding.emptyImg.getVisibility() == View.VISIBLE)
            binding.swipeContainer.setVisibility(View.GONE);
        else
            binding.swipeContainer.setOnRefreshListener(() -> {
                if (NetworkConnectivity.isOnline(activity))
                    loadDataFromModel();
                else {
                    swipeToRefreshCheck();
                    ToastHandler.show(getResources().getString(R.string.no_internet_connection), activity.getApplicationContext());
                }
            });
    }

    private void swipeToRefreshCheck() {
        // Guards against a missing view and against calling setRefreshing when no refresh is
        // running.
        if (binding.swipeContainer != null && binding.swipeContainer.isRefreshing())
            binding.swipeContainer.setRefreshing(false);
    }

    /**
     * Opens the video picker once the storage permission has been granted
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // Only the first result is checked. A grant opens the external-storage video
                // picker with request code 2, the same as getVideopathToUpload.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.e("value", "Permission Granted, Now you can use local drive .");
                    Intent intent;
                    intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                    intent.setType("video/*");
                    startActivityForResult(intent, 2);
                } else {
                    Log.e("value", "Permission Denied, You cannot use local drive .");
                }
                break;
        }
    }

    @Override
    public void onClick(String assetID) {

    }

}
