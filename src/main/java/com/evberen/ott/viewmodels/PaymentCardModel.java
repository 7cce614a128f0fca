/*
 * Binds one payment-pack card: a header with title, subtitle and an optional tag, plus a nested
 * Carousel that shows the pack's own row models. The holder is built from parentViewType,
 * isSubscribed and itemType, and its bindView sets up the carousel's layout manager, padding and
 * spacing from itemType. bind then fills the text, hands the models to the carousel and styles the
 * header from the PurchaseItem found at position in rawData. Taps go out through callBacks: the
 * whole card reports data and position, and the info icon reports rawData and packagePosition.
 */
package com.evberen.ott.viewmodels;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyModelClass;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.evberen.ott.R;
import com.evberen.ott.fragments.PaymentsFragment;
import com.evberen.ott.interfaces.AdapterCallbacks;
import com.evberen.ott.utils.CustomLog;
import com.evberen.ott.utils.GridSpacingItemDecoration;
import com.evberen.ott.utils.NavigationConstants;
import com.evberen.ott.utils.RowSpacingItemDecoration;
import com.evberen.ott.views.Carousel;
import com.evberen.ottsdk.model.Card;

import java.util.List;

/**
 * Epoxy model for the payment card layout with a recycler view that displays the pack list.
 *
 * PaymentCardModel_ is the generated subclass that is added to the EpoxyController to show the view.
 */

@EpoxyModelClass(layout = R.layout.payment_card_item)
public class PaymentCardModel extends EpoxyModelWithHolder<PaymentCardModel.PaymentCardHolder> {
  /**
   * Card handed to callBacks.onItemClicked when the card is tapped.
   */
  @EpoxyAttribute
  public Card data;

  @EpoxyAttribute
  public int parentViewType;

  /**
   * Row models given to the nested carousel on every bind.
   */
  @EpoxyAttribute
  List models;

  /**
   * Indexed by position in bind; an entry that is a PurchaseItem drives the header tag, and any
   * other entry leaves the tag hidden.
   */
  @EpoxyAttribute
  List rawData;

  /**
   * Read by bindView when a holder is created, so it must be set before the model is first bound;
   * it picks grid or row spacing for the carousel.
   */
  @EpoxyAttribute
  int itemType;

  @EpoxyAttribute
  public String packTitle;

  @EpoxyAttribute
  public String packSubTitle;
  /**
   * Index into rawData, and the value reported with card taps.
   */
  @EpoxyAttribute
  public int position;
  /**
   * Index reported with info-icon taps, kept apart from position.
   */
  @EpoxyAttribute
  public int packagePosition;

  /**
   * Also copied into each new holder, but bind reads this field, so the tag shown follows the
   * model rather than the holder.
   */
  @EpoxyAttribute
  public boolean isSubscribed;

  /**
   * Left out of the hash, so two models that differ only by pool instance can still compare equal
   * in Epoxy's diff.
   */
  @EpoxyAttribute(hash = false)
  RecyclerView.RecycledViewPool recycledViewPool;


  /**
   * Sets the shared recycled view pool together with the models, raw data and item type of the row.
   *
   * @param recycledViewPool
   */
  public void recycledViewPool(RecyclerView.RecycledViewPool recycledViewPool, List models, List rawData, int itemType) {
    // Assigns all four fields directly, with no onMutation call such as the single-argument setter
    // in the subclass makes.
    this.recycledViewPool = recycledViewPool;
    this.models = models;
    this.rawData = rawData;
    this.itemType = itemType;
  }

  /**
   * Callbacks for item clicks
   */
  @EpoxyAttribute
  public AdapterCallbacks callBacks;

  /**
   * Reports a click on the card data to the adapter callbacks
   */

  @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
  View.OnClickListener clickListener = new View.OnClickListener() {
    @Override
    public void onClick(View view) {
      // callBacks must be set before the card can be tapped, since this call has no null check.
      callBacks.onItemClicked(data, position);
    }
  };


  @Override
  protected PaymentCardHolder createNewHolder() {
    // The holder keeps these values from whichever model creates it, and bindView reads itemType
    // only once, so a reused holder keeps the spacing chosen at creation.
    return new PaymentCardHolder(parentViewType, isSubscribed, itemType);
  }

  @Override
  public void unbind(PaymentCardHolder holder) {
    // Only the card listener is cleared; the info icon keeps its listener until the next bind
    // replaces it.
    holder.cardView.setOnClickListener(null);
  }

