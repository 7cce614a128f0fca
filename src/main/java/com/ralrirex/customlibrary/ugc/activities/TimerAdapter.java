/*
 * Lists an array of Filters as tappable text rows in a RecyclerView and reports the tapped entry
 * back to the hosting Context. The constructor copies each entry's name() into charList once, so
 * binding only reads cached labels, and getItemCount follows that copy, which has the same length
 * as the source array.
 */
package com.ralrirex.customlibrary.ugc.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrirex.customlibrary.R;
import com.ralrirex.customlibrary.ugc.widget.Filters;

public class TimerAdapter extends RecyclerView.Adapter<TimerAdapter.ViewHolder> {
    Filters[] arrayListTimer;
    Context context;
    FilterChangeListener filterChangeListener;
    private final CharSequence[] charList;

    public TimerAdapter(Context context, Filters[] arrayListTimer) {
        this.context = context;
        this.arrayListTimer = arrayListTimer;
        // The context must implement FilterChangeListener; any other context makes this cast throw
        // ClassCastException at construction.
        this.filterChangeListener = (FilterChangeListener) context;
        charList = new CharSequence[arrayListTimer.length];

        for (int i = 0, arrayListTimerLength = arrayListTimer.length; i < arrayListTimerLength; i++) {
            charList[i] = arrayListTimer[i].name();
        }
    }

    @Override
    public int getItemCount() {

        return charList.length;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        // The listener captures the position at bind time, so a tap sends the Filters entry that
        // was at that index when the row was bound.
        holder.selectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              filterChangeListener.onFilterChange(arrayListTimer[position]);
            }
        });

        holder.textView.setText(charList[position].toString());

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_filter_view, parent, false);

        return new ViewHolder(view);

    }

    /**
     * Callback the hosting context implements to receive the Filters entry of a tapped row.
     */
    interface FilterChangeListener {
        void onFilterChange(Filters filter);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView textView;
        LinearLayout selectLayout;

        ViewHolder(View itemView) {
            super(itemView);
            selectLayout = itemView.findViewById(R.id.layout);
            textView = itemView.findViewById(R.id.time);
        }
    }
}
