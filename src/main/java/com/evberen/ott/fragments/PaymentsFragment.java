package com.evberen.ott.fragments;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.evberen.ottsdk.model.payments.AvailableContent;
import com.evberen.ottsdk.model.payments.PackageInfo;
import com.evberen.ottsdk.model.payments.packagefeature.Package;
import com.evberen.ottsdk.model.payments.packagefeature.SupportedGateway;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the types that the package and payment screens share: one purchasable package row
 * ({@link PurchaseItem}) and the list adapter of a package's contents ({@link PackageInfoAdapter}).
 */
public class PaymentsFragment extends Fragment {

    /** One package as a row of a plans list; filled from a package group by the plans screens. */
    public static class PurchaseItem implements Parcelable {
        public String itemValue = "";
        public boolean isSelected;
        public boolean isSubscribed;
        public boolean isSelectable;
        public int cardPosition;
        public int packId;
        public int packMasterId;
        public double packSalePrice;
        public double packListPrice;
        public String packTitle = "";
        public String packFreeTrailText = "";
        public String currency = "";
        public String packType = "";
        public String duration = "";
        public String featuresData = "";
        public String markerTag;
        public long expiryDate;
        public Package packItem;
        public PackageInfo.FreeTrial freeTrial;
        public List<SupportedGateway> gateways = new ArrayList<>();

        public PurchaseItem() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /** Written as its JSON, like the package it carries. */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(new Gson().toJson(this));
        }

        public static final Creator<PurchaseItem> CREATOR = new Creator<PurchaseItem>() {
            @Override
            public PurchaseItem createFromParcel(Parcel in) {
                return new Gson().fromJson(in.readString(), PurchaseItem.class);
            }

            @Override
            public PurchaseItem[] newArray(int size) {
                return new PurchaseItem[size];
            }
        };
    }

    /** Lists the contents of a package, one message per row. */
    public static class PackageInfoAdapter extends RecyclerView.Adapter<PackageInfoAdapter.Holder> {
        private final List<AvailableContent.PackageContent> contents = new ArrayList<>();

        public PackageInfoAdapter() {
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView textView = new TextView(parent.getContext());
            textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new Holder(textView);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            holder.textView.setText(contents.get(position).getMessage());
        }

        @Override
        public int getItemCount() {
            return contents.size();
        }

        static class Holder extends RecyclerView.ViewHolder {
            final TextView textView;

            Holder(TextView textView) {
                super(textView);
                this.textView = textView;
            }
        }
    }
}