  @Override
  public void bind(final PaymentCardHolder holder) {
    // With a shared pool, nested carousels in different cards can reuse each other's item views;
    // with null the carousel keeps its own pool.
    if (recycledViewPool != null)
      holder.mCRecycleView.setRecycledViewPool(recycledViewPool);
    holder.cardView.setOnClickListener(clickListener);
    // Hidden first so that only a PurchaseItem entry can show the tag; a null rawData or any other
    // entry leaves it gone.
    holder.packTag.setVisibility(View.GONE);

    holder.packTitle.setText(packTitle + "  ");
    holder.packSubTitle.setText(packSubTitle);

    holder.mCRecycleView.setModels(models, NavigationConstants.ROW_ITEM);
    holder.mCRecycleView.refreshViews();

    // When rawData is non-null it must hold an entry at position, or get throws
    // IndexOutOfBoundsException. If the entry is not a PurchaseItem, the header keeps whatever
    // colour it already had.
    if (rawData != null && rawData.get(position) instanceof PaymentsFragment.PurchaseItem) {
      CustomLog.e("PaymentCardModel", " marker tag is " + ((PaymentsFragment.PurchaseItem) rawData.get(position)).markerTag);
      if (!isSubscribed) {
        holder.packHeaderLayout.setBackgroundColor(holder.cardView.getResources()
            .getColor(R.color.pack_title_bg));
        // A marker tag that is null, empty or only whitespace, such as "  ", hides the tag; any
        // other text is shown on the packages background.
        if (((PaymentsFragment.PurchaseItem) rawData.get(position)).markerTag != null && ((PaymentsFragment.PurchaseItem) rawData.get(position)).markerTag.trim().length() > 0) {
          holder.packTag.setBackground(holder.cardView.getContext().getResources().getDrawable(R.drawable.ic_tag_packages));
          holder.packTag.setText(((PaymentsFragment.PurchaseItem) rawData.get(position)).markerTag);
          holder.packTag.setVisibility(View.VISIBLE);
        } else {
          holder.packTag.setVisibility(View.GONE);
        }
      } else {
        holder.packHeaderLayout.setBackgroundColor(holder.cardView.getResources()
            .getColor(R.color.pack_title_bg));
        // A subscribed pack always shows the fixed SUBSCRIBED text, whatever its marker tag holds.
        holder.packTag.setBackground(holder.cardView.getContext().getResources().getDrawable(R.drawable.ic_tag_subscribed_pack_bg));
        holder.packTag.setText("SUBSCRIBED");
        holder.packTag.setVisibility(View.VISIBLE);
      }
    }
    // A new listener is set on each bind so that the tap reports this model's rawData and
    // packagePosition; unlike the card listener, it checks callBacks for null.
    holder.packInfo.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // reports the pack info tap for this package
        if (callBacks != null)
          callBacks.onActionItemClicked(rawData, packagePosition, null, 8);
      }
    });
  }

  @Override
  public void bind(PaymentCardHolder holder, EpoxyModel<?> previouslyBoundModel) {
    PaymentCardModel previousModel = (PaymentCardModel) previouslyBoundModel;
    // The previous model is not compared; every view is bound again in full.
    bind(holder);
  }

  @Override
  protected int getDefaultLayout() {
    return R.layout.payment_card_item;
  }


  /**
   * Holds the card's views and the three values the model passed in at creation.
   */
  public static class PaymentCardHolder extends EpoxyHolder {
    RelativeLayout packHeaderLayout;
    TextView packTitle;
    TextView packSubTitle;
    View cardView;
    ImageView packInfo;
    Carousel mCRecycleView;
    TextView packTag;
    ProgressBar progressBar;

    boolean isSubscribed;
    int itemType;
    int parentViewType;

    public PaymentCardHolder(int parentViewType, boolean isSubscribed, int itemType) {
      this.parentViewType = parentViewType;
      this.isSubscribed = isSubscribed;
      this.itemType = itemType;
    }

    @Override
    protected void bindView(View itemView) {
      cardView = itemView.findViewById(R.id.payment_card);
      packHeaderLayout = (RelativeLayout) itemView.findViewById(R.id.packageheader);
      packTitle = (TextView) itemView.findViewById(R.id.pack_title);
      packSubTitle = (TextView) itemView.findViewById(R.id.pack_subtitle);
      packTag = (TextView) itemView.findViewById(R.id.pack_marker_tag);
      mCRecycleView = (Carousel) itemView.findViewById(R.id.pay_recycler_view);
      packInfo = (ImageView) itemView.findViewById(R.id.pack_info);
      progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
      Typeface montserratFont = ResourcesCompat.getFont(itemView.getContext(), R.font.poppins_regular);
      packTitle.setTypeface(montserratFont, Typeface.NORMAL);

      // These steps run once per holder, so the padding and decorations set here stay for every
      // model that later reuses it.
      mCRecycleView.setLayoutManager();
      mCRecycleView.setPadding(itemView.getResources().getDimensionPixelSize(R.dimen.recyclerview_padding), 0, 0, 0);
      // RecyclerView applies every decoration that is added, so this row spacing stays in effect
      // alongside the one added below.
      mCRecycleView.addItemDecoration(new RowSpacingItemDecoration(0,
          0, 0, itemView.getResources().getDimensionPixelSize(R.dimen.pay_card_spacing), true));
      // Grid items get bottom padding equal to the left padding, together with grid spacing; any
      // other type gets a 30 px bottom padding and row spacing. The padding set in either branch
      // replaces the padding set above.
      if (itemType == NavigationConstants.GRID_ITEM) {
        mCRecycleView.setPadding(itemView.getResources().getDimensionPixelSize(R.dimen.recyclerview_padding), 0, 0, itemView.getResources().getDimensionPixelSize(R.dimen.recyclerview_padding));
        mCRecycleView.addItemDecoration(new GridSpacingItemDecoration(itemView.getResources().getDimensionPixelSize(R.dimen.card_spacing_home), itemView.getResources().getDimensionPixelSize(R.dimen.card_spacing_top), false));
      } else {
        mCRecycleView.setPadding(itemView.getResources().getDimensionPixelSize(R.dimen.recyclerview_padding), 0, 0, 30);
        mCRecycleView.addItemDecoration(new RowSpacingItemDecoration(itemView.getResources().getDimensionPixelSize(R.dimen.card_spacing), true));
      }
    }
  }
}
