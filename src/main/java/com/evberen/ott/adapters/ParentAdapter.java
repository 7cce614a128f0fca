package com.evberen.ott.adapters;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evberen.ott.R;
import com.evberen.ott.models.ItemImage;
import com.evberen.ott.models.ItemList;

import java.util.List;

/** The attachments of a question: per group its title and its images in a grid of spanCount columns. */
public class ParentAdapter extends RecyclerView.Adapter<ParentAdapter.GroupViewHolder> {

    private final Context context;
    private final List<ItemList> groups;
    private final int spanCount;
    private final int itemCount;

    public ParentAdapter(Context context, List<ItemList> groups, int spanCount, int itemCount) {
        this.context = context;
        this.groups = groups;
        this.spanCount = Math.max(1, spanCount);
        this.itemCount = itemCount;
    }

    @NonNull
    @Override
    public GroupViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout column = new LinearLayout(parent.getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        column.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView title = new TextView(parent.getContext());
        GridLayout grid = new GridLayout(parent.getContext());
        grid.setColumnCount(spanCount);
        column.addView(title);
        column.addView(grid);
        return new GroupViewHolder(column, title, grid);
    }

    @Override
    public void onBindViewHolder(@NonNull GroupViewHolder holder, int position) {
        ItemList group = groups.get(position);
        holder.title.setText(group.getTitle());
        holder.grid.removeAllViews();
        int size = context.getResources().getDisplayMetrics().widthPixels / (spanCount + 1);
        if (group.getImages() == null) {
            return;
        }
        for (ItemImage image : group.getImages()) {
            ImageView view = new ImageView(context);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = size;
            params.height = size;
            params.rowSpec = GridLayout.spec(GridLayout.UNDEFINED, Math.max(1, image.getRowSpan()));
            view.setLayoutParams(params);
            holder.grid.addView(view);
            Glide.with(context).load(image.getImageUrl()).placeholder(R.drawable.default_poster).into(view);
        }
    }

    @Override
    public int getItemCount() {
        return groups == null ? 0 : Math.min(itemCount, groups.size());
    }

    static class GroupViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final GridLayout grid;

        GroupViewHolder(@NonNull LinearLayout itemView, TextView title, GridLayout grid) {
            super(itemView);
            this.title = title;
            this.grid = grid;
        }
    }
}
