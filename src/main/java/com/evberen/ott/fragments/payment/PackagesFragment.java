/*
 * Fetches subscription packages through the SDK payment manager and shows each one as a card with
 * its pricing rows, a collapsible description and an expandable list of included content drawn as
 * image grids. onCreateView reads the navigation arguments and starts the fetch. The callback then
 * either builds the card list or, for a single package opened from a details screen, goes straight
 * to checkout. Proceed calls handleNavigation, which sends a user without a login to sign-up or
 * sign-in (keeping the card position for redirectToGateways) and otherwise opens coupon or payment
 * navigation. The adapters write fragment fields while binding, so selectedPackage, packageList
 * and freeTrialText hold whatever was bound or clicked last.
 */
package com.evberen.ott.fragments.payment;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evberen.ott.MainActivity;
import com.evberen.ott.R;
import com.evberen.ott.analytics.AnalyticsV2;
import com.evberen.ott.enums.ScreenType;
import com.evberen.ott.fragments.BaseFragment;
import com.evberen.ott.interfaces.ErrorCallback;
import com.evberen.ott.interfaces.FragmentCallback;
import com.evberen.ott.utils.DateUtils;
import com.evberen.ott.utils.GridItemSpacingItemDecoration;
import com.evberen.ott.utils.GridSpacingItemDecoration;
import com.evberen.ott.utils.NavigationConstants;
import com.evberen.ott.utils.NavigationUtils;
import com.evberen.ott.utils.UiUtils;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.managers.Payment.PaymentManager;
import com.evberen.ottsdk.model.Card;
import com.evberen.ottsdk.model.payments.AvailableContent;
import com.evberen.ottsdk.model.payments.PackageInfo;
import com.evberen.ottsdk.model.payments.PackagesV2;

import java.util.List;

public class PackagesFragment extends BaseFragment {

    private static final String TAG = PackagesFragment.class.getSimpleName();
    private TextView mTitle;
    private RecyclerView mPackagesRecyclerView;
    private PackageRecyclerViewAdapter mPackageRecyclerViewAdapter;
    private Resources resources;
    private OttSDK ottSdk;

    /**
     * One entry per package card, in display order; the card adapter and handleNavigation both
     * index it by adapter position.
     */
    private List<PackagesV2> mPackageResponse;
    /**
     * Set either by the single-package path of the fetch callback or by getSelectedPackage on a
     * Proceed click; handleNavigation dereferences it, so one of these must run first.
     */
    private PackageInfo.Package selectedPackage = null;
    private PackageInfo.PackageDetails selectedPackageDetails = null;
    private int selection = 0;
    private Bundle mBundle;
    /**
     * True when NAV_FROM is "tab", and also forced to true just before navigation whenever the
     * host is MainActivity; it adds extra height to the list views and is passed on to the payment
     * screens.
     */
    private boolean fromTab = false;
    private FragmentCallback fragmentCallback;

    public ImageView errorImage;
    /**
     * Replaced by every PackagePricingRecyclerViewAdapter constructor, so it holds the pricing
     * list of the card bound most recently, which the coupon path reads for its currency.
     */
    private List<PackageInfo.Package> packageList;
    /**
     * Largest feature count seen across bound cards; it only grows and sets the height of every
     * pricing list.
     */
    private int packCount = 0;
    private boolean fromDetails = false;
    private Activity mactivity;
    /**
     * -1 means no checkout is pending; it is stored before sign-in or sign-up so
     * redirectToGateways can resume with the same card.
     */
    private int selectedPackagePosition = -1;

    /**
     * Shared trial label written by the selected pricing row's bind and by getFreeTrialText, so
     * its value depends on which of them ran last.
     */
    private String freeTrialText = "";

