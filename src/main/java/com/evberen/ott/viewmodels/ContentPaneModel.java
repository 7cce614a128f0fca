/*
 * Renders a content pane row in an Epoxy list: a header image and title taken from headerItem,
 * then child views built at bind time from the elements of each data row. bind empties the pane's
 * container and loads the header image by code through Glide, falling back to a default drawable.
 * It then appends a title row, one small row per data row holding that row's text elements, and
 * hidden rows up to the first button element. The shared clickListener is attached to both the
 * background image and the button. It reports the first button element in data, with the position
 * field, to callBacks. unbind empties the container again, so views do not pile up across rebinds.
 */
package com.evberen.ott.viewmodels;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModelClass;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.bumptech.glide.Glide;
import com.evberen.ott.OTTApplication;
import com.evberen.ott.R;
import com.evberen.ott.interfaces.AdapterCallbacks;
import com.evberen.ott.widget.HeaderItemWithControls;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.model.Content;

import java.util.List;

@EpoxyModelClass(layout = R.layout.content_pane)
public class ContentPaneModel extends EpoxyModelWithHolder<ContentPaneModel.ColorHolder> {
    @EpoxyAttribute
    public HeaderItemWithControls headerItem;
    @EpoxyAttribute
    List models;
    @EpoxyAttribute
    List rawData;
    @EpoxyAttribute
    int itemType;
    @ColorInt
    @EpoxyAttribute
    int position;
    /**
     * Excluded from hashing, so handing in a new pool alone does not mark the model as changed.
     */
    @EpoxyAttribute(hash = false)
    RecyclerView.RecycledViewPool recycledViewPool;
    @EpoxyAttribute
    int numItemsExpectedOnDisplay;

    @EpoxyAttribute
    public List<Content.DataRow> data;

    @EpoxyAttribute
    public AdapterCallbacks callBacks;

