/*
 * Shows pending uploaded videos as rows with a thumbnail, genre, title and a status label, and
 * hides the like, view and play widgets. The constructor builds an S3 client from cached Cognito
 * credentials and registers it with ServiceHost. onBindViewHolder then uses that client to turn
 * each thumbnail key into a URL for Glide. Each row's info icon opens a dialog that explains the
 * row's status.
 */
package com.ralrirex.customlibrary.uploadedVideos;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3Client;
import com.bumptech.glide.Glide;
import com.ralrirex.customlibrary.R;
import com.ralrirex.customlibrary.networking.ServiceHost;
import com.ralrirex.customlibrary.databinding.UploadedItemBinding;
import com.ralrirex.customlibrary.models.pendingvideos.Data;
import com.ralrirex.customlibrary.utils.ItemClickListener;

import java.util.List;

public class MyPendingVideosAdapter extends RecyclerView.Adapter<MyPendingVideosAdapter.SingleItemRowHolder> {
    private long mLastClickTime = 0;
    /**
     * Backing list, read by adapter position in onBindViewHolder and sized by getItemCount.
     */
    private final List<Data> railList;
    private final Activity context;
    /**
     * Set during construction, so it is already non-null when the first row is bound and getUrl is
     * called on it.
     */
    private AmazonS3 s3;


    public MyPendingVideosAdapter(Activity context, List<Data> railList, ItemClickListener itemClickListener) {
        this.railList = railList;
        this.context = context;
        // Runs synchronously in the constructor, so the client exists before the adapter is
        // attached to a RecyclerView.
        credentialsProvider();
    }

    private void credentialsProvider() {

        // Scoped to the application context so the provider does not hold the Activity. Its region
        // must match the region set on the S3 client below.
        CognitoCachingCredentialsProvider credentialsProvider = new CognitoCachingCredentialsProvider(
                context.getApplicationContext(),
                "YOUR_COGNITO_IDENTITY_POOL_ID", // Identity Pool ID
                Regions.AP_SOUTHEAST_1 // Region
        );

        setAmazonS3Client(credentialsProvider);
    }

    private void setAmazonS3Client(CognitoCachingCredentialsProvider credentialsProvider) {
        // Create an S3 client
        ClientConfiguration clientConfiguration = new ClientConfiguration();
        // Retries a failed request up to 10 times.
        clientConfiguration.setMaxErrorRetry(10);
        // Both timeouts are in milliseconds, so 50000 gives 50 seconds for connecting and for
        // reading.
        clientConfiguration.setConnectionTimeout(50000);
        clientConfiguration.setSocketTimeout(50000);
        clientConfiguration.setMaxConnections(500);
        s3 = new AmazonS3Client(credentialsProvider, clientConfiguration);

        // Set the region of your S3 bucket
        s3.setRegion(Region.getRegion(Regions.AP_SOUTHEAST_1));
        // Hands the same client to ServiceHost, so thumbnail URLs here and its uses there share
        // one configuration.
        ServiceHost.setS3Endpoint(s3);
    }


    @Override
    @NonNull
    public SingleItemRowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        UploadedItemBinding uploadedItemBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.uploaded_item, parent, false);
        return new SingleItemRowHolder(uploadedItemBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull SingleItemRowHolder holder, final int position) {

        try {
            // An empty thumbnail key skips the Glide load entirely. Otherwise getUrl combines
            // bucket "ugcprod/images" with the key, and thumbnail(0.7f) first shows a copy at 70%
            // of the target size.
            if (!railList.get(position).getVideoThumbnail().isEmpty()) {
                Glide.with(holder.uploadedItemBinding.imageview.getContext())
                        .load(s3.getUrl("ugcprod/images", railList.get(position).getVideoThumbnail()))
                        .thumbnail(0.7f)
                        .into(holder.uploadedItemBinding.imageview);
            }
            // trim removes surrounding whitespace. A null genre or title throws here, and the
            // catch below then leaves the rest of the row unbound.
            holder.uploadedItemBinding.descriion.setText(railList.get(position).getGenre().trim());
            holder.uploadedItemBinding.titleText.setText(railList.get(position).getTitle().trim());
            holder.uploadedItemBinding.likes.setVisibility(View.GONE);
            holder.uploadedItemBinding.likesCount.setVisibility(View.GONE);
            holder.uploadedItemBinding.viewsCount.setVisibility(View.GONE);
            holder.uploadedItemBinding.Views.setVisibility(View.GONE);
            holder.uploadedItemBinding.playIcon.setVisibility(View.GONE);

            // mutate gives this row its own drawable state, so the tint below does not spread to
            // other users of ic_clock.
            Drawable progessdrawable = context.getResources().getDrawable(R.drawable.ic_clock).mutate();
            // Matching ignores case. Only a rejected status gets a red icon and the rejected
            // explanation; every other status gets a white icon and the "In Review" dialog.
            if (railList.get(position).getStatus().equalsIgnoreCase("Rejected")) {
                DrawableCompat.setTint(progessdrawable, Color.RED);
                holder.uploadedItemBinding.videoStatus.setText("Rejected");

                holder.uploadedItemBinding.infoIcon.setOnClickListener(v -> showStatusDialog("Rejected", context.getString(R.string.rejected_status_text), context.getResources().getDrawable(R.drawable.ic_close_circle)));
            } else {
                DrawableCompat.setTint(progessdrawable, Color.WHITE);
                // IN_PROCESS is shown as "In Process" and Pending as "Pending". Any other status
                // leaves the label text unchanged.
                if (railList.get(position).getStatus().equalsIgnoreCase("IN_PROCESS")) {
                    holder.uploadedItemBinding.videoStatus.setText("In Process");
                } else if (railList.get(position).getStatus().equalsIgnoreCase("Pending")) {
                    holder.uploadedItemBinding.videoStatus.setText("Pending");
                } else if (railList.get(position).getStatus().equalsIgnoreCase("Rejected")) {
                    holder.uploadedItemBinding.videoStatus.setText("Rejected");
                }
                holder.uploadedItemBinding.infoIcon.setOnClickListener(v -> showStatusDialog("In Review", context.getString(R.string.pending_status_text), context.getResources().getDrawable(R.drawable.ic_checkbox_marked_circle_outline)));
            }
            // Places the tinted clock at the start edge of the label, sized to its intrinsic
            // bounds.
            holder.uploadedItemBinding.videoStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(progessdrawable, null, null, null);
        } catch (Exception e) {
            // Any failure while binding is only logged, with an empty tag, so one bad item does
            // not crash the list.
            Log.e("", "errorforimageis" + e);
        }

    }

    /**
     * Builds a new Dialog on each tap from layout_video_status and fills its title, message and
     * icon before showing it.
     */
    private void showStatusDialog(String title, String message, Drawable drawable) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.layout_video_status);
        TextView videoStatus = dialog.findViewById(R.id.video_status);
        TextView statusMsg = dialog.findViewById(R.id.video_status_description);
        ImageView statusImg = dialog.findViewById(R.id.video_status_image);
        videoStatus.setText(title);
        statusMsg.setText(message);
        statusImg.setImageDrawable(drawable);
        dialog.show();
    }

    @Override
    public int getItemCount() {
        return railList.size();
    }

    /**
     * Keeps the binding so onBindViewHolder reaches the row's views directly.
     */
    public class SingleItemRowHolder extends RecyclerView.ViewHolder {
        final UploadedItemBinding uploadedItemBinding;

        SingleItemRowHolder(UploadedItemBinding uploadedItemBinding) {
            super(uploadedItemBinding.getRoot());
            this.uploadedItemBinding = uploadedItemBinding;
        }
    }

}