    /**
     * Both outcomes hide the progress indicator first; an empty or null list counts as "no packs"
     * rather than as a failure.
     */
    private PaymentManager.PaymentCallback<List<PackagesV2>> packageResponsePaymentCallback = new PaymentManager.PaymentCallback<List<PackagesV2>>() {
        @Override
        public void onSuccess(List<PackagesV2> responsePackages) {
            mPackageResponse = responsePackages;
            showProgress(false);
            if (mPackageResponse != null && mPackageResponse.size() != 0) {
                mTitle.setVisibility(View.VISIBLE);
                // A single package reached from a details screen skips the list and checks out its
                // first pricing option straight away.
                if (mPackageResponse != null && mPackageResponse.size() == 1 && fromDetails) {

                    if (!fromTab) {
                        if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof MainActivity) {
                            fromTab = true;
                        }
                    }

                    // handleNavigation(0) reads mPackageResponse.get(0), so selectedPackage and
                    // packageList must both be taken from that same first entry before the call.
                    selectedPackage = mPackageResponse.get(0).getPackageInfo().getPackages().get(0);
                    packageList = mPackageResponse.get(0).getPackageInfo().getPackages();
                    handleNavigation(0);
                    // Returning here leaves the card list without an adapter, so nothing is drawn
                    // behind the navigation.
                    return;

                } else {
                    // The coupon setting picks which value fills the header title's single format
                    // placeholder, matching the coupon or plain payment route that
                    // handleNavigation takes later.
                    if (ottSdk.getApplicationManager().getAppConfigurations().getAllowPaymentCoupons().equalsIgnoreCase("true")) {
                        mTitle.setText(String.format(resources.getString(R.string.headerStaticTitle1), "3"));
                    } else {
                        mTitle.setText(String.format(resources.getString(R.string.headerStaticTitle1), "2"));
                    }
                    // The adapter reads mPackageResponse directly, so a new adapter is set after
                    // each successful fetch, including after a retry.
                    mPackageRecyclerViewAdapter = new PackageRecyclerViewAdapter();
                    mPackagesRecyclerView.setAdapter(mPackageRecyclerViewAdapter);
                }
            } else {
                // The retry button on this layout calls errorCallback, which runs the fetch again.
                showBaseErrorLayout(true, getString(R.string.packs_not_available), "", errorCallback);
                errorImage.setVisibility(View.GONE);
            }
        }

