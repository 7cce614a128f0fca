package com.ralrirex.customlibrary.uploadedVideos;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kaltura.client.types.Asset;
import com.ralrirex.customlibrary.R;
import com.ralrirex.customlibrary.databinding.FragmentMyUploadedVideosBinding;
import com.ralrirex.customlibrary.databinding.UploadedItemBinding;
import com.ralrirex.customlibrary.models.RailCommonData;
import com.ralrirex.customlibrary.utils.AlertDialogCallBack;
import com.ralrirex.customlibrary.utils.AlertDialogFragment;
import com.ralrirex.customlibrary.utils.AlertDialogSingleButtonFragment;
import com.ralrirex.customlibrary.utils.AppUtils;
import com.ralrirex.customlibrary.utils.ImageHelper;
import com.ralrirex.customlibrary.utils.ToastHandler;

import java.util.ArrayList;
import java.util.List;

/** The published videos of the creator (from Kaltura); a long press on one offers to delete it. */
public class MyUploadedVideosFragment extends Fragment implements AlertDialogCallBack {

    private FragmentMyUploadedVideosBinding binding;
    private UploadVideoViewModel viewModel;
    private final List<RailCommonData> railCommonDataList = new ArrayList<>();
    private int itemPosition;
    private boolean isRemoveItem;
    private boolean isloadDataFromModel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_my_uploaded_videos, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = ViewModelProviders.of(this).get(UploadVideoViewModel.class);
        binding.noConnectionLayout.setVisibility(View.GONE);
        binding.recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), getResources().getBoolean(R.bool.isTablet) ? 4 : 2));
        binding.recyclerView.setAdapter(new UploadedVideosAdapter());
        binding.swipeContainer.setOnRefreshListener(this::loadDataFromModel);
        loadDataFromModel();
    }

    private void loadDataFromModel() {
        viewModel.getAllUploadedVideos().observe(getViewLifecycleOwner(), response -> {
            binding.swipeContainer.setRefreshing(false);
            railCommonDataList.clear();
            if (response != null && response.getStatus() && response.getMyUploadedVideos() != null) {
                for (Asset asset : response.getMyUploadedVideos()) {
                    RailCommonData railCommonData = new RailCommonData();
                    railCommonData.setObject(asset);
                    railCommonDataList.add(railCommonData);
                }
            }
            binding.emptyImg.setVisibility(railCommonDataList.isEmpty() ? View.VISIBLE : View.GONE);
            binding.recyclerView.setVisibility(railCommonDataList.isEmpty() ? View.GONE : View.VISIBLE);
            binding.recyclerView.getAdapter().notifyDataSetChanged();
        });
    }

    private void deleteItemFromList(String assetId) {
        viewModel.deleteFromList(assetId).observe(getViewLifecycleOwner(), response -> {
            if (response != null && response.getCode() == 0) {
                isloadDataFromModel = true;
                showDialog(getString(R.string.success_video_delete_message));
            } else if (response != null) {
                showDialog(getString(R.string.failure_video_delete_message));
            } else {
                ToastHandler.show("Error", requireContext().getApplicationContext());
            }
        });
    }

    private void showDialog(String message) {
        AlertDialogSingleButtonFragment dialog = AlertDialogSingleButtonFragment.newInstance(getString(R.string.app_name), message, getString(R.string.ok));
        dialog.setCancelable(false);
        dialog.setAlertDialogCallBack(this);
        dialog.show(getParentFragmentManager(), "AlertFragment");
    }

    private void confirmDelete(int position) {
        itemPosition = position;
        isRemoveItem = true;
        AlertDialogFragment dialog = AlertDialogFragment.newInstance(getString(R.string.app_name), getString(R.string.confirm_delete_video),
                getString(R.string.yes), getString(R.string.no));
        dialog.setCancelable(false);
        dialog.setAlertDialogCallBack(this);
        dialog.show(getParentFragmentManager(), "AlertFragment");
    }

    @Override
    public void onFinishDialog() {
        if (isRemoveItem) {
            isRemoveItem = false;
            deleteItemFromList(railCommonDataList.get(itemPosition).getObject().getExternalId());
        } else if (isloadDataFromModel) {
            isloadDataFromModel = false;
            loadDataFromModel();
        }
    }

    private class UploadedVideosAdapter extends RecyclerView.Adapter<UploadedVideosAdapter.Holder> {

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.uploaded_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            Asset asset = railCommonDataList.get(position).getObject();
            holder.binding.titleText.setText(asset.getName());
            holder.binding.descriion.setText(AppUtils.INSTANCE.getGenredataGtm(asset.getTags()));
            holder.binding.videoStatus.setText(R.string.uploaded);
            holder.binding.infoIcon.setVisibility(View.GONE);
            if (asset.getImages() != null && !asset.getImages().isEmpty()) {
                ImageHelper.getInstance(holder.binding.imageview.getContext()).loadImageTo(holder.binding.imageview, asset.getImages().get(0).getUrl());
            }
            holder.itemView.setOnLongClickListener(view -> {
                confirmDelete(holder.getAbsoluteAdapterPosition());
                return true;
            });
        }

        @Override
        public int getItemCount() {
            return railCommonDataList.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final UploadedItemBinding binding;

            Holder(UploadedItemBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }
}
