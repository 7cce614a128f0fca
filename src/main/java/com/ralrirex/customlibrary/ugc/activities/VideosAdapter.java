/*
 * Binds the VideoModel list to grid cells that show each video's thumbnail and react to taps. A
 * tap measures the video file in kilobytes; above 1,000,000 KB it shows a single-button,
 * non-cancelable alert, otherwise it opens MyUploadActivity with the VideoModel under "video" and
 * the contest id under "Contest Id".
 */
package com.ralrirex.customlibrary.ugc.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ralrirex.customlibrary.R;
import com.ralrirex.customlibrary.ugc.myUpload.UI.MyUploadActivity;
import com.ralrirex.customlibrary.utils.AlertDialogCallBack;
import com.ralrirex.customlibrary.utils.AlertDialogSingleButtonFragment;

import java.io.File;
import java.util.ArrayList;

public class VideosAdapter extends RecyclerView.Adapter<VideosAdapter.ViewHolder> {
    ArrayList<VideoModel> videosList;
    /**
     * Same object as activity, kept as AppCompatActivity to reach the support FragmentManager for
     * the dialog.
     */
    AppCompatActivity appCompatActivity;
    Context context;
    Activity activity;
    private int contestId;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnailImageView;
        RelativeLayout selectLayout;

        public ViewHolder(View v) {
            super(v);
            thumbnailImageView = v.findViewById(R.id.iv_image);

        }
    }
    public VideosAdapter(Context context,ArrayList<VideoModel> videoModelList, AppCompatActivity activity, int contestId){
        this.videosList=videoModelList;
        this.context=context;
        this.activity=activity;
        this.appCompatActivity=activity;
        this.contestId=contestId;
    }


    /**
     * Shows the app name as title, the given message and an OK button; the callback does nothing,
     * so pressing OK only closes the dialog.
     */
    private void showDialog(String message) {
        FragmentManager fragmentManager = appCompatActivity.getSupportFragmentManager();
        AlertDialogSingleButtonFragment alertDialogFragment = AlertDialogSingleButtonFragment
                .newInstance(context.getResources().getString(R.string.app_name),
                        message,
                        context.getResources().getString(R.string.ok));
        // Not cancelable, so a back press or a touch outside does not dismiss it.
        alertDialogFragment.setCancelable(false);
        alertDialogFragment.setAlertDialogCallBack(new AlertDialogCallBack() {
            @Override
            public void onFinishDialog() {
                //Nothing to do
            }
        });
        alertDialogFragment.show(fragmentManager, "AlertFragment");
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_videos, parent, false);

        return new VideosAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(VideosAdapter.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        Glide.with(context).load("file://"+videosList.get(position).getStr_thumb()).skipMemoryCache(false).into(holder.thumbnailImageView);
        holder.thumbnailImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String videoUrl=videosList.get(position).getStr_path();

                //calculate the file size
                File file = new File(videoUrl);
                // Integer division gives whole kilobytes, rounding down: a 5,242,880-byte file
                // gives 5120 KB. File.length returns 0 for a missing file, so such a file passes
                // the size check.
                long file_size = file.length() / 1024;

                int size = Integer.parseInt(String.valueOf(file_size));

                Log.e("Fize Size",""+size);

                //check for file size if it is more than 1000000 KB show the dialog else call upload activity
                if (size > 1000000)
                    showDialog(context.getResources().getString(R.string.file_size_large_message));
                else {
                    Intent intent = new Intent(context,MyUploadActivity.class);
                    intent.putExtra("video",videosList.get(position));
                    intent.putExtra("Contest Id",contestId);
                    // Started through the activity rather than the application context, so no
                    // new-task flag is needed.
                    activity.startActivity(intent);
                }


            }
        });

    }



    @Override
    public int getItemCount() {
        return videosList.size();
    }
}