        @Override
        public void onFailure(com.evberen.ottsdk.model.Error error) {
            showProgress(false);
            showBaseErrorLayout(true, error.getMessage(), "", errorCallback);
        }
    };

    /**
     * Retry repeats the same request that getPackageListFromServer chooses from the arguments.
     */
    private ErrorCallback errorCallback = new ErrorCallback() {
        @Override
        public void onRetryClicked() {
            getPackageListFromServer();
        }
    };

    /**
     * With a trial of quantity 7 and duration text "days" this returns "7 days " followed by the
     * trial label, and caches it in freeTrialText; without a trial it returns only the label,
     * taken through getActivity(), so the fragment must be attached.
     */
    private String getFreeTrialText() {
        if (selectedPackage != null && selectedPackage.getFreeTrial() != null) {
            freeTrialText = selectedPackage.getFreeTrial().getDurationQuantity() + " " + selectedPackage.getFreeTrial().getDurationText() + " " + resources.getString(R.string.freetrial);
            return freeTrialText;
        } else {
            return getActivity().getResources().getString(R.string.freetrial);
        }
    }

    /**
     * Hides the title and shows progress until the callback fires; a non-empty PAGEPATH argument
     * asks for the packages of that content, otherwise the general package list is requested, and
     * both report to the same callback.
     */
    private void getPackageListFromServer() {
        mTitle.setVisibility(View.GONE);
        showProgress(true);
        if (mBundle != null && mBundle.getString(NavigationConstants.PAGEPATH) != null && mBundle.getString(NavigationConstants.PAGEPATH).length() > 0) {
            ottSdk.getPaymentManager().getPackagesForContentWithContentInfo(mBundle.getString(NavigationConstants.PAGEPATH), 0, packageResponsePaymentCallback);
        } else {
            ottSdk.getPaymentManager().getPackagesWithContentInfo(packageResponsePaymentCallback);
        }
    }


    /**
     * The position indexes mPackageResponse and selectedPackage must already be set. The sign-up
     * and sign-in branches store the position and return; only a user who is present with a status
     * other than 0 reaches the checkout calls below.
     */
    private void handleNavigation(int selectedPackagePosition) {

        if (ottSdk != null) {

            ottSdk.getApplicationManager().getAppConfigurations().getShowSignup();
            String proceedToSignup = ottSdk.getApplicationManager().getAppConfigurations().getPackageProceedToSignup();
            // A missing user or status 0 goes to sign-up when the package-proceed-to-signup
            // setting is "true", otherwise to sign-in in the next branch.
            if (proceedToSignup != null && proceedToSignup.equalsIgnoreCase("true") && (ottSdk.getPreferenceManager().getLoggedUser() == null || ottSdk.getPreferenceManager().getLoggedUser().getStatus() == 0)) {
                AnalyticsV2.getInstance().trackEvent(AnalyticsV2.EVENT_PAYMENT_REGISTER);
                this.selectedPackagePosition = selectedPackagePosition;
                // Sign-up receives the package id, master name, trial expiry (0 without a trial),
                // gateways, sale price, duration code, currency and package type, so it can carry
                // on with this package afterwards.
                NavigationUtils.loadScreenActivityForResult(getActivity(), ScreenType.SIGNUP, NavigationConstants.NAV_FROM_PAYMENT, null, 12, String.valueOf(selectedPackage.getId()), mPackageResponse.get(selectedPackagePosition).getPackageInfo().getMaster().getName(), selectedPackage.getFreeTrial() != null ? selectedPackage.getFreeTrial().getExpiryDate() : 0, mPackageResponse.get(selectedPackagePosition).getSupportedPaymentGateways(), selectedPackage.getSalePrice(), selectedPackage.getDurationCode(), selectedPackage.getCurrency(), "", mPackageResponse.get(selectedPackagePosition).getPackageInfo().getMaster().getPackageType());

                return;
            } else if (ottSdk.getPreferenceManager().getLoggedUser() == null || ottSdk.getPreferenceManager().getLoggedUser().getStatus() == 0) {
                AnalyticsV2.getInstance().trackEvent(AnalyticsV2.EVENT_PAYMENT_SIGNIN);

                this.selectedPackagePosition = selectedPackagePosition;
                // Sign-in gets the same request code as sign-up, plus whether the screen was
                // opened from details.
                NavigationUtils.loadScreenActivityForResult(getActivity(), ScreenType.SIGNIN, NavigationConstants.NAV_FROM_PAYMENT, null, 12, fromDetails, false);
                return;
            }
        }

        // Stays empty when the package has no currency-symbol attribute, and the price is then
        // sent without a symbol.
        String currencySymbol = "";
        if (selectedPackage.getAttributes() != null && selectedPackage.getAttributes().getCurrencySymbol() != null) {
            currencySymbol = selectedPackage.getAttributes().getCurrencySymbol().getValue();
        }
        // The coupon path takes currency and symbol from the first entry of packageList, adds the
        // content message and the expiry formatted dd/MM/yy, and passes !isSinglePackage() as its
        // last argument.
        if (ottSdk.getApplicationManager().getAppConfigurations().getAllowPaymentCoupons().equalsIgnoreCase("true")) {
            NavigationUtils.operatorCouponCode(getActivity(), mPackageResponse.get(selectedPackagePosition).getSupportedPaymentGateways(), String.valueOf(selectedPackage.getId()), "" + getfinalSalePrice(selectedPackage), mPackageResponse.get(selectedPackagePosition).getPackageInfo().getMaster().getName(), selectedPackage, mPackageResponse.get(selectedPackagePosition).getPackageInfo().getMaster().getPackageType(), fromTab, packageList.get(0).getCurrency(), String.valueOf(packageList.get(0).getAttributes().getCurrencySymbol().getValue()), mPackageResponse.get(selectedPackagePosition).getAvailableContent().getMessage(), isFreeTrialPack(), getFreeTrialText(), DateUtils.getDate("" + selectedPackage.getExpiryDate(), "dd/MM/yy"), !isSinglePackage());
        } else {
            // Without coupons the payment screen gets the symbol found above instead of the
            // packageList values.
            NavigationUtils.operatorPaymentNavigation(getActivity(), mPackageResponse.get(selectedPackagePosition).getSupportedPaymentGateways(), String.valueOf(selectedPackage.getId()), "" + getfinalSalePrice(selectedPackage), mPackageResponse.get(selectedPackagePosition).getPackageInfo().getMaster().getName(), selectedPackage, mPackageResponse.get(selectedPackagePosition).getPackageInfo().getMaster().getPackageType(), currencySymbol, fromTab, isFreeTrialPack(), getFreeTrialText(), DateUtils.getDate("" + selectedPackage.getExpiryDate(), "dd/MM/yy"));
        }
    }

    /**
     * True only when a package is selected and it carries free-trial data.
     */
    private boolean isFreeTrialPack() {
        if (selectedPackage != null && selectedPackage.getFreeTrial() != null) {
            return true;
        }
        return false;
    }

    /**
     * Each row is measured with an unspecified size and the heights are summed. Dividers are added
     * between rows, and half of the last row's height is added when there are two or more rows and
     * fromTab is set. Example: three 100px rows with 2px dividers from a tab give 300 + 4 + 50 =
     * 354px.
     */
    private void setListViewHeight(ListView listView) {
        // For a newly set expandable list, the rows counted here are its collapsed group headers.
        ListAdapter adapter = listView.getAdapter();
        int totalHeight = 0;
        int itemHeight = 0;
        if (adapter.getCount() != 0) {
            for (int size = 0; size < adapter.getCount(); size++) {
                View listItem = adapter.getView(size, null, listView);
                if (listItem != null) {
                    listItem.measure(0, 0);
                    itemHeight = listItem.getMeasuredHeight();
                    totalHeight += listItem.getMeasuredHeight();
                }
            }
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0)) + ((adapter.getCount() > 1 && fromTab) ? itemHeight / 2 : 0);
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    /**
     * Each group is one content category of a package, and its single child is a grid of that
     * category's cards.
     */
    public class ExpandListAdapter extends BaseExpandableListAdapter {
        private RecyclerView.ItemDecoration mItemDecoration;
        private Context context;
        private List<AvailableContent.PackageContent> groups;

        public ExpandListAdapter(Context context, List<AvailableContent.PackageContent> groups) {
            this.context = context;
            this.groups = groups;

            if (isAdded())
                mItemDecoration = new GridItemSpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.card_spacing_packs_screen));

            mItemDecoration = new GridSpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.card_spacing_packs_screen), getResources().getDimensionPixelSize(R.dimen.card_spacing_top_packs_screen), true);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            // Returns one data item, but getChildView binds the whole group as a grid instead of
            // using it.
            return groups.get(groupPosition).getData().get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            // The child row is built from the group object itself, since each group has exactly
            // one child holding all of its cards.
            final AvailableContent.PackageContent childItem = (AvailableContent.PackageContent) getGroup(groupPosition);
            if (convertView == null) {
                LayoutInflater infalInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = infalInflater.inflate(R.layout.packages_content_child_recyclerview, null);

            }

            final RecyclerView mRecyclerView = (RecyclerView) convertView.findViewById(R.id.fragment_recycler_view);
            mRecyclerView.setNestedScrollingEnabled(false);
            // A new grid adapter is created on every bind, so recycled rows never show another
            // group's cards.
            mRecyclerView.setAdapter(new RecyclerViewAdapter(context, childItem.getData(), childItem.getDataType()));
            GridLayoutManager layoutManager = null;
            // Channel groups use four columns, and every other data type uses three.
            if (childItem.getDataType().equalsIgnoreCase("channels")) {
                layoutManager = new GridLayoutManager(context, 4);
            } else {
                layoutManager = new GridLayoutManager(context, 3);
            }
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setLayoutManager(layoutManager);
            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Fixed at one child per group, which setListViewHeight relies on when it measures
            // children.
            return 1;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return groups.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return groups.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            AvailableContent.PackageContent groupItem = (AvailableContent.PackageContent) getGroup(groupPosition);
            if (convertView == null) {
                LayoutInflater infalInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = infalInflater.inflate(R.layout.package_content_details_list_header, null);
            }
            TextView item = convertView.findViewById(R.id.package_details_header_title);
            item.setText(groupItem.getMessage());
            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            // Ids are plain positions, which stay stable as long as the groups list does not
            // change.
            return true;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }

    /**
     * Runs from the group-click listener before the click toggles the group, so it predicts the
     * state after the toggle. A group's child counts if it is expanded and not the clicked one, or
     * collapsed and is the clicked one. Example: with A expanded and B collapsed, clicking B
     * counts both children, while clicking A counts neither.
     */
    private void setListViewHeight(ExpandableListView listView, int group) {
        ExpandableListAdapter listAdapter = listView.getExpandableListAdapter();
        int totalHeight = 0;
        // Rows are measured no wider than the list so that wrapped headers and the grid get their
        // real height.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);
        int itemHeight = 0;
        for (int i = 0; i < listAdapter.getGroupCount(); i++) {
            View groupItem = listAdapter.getGroupView(i, false, null, listView);
            groupItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);

            totalHeight += groupItem.getMeasuredHeight();

            // Measure children of groups that will be expanded after this click
            if (((listView.isGroupExpanded(i)) && (i != group))
                    || ((!listView.isGroupExpanded(i)) && (i == group))) {
                for (int j = 0; j < listAdapter.getChildrenCount(i); j++) {
                    View listItem = listAdapter.getChildView(i, j, false, null,
                            listView);
                    listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
                    // The first child measured supplies the height behind the extra fromTab
                    // padding below.
                    if (itemHeight == 0) {
                        itemHeight = listItem.getMeasuredHeight();
                    }
                    totalHeight += listItem.getMeasuredHeight();

                }
            }
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        int height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getGroupCount() - 1));

        // A total under 10px, as when nothing has been measured yet, is raised to 200px.
        if (height < 10)
            height = 200;
        // From a tab a quarter of the first counted child's height is added; if no child was
        // counted this adds nothing.
        params.height = height + (fromTab ? itemHeight / 4 : 0);
        listView.setLayoutParams(params);
        listView.requestLayout();

    }

    /**
     * Returns "" for null; otherwise the sale price minus only the first discount's amount.
     * Example: sale price 499 with a first discount of 100 gives the text for 399; a null or empty
     * discount list gives the plain sale price.
     */
    public String getfinalSalePrice(PackageInfo.Package packageC) {
        if (packageC == null) {
            return "";
        }
        if (packageC.getDiscountInfo() == null) {
            return "" + packageC.getSalePrice();
        } else {
            if (packageC.getDiscountInfo().size() > 0) {
                return "" + (packageC.getSalePrice() - packageC.getDiscountInfo().get(0).getDiscountAmount());
            } else {
                return "" + packageC.getSalePrice();
            }
        }
    }

    /**
     * One card per PackagesV2 entry. The heading and price come from the entry's first pricing
     * option, and the rows come from its master features.
     */
    private class PackageRecyclerViewAdapter extends RecyclerView.Adapter<PackageRecyclerViewAdapter.PackageItemViewHolder> {

        @Override
        public PackageItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.package_card_item, parent, false);
            itemView.setFocusableInTouchMode(false);
            itemView.setFocusable(false);
            return new PackageItemViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(PackageItemViewHolder holder, final int position) {

            PackagesV2 packages = mPackageResponse.get(position);
            PackageInfo.Package packageCD = packages.getPackageInfo().getPackages().get(0);
            // The sub-heading is hidden at the start of each bind so a recycled card shows nothing
            // left from its last package.
            holder.packaged_sub_heading.setVisibility(View.GONE);

            String currencySymbol = "";
            if (packageCD.getAttributes() != null && packageCD.getAttributes().getCurrencySymbol() != null) {
                currencySymbol = packageCD.getAttributes().getCurrencySymbol().getValue();
            }
            holder.packaged_heading.setText(packages.getPackageInfo().getMaster().getName());
            holder.packaged_price.setText(currencySymbol + " " + getfinalSalePrice(packageCD));

            if (packageCD.getName() != null && packageCD.getName().trim().length() > 0) {
                holder.packaged_sub_heading.setText(packageCD.getName());
                holder.packaged_sub_heading.setVisibility(View.GONE);
            }

            holder.pack_description.setText(packages.getPackageInfo().getMaster().getDescription());
            // Shows the current shared trial text; the pricing adapter's bind of the selected row
            // then replaces or hides it for this card.
            holder.packaged_sub_heading2.setText(freeTrialText);
            holder.packaged_sub_heading2.setVisibility(View.VISIBLE);


            // Creating this adapter also replaces the fragment's packageList and preselects row 0
            // when the list is not empty.
            holder.package_pricing_recycler_view.setAdapter(new PackagePricingRecyclerViewAdapter(packages.getPackageInfo().getPackages(), packages.getPackageInfo().getMaster(), holder));


            // packCount only grows, so a card bound after a package with more features gets the
            // taller height too.
            if (packCount < packages.getPackageInfo().getMaster().getFeatures().size()) {
                packCount = packages.getPackageInfo().getMaster().getFeatures().size();
            }
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            // Converts 55dp per row to pixels: at 480 dpi the scale is 3, so four rows give 3 × 55
            // × 4 = 660px.
            float scale = getActivity().getResources().getDisplayMetrics().densityDpi / 160f;
            params.height = (int) ((scale * 55 * packCount));
            holder.package_pricing_recycler_view.setLayoutParams(params);

            // The Proceed listener is set once per holder, so it reads the current card position
            // from this tag.
            holder.action_proceed.setTag(position);

            ExpandListAdapter adapter = new ExpandListAdapter(holder.itemView.getContext(), packages.getAvailableContent().getPackageContent());
            holder.package_details_list_view.setAdapter(adapter);
            // The content list starts collapsed and is sized to its group headers.
            setListViewHeight(holder.package_details_list_view);


            holder.package_details_list_view.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

                @Override
                public boolean onGroupClick(ExpandableListView parent, View v,
                                            int groupPosition, long id) {

                    // Returning false afterwards lets the view carry out the default expand or
                    // collapse that this height was computed for.
                    setListViewHeight(parent, groupPosition);


                    return false;
                }
            });

        }

        @Override
        public int getItemCount() {
            // Shows no cards until the fetch has stored a response.
            return mPackageResponse != null ? mPackageResponse.size() : 0;
        }

        /**
         * Holds one card's views. isExpandable belongs to the holder, so a recycled holder keeps
         * the open or closed description state it had on its last card.
         */
        class PackageItemViewHolder extends RecyclerView.ViewHolder {
            private TextView packaged_heading;
            private TextView packaged_price;
            private TextView packaged_sub_heading;
            private TextView packaged_sub_heading2;
            private RecyclerView package_pricing_recycler_view;
            private AppCompatButton action_proceed;
            private ExpandableListView package_details_list_view;
            private LinearLayout package_descriprion_layout;
            private TextView pack_description;
            private TextView show_description;
            AppCompatImageButton moreButton;
            private LinearLayout show_hide_layout;
            private boolean isExpandable = false;

            PackageItemViewHolder(View itemView) {
                super(itemView);
                packaged_heading = itemView.findViewById(R.id.packaged_heading);
                packaged_price = itemView.findViewById(R.id.packaged_price);
                packaged_sub_heading = itemView.findViewById(R.id.packaged_sub_heading);
                packaged_sub_heading2 = itemView.findViewById(R.id.packaged_sub_heading2);
                package_pricing_recycler_view = itemView.findViewById(R.id.package_pricing_recycler_view);
                package_pricing_recycler_view.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                package_pricing_recycler_view.setHasFixedSize(true);

                package_descriprion_layout = itemView.findViewById(R.id.package_descriprion_layout);
                pack_description = itemView.findViewById(R.id.pack_description);
                show_description = itemView.findViewById(R.id.show_description);
                show_hide_layout = itemView.findViewById(R.id.show_hide_layout);
                moreButton = itemView.findViewById(R.id.more_button);
                // Adds the underline flag to the existing paint flags so the show/hide label looks
                // like a link.
                show_description.setPaintFlags(show_description.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                // Each tap flips isExpandable, swaps the label between show and hide, rotates the
                // arrow and shows or hides the description.
                show_hide_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isExpandable) {
                            isExpandable = false;
                            show_description.setText(getString(R.string.show_description));
                            UiUtils.rotateAnticlockwise(getActivity(), moreButton);
                            package_descriprion_layout.setVisibility(View.GONE);
                        } else {
                            isExpandable = true;
                            show_description.setText(getString(R.string.hide_description));
                            UiUtils.rotateClockwise(getActivity(), moreButton);
                            package_descriprion_layout.setVisibility(View.VISIBLE);
                        }

                    }
                });
                action_proceed = itemView.findViewById(R.id.action_proceed);
                action_proceed.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // getSelectedPackage also stores the chosen option in the fragment's
                        // selectedPackage, which handleNavigation needs, so the check below must
                        // run before navigating.
                        PackagePricingRecyclerViewAdapter tempAdapter = (PackagePricingRecyclerViewAdapter) package_pricing_recycler_view.getAdapter();
                        // selectedPricing is above -1 only when the card has at least one pricing
                        // option.
                        if (tempAdapter.selectedPricing > -1 && tempAdapter.getSelectedPackage() != null) {
                            int position = (Integer) view.getTag();

                            if (!fromTab) {
                                if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof MainActivity) {
                                    fromTab = true;
                                }
                            }

                            handleNavigation(position);
                        } else {
                            // Shown when the card has no selectable pricing option.
                            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.selectpackage), Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                package_details_list_view = itemView.findViewById(R.id.package_details_list_view);
            }
        }
    }

    /**
     * Lists a package's master features as rows, while selectedPricing indexes the package list,
     * so feature i and package i are matched by position. Row 0 is selected whenever the list is
     * not empty, and nothing in this adapter changes that after construction.
     */
    private class PackagePricingRecyclerViewAdapter extends RecyclerView.Adapter<PackagePricingRecyclerViewAdapter.PackagePricingItemViewHolder> {
        private List<PackageInfo.Package> mPackageList;
        private PackageInfo.PackageDetails mPackageDetails;
        private int selectedPricing = -1;
        /**
         * The card whose Proceed label and trial line this adapter rewrites when binding the
         * selected row.
         */
        PackageRecyclerViewAdapter.PackageItemViewHolder packageHolder;

        PackagePricingRecyclerViewAdapter(List<PackageInfo.Package> packageList, PackageInfo.PackageDetails master, PackageRecyclerViewAdapter.PackageItemViewHolder holder) {
            this.mPackageList = packageList;
            this.mPackageDetails = master;
            PackagesFragment.this.packageList = packageList;
            this.packageHolder = holder;
            if (packageList != null && packageList.size() > 0) {
                selectedPricing = 0;
            }
        }

        @Override
        public PackagePricingItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.package_pricing_item, parent, false);
            return new PackagePricingItemViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(PackagePricingItemViewHolder holder, final int position) {
            holder.package_pricing.setText("" + mPackageDetails.getFeatures().get(position));
            // Only the selected row changes the card. It clears the shared trial text and labels
            // the button "proceed"; with a trial it builds quantity, duration text and label with
            // no space before the label, switches the button to the trial label, and then shows or
            // hides the trial line.
            if (position == selectedPricing) {
                freeTrialText = "";
                packageHolder.action_proceed.setText(resources.getString(R.string.btn_proceed));
                if (mPackageList.get(position).getFreeTrial() != null) {

                    freeTrialText = mPackageList.get(position).getFreeTrial().getDurationQuantity() + " " + mPackageList.get(position).getFreeTrial().getDurationText() + resources.getString(R.string.freetrial);
                    packageHolder.action_proceed.setText(resources.getString(R.string.btn_freetrial));
                }
                if (freeTrialText != null && freeTrialText.trim().length() > 0) {
                    packageHolder.packaged_sub_heading2.setText(freeTrialText);
                    packageHolder.packaged_sub_heading2.setVisibility(View.VISIBLE);
                } else {
                    packageHolder.packaged_sub_heading2.setText("");
                    packageHolder.packaged_sub_heading2.setVisibility(View.GONE);
                }
            }
        }

        PackageInfo.Package getSelectedPackage() {
            // Side effect: this also becomes the fragment's selectedPackage, which
            // handleNavigation reads.
            selectedPackage = mPackageList.get(selectedPricing);
            return selectedPackage;
        }


        @Override
        public int getItemCount() {
            // Rows come from the feature list, not the package list, so the two lists are expected
            // to have the same length.
            return mPackageDetails.getFeatures().size();
        }

        class PackagePricingItemViewHolder extends RecyclerView.ViewHolder {
            private TextView package_pricing;

            PackagePricingItemViewHolder(View itemView) {
                super(itemView);
                package_pricing = itemView.findViewById(R.id.package_pricing);

            }
        }
    }

    /**
     * Reads NAV_FROM a second time: "tab" sets fromTab and the details constant sets fromDetails,
     * both compared without regard to case.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mBundle = getArguments();
        if (mBundle != null) {
            if (mBundle.containsKey(NavigationConstants.NAV_FROM)) {
                fromTab = (mBundle.getString(NavigationConstants.NAV_FROM).equalsIgnoreCase("tab"));
                fromDetails = (mBundle.getString(NavigationConstants.NAV_FROM).equalsIgnoreCase(NavigationConstants.NAV_FROM_DETAILS));
            }
        }
    }

    /**
     * The host must implement FragmentCallback, because the cast throws ClassCastException
     * otherwise; resources are cached here for the callbacks and adapters.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        resources = context.getResources();

        fragmentCallback = (FragmentCallback) context;
        mactivity = getActivity();
        fragmentCallback.setTitle(getActivity().getResources().getString(R.string.packages));
    }


    /**
     * Every time the view is created the list and the SDK instance are set up and the arguments
     * are read before the fetch starts, so recreating the view fetches the packages again.
     */
    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_packages, container, false);
        initBasicViews(view);


        mPackagesRecyclerView = view.findViewById(R.id.packages_recycler_view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mPackagesRecyclerView.setLayoutManager(layoutManager);
        mPackagesRecyclerView.setHasFixedSize(true);
        mTitle = view.findViewById(R.id.title);
        errorImage = view.findViewById(R.id.imageView);
        selection = 0;
        ottSdk = OttSDK.getInstance();


        mBundle = getArguments();
        if (mBundle != null) {
            if (mBundle.containsKey(NavigationConstants.NAV_FROM)) {
                fromTab = (mBundle.getString(NavigationConstants.NAV_FROM).equalsIgnoreCase("tab"));
                fromDetails = (mBundle.getString(NavigationConstants.NAV_FROM).equalsIgnoreCase(NavigationConstants.NAV_FROM_DETAILS));
            }
        }


        getPackageListFromServer();

        return view;
    }

    /**
     * With a single package from details, a visible fragment and no logged user, the activity
     * closes; returning from sign-in without logging in therefore leaves the screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        fragmentCallback.setTitle(getActivity().getResources().getString(R.string.packages));
        if (isSinglePackage() && getUserVisibleHint() && OttSDK.getInstance() != null && OttSDK.getInstance().getPreferenceManager().getLoggedUser() == null) {
            getActivity().finish();
        }
    }

    /**
     * Matches the case where the fetch callback skipped the list and checked out at once.
     */
    public boolean isSinglePackage() {
        return (mPackageResponse != null && mPackageResponse.size() == 1 && fromDetails);
    }

    /**
     * Resumes checkout for the card stored before sign-in or sign-up, and does nothing unless that
     * position is still inside the current response.
     */
    public void redirectToGateways() {
        if (mPackageResponse != null && selectedPackagePosition > -1 && selectedPackagePosition < mPackageResponse.size()) {
            handleNavigation(selectedPackagePosition);
        }
    }

    /**
     * Draws one content category as a grid of image cards. A card gets an overlay when its
     * isAllowedChannel marker is "false".
     */
    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        Context context;

        List<Card> menuList;
        String dataType;
        ColorMatrix matrix;
        ColorMatrixColorFilter filter;


        /**
         * The list is stored without type checking, so any element that is not a Card fails only
         * when it is bound.
         */
        public RecyclerViewAdapter(Context context, List childItemsList, String type) {
            this.context = context;
            this.menuList = childItemsList;
            this.dataType = type;
            matrix = new ColorMatrix();
            filter = new ColorMatrixColorFilter(matrix);
        }

        @Override
        public int getItemCount() {
            return menuList.size();
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PackageChildViewHolder holder1 = (PackageChildViewHolder) holder;

            // Reset on every bind because holders are recycled, and only a disallowed marker turns
            // the overlay on again.
            holder1.overlayView.setVisibility(View.GONE);
            Card channel = menuList.get(position);


            if (channel != null && channel.getDisplay() != null && channel.getDisplay().getMarkers() != null) {
                // Any single marker with type isAllowedChannel and value "false" is enough to show
                // the overlay.
                for (int i = 0; i < channel.getDisplay().getMarkers().size(); i++) {
                    if (channel.getDisplay().getMarkers().get(i).getMarkerType().equalsIgnoreCase("isAllowedChannel") && channel.getDisplay().getMarkers().get(i).getValue().equalsIgnoreCase("false")) {
                        holder1.overlayView.setVisibility(View.VISIBLE);
                    }
                }
            }

            // Channel images are fitted inside the cell, and other images are stretched to fill
            // it.
            if (dataType != null && dataType.equalsIgnoreCase("channels")) {
                holder1.icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            } else {
                holder1.icon.setScaleType(ImageView.ScaleType.FIT_XY);
            }

            // The media manager turns the card's image path into an absolute address before Glide
            // loads it into the icon.
            Glide.with(context)
                    .load(OttSDK.getInstance().getMediaManager().getImageAbsolutePath(menuList.get(position).getDisplay().getImageUrl()))
                    .into(holder1.icon);

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.packages_content_childitem, parent, false);

            return new PackageChildViewHolder(itemView);

        }

    }


    /**
     * Holds the icon and the overlay that RecyclerViewAdapter sets for each card.
     */
    public class PackageChildViewHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public View overlayView;


        public PackageChildViewHolder(View view) {

            super(view);

            icon = view.findViewById(R.id.imageIcon);
            overlayView = view.findViewById(R.id.overlay);

        }

    }
}