    @EpoxyAttribute
    public
    int selectedPosition;
    /**
     * Excluded from hashing. Because the listener dereferences callBacks directly, callBacks must
     * be set before any click.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Reports the first button element anywhere in data, or null when data is null or has
            // no button, with this model's position, whichever view was tapped.
            callBacks.onItemClicked(getButtonElement(), position);
        }
    };

    /**
     * Walks the rows in order, adding one hidden row for each, and stops after the first row that
     * holds a button. For example, with three rows and the button in the second, two hidden rows
     * are added and the second holds the button. With no button, every data row gets an empty
     * hidden row.
     */
    private void addButtonLayout(ColorHolder holder) {
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                LinearLayout linearLayout = new LinearLayout(OTTApplication.getContext());
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                linearLayout.setGravity(Gravity.CENTER);

                List<Content.Elements> elements = data.get(i).getElements();

                boolean isButtonFound = false;
                for (int j = 0; j < elements.size(); j++) {
                    // Element types match ignoring case, and only the first button in a row is
                    // used.
                    if (elements.get(j).getElementType().equalsIgnoreCase("button")) {
                        linearLayout.addView(getButtonView(elements.get(j), holder));
                        isButtonFound = true;
                        break;
                    }
                }
                linearLayout.setVisibility(View.GONE);
                holder.contentpaneLayout.addView(linearLayout);
                if (isButtonFound) break;
            }
        }
    }

    /**
     * Adds one 25 by 25 pixel row per data row, holding that row's text elements in order and
     * skipping other types; a row with no text still adds an empty row.
     */
    private void addLayout(ColorHolder holder) {
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                LinearLayout linearLayout = new LinearLayout(OTTApplication.getContext());
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout.setLayoutParams(new LinearLayout.LayoutParams(25, 25));
                linearLayout.setGravity(Gravity.CENTER);

                List<Content.Elements> elements = data.get(i).getElements();

                for (int j = 0; j < elements.size(); j++) {
                    if (elements.get(j).getElementType().equalsIgnoreCase("text")) {
                        linearLayout.addView(getTextView(elements.get(j), holder));
                    }
                }
                holder.contentpaneLayout.addView(linearLayout);
            }
        }
    }

    /**
     * Adds a centred white title with equal padding on all four sides from
     * content_pane_title_padding; headerItem must be non-null, as in bind.
     */
    private void addTitle(ColorHolder holder) {
        LinearLayout titleLinearLayout = new LinearLayout(OTTApplication.getContext());
        titleLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        titleLinearLayout.setGravity(Gravity.CENTER);

        TextView textView = new TextView(OTTApplication.getContext());
        textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setTextColor(Color.WHITE);

        textView.setText(headerItem.getName());
        textView.setPadding(holder.contentpaneLayout.getResources().getDimensionPixelSize(R.dimen.content_pane_title_padding),
                holder.contentpaneLayout.getResources().getDimensionPixelSize(R.dimen.content_pane_title_padding),
                holder.contentpaneLayout.getResources().getDimensionPixelSize(R.dimen.content_pane_title_padding),
                holder.contentpaneLayout.getResources().getDimensionPixelSize(R.dimen.content_pane_title_padding));
        titleLinearLayout.addView(textView);
        holder.contentpaneLayout.addView(titleLinearLayout);
    }

    /**
     * Searches rows, then elements, in order, so it returns the same button element that
     * addButtonLayout shows, or null when there is none.
     */
    private Content.Elements getButtonElement() {
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                List<Content.Elements> elements = data.get(i).getElements();
                for (int j = 0; j < elements.size(); j++) {
                    if (elements.get(j).getElementType().equalsIgnoreCase("button")) {
                        return elements.get(j);
                    }
                }
            }
        }
        return null;
    }

    private View getButtonView(Content.Elements element, ColorHolder holder) {
        // Shares clickListener, so tapping it reports the same element that getButtonElement
        // finds.
        Button button = new AppCompatButton(OTTApplication.getContext());
        button.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        button.setTextColor(Color.WHITE);
        button.setText(element.getData());
        button.setGravity(Gravity.CENTER);
        button.setBackgroundColor(OTTApplication.getContext().getResources().getColor(R.color.rm_theme_color));
        button.setPadding(0, 0, 0, 0);
        button.setOnClickListener(clickListener);
        return button;
    }

    private View getTextView(Content.Elements element, ColorHolder holder) {
        TextView textView = new TextView(OTTApplication.getContext());
        // A weight of 1 lets the text views in one row share its width equally.
        textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F));
        textView.setTextColor(Color.WHITE);
        textView.setText(element.getData());
        textView.setPadding(0, 0, 0, 0);
        return textView;
    }

    /**
     * Sets four attributes in one call. itemType must be set before Epoxy calls createNewHolder,
     * because the holder copies it when created.
     */
    public void recycledViewPool(RecyclerView.RecycledViewPool recycledViewPool, List models,
                                 List rawData, int itemType) {
        this.recycledViewPool = recycledViewPool;
        this.models = models;
        this.rawData = rawData;
        this.itemType = itemType;
    }

    @Override
    protected ColorHolder createNewHolder() {
        return new ColorHolder(itemType);
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.content_pane;
    }

    @Override
    public boolean shouldSaveViewState() {
        return true;
    }

    @Override
    public void bind(ColorHolder holder) {
        // Clearing first is required because the add methods below only append; without it every
        // rebind would duplicate the rows.
        holder.contentpaneLayout.removeAllViews();
        holder.titleView.setText(headerItem.getName());
        Glide.with(OTTApplication.getContext()).load(OttSDK.getInstance().getMediaManager().getImageAbsolutePath(headerItem.getCode())).error(R.drawable.default_banner).into(holder.backgroundImage);
        holder.backgroundImage.setOnClickListener(clickListener);

        // This order fixes the layout in the container: title first, then text rows, then hidden
        // button rows.
        addTitle(holder);
        addLayout(holder);
        addButtonLayout(holder);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.LEFT;
    }

    @Override
    public void unbind(ColorHolder holder) {
        // Removes the child views built in bind, including any button holding clickListener.
        holder.contentpaneLayout.removeAllViews();
    }

    /**
     * Caches the views found in bindView; itemType is only stored here.
     */
    public static class ColorHolder extends EpoxyHolder {
        int itemType;
        TextView titleView;
        LinearLayout contentpaneLayout;
        ImageView backgroundImage;

        public ColorHolder(int itemType) {
            this.itemType = itemType;
        }

        @Override
        protected void bindView(View itemView) {
            titleView = itemView.findViewById(R.id.contentpanetitle);
            // The contentpane view in content_pane must be a LinearLayout, or this cast fails.
            contentpaneLayout = (LinearLayout) itemView.findViewById(R.id.contentpane);
            backgroundImage = itemView.findViewById(R.id.background_image);
        }
    }
}
