package com.evberen.ott.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evberen.ott.views.CustomMaterialSearchView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The suggestions under the search bar: one line each, with the suggestion icon. */
public class SearchAdapter extends BaseAdapter {

    private final Context context;
    private final Drawable suggestionIcon;
    private final boolean ellipsize;
    private final List<String> suggestions = new ArrayList<>();

    public SearchAdapter(Context context, String[] suggestions, Drawable suggestionIcon, boolean ellipsize,
                         CustomMaterialSearchView searchView) {
        this.context = context;
        this.suggestionIcon = suggestionIcon;
        this.ellipsize = ellipsize;
        if (suggestions != null) {
            this.suggestions.addAll(Arrays.asList(suggestions));
        }
    }

    public void updateData(List<String> data) {
        suggestions.clear();
        if (data != null) {
            suggestions.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return suggestions.size();
    }

    @Override
    public Object getItem(int position) {
        return suggestions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        textView.setPadding(padding, padding, padding, padding);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setCompoundDrawablePadding(padding);
        textView.setCompoundDrawablesWithIntrinsicBounds(suggestionIcon, null, null, null);
        textView.setSingleLine(ellipsize);
        if (ellipsize) {
            textView.setEllipsize(TextUtils.TruncateAt.END);
        }
        textView.setText(suggestions.get(position));
        return textView;
    }
}
