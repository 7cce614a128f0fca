/*
 * Lists the user's saved payment cards, fetched from the SDK payment manager for a gateway named
 * by a string literal, with an add-card button and a remove action on each card. getCCDetails
 * refills the shared ccDetailsList and builds a fresh adapter on each successful fetch; the
 * adapter and its view holders read that same list by position. Removing a card asks for
 * confirmation in a dialog, sends a profile_id JSON request to deleteCard and, on success, calls
 * getCCDetails again so the list and adapter are rebuilt from the server. Card images are loaded
 * with Glide from a configured path prefix plus the card type and ".png".
 */
package com.evberen.ott.fragments.payment;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.evberen.ott.R;
import com.evberen.ott.activity.LoadScreenActivity;
import com.evberen.ott.enums.DialogType;
import com.evberen.ott.enums.ScreenType;
import com.evberen.ott.interfaces.DialogListener;
import com.evberen.ott.interfaces.FragmentCallback;
import com.evberen.ott.utils.Constants;
import com.evberen.ott.utils.NavigationUtils;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.enums.Device;
import com.evberen.ottsdk.managers.Payment.PaymentManager;
import com.evberen.ottsdk.model.payments.CCDetails;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SavedCardsFragment extends Fragment {

    private Resources resources;
    private FragmentCallback fragmentCallback;
    /**
     * A fixed English title applied on every resume through fragmentCallback.
     */
    private String screenTitle = "Payment Method";
    private OttSDK mOttSdk;
    private ProgressBar mProgressBar;
    /**
     * Starts empty and non-null. It is cleared and refilled on each successful fetch, and it is
     * the only data source for the adapter and view holders.
     */
    private List<CCDetails> ccDetailsList = new ArrayList<>();
    private RecyclerView savedCardRecycler;
    /**
     * Prefix for card images, read from the app configuration in onCreateView. A card whose type
     * is "visa" loads the prefix followed by "visa.png".
     */
    private String savedCardImagePathDomain = "";
    private SaveCardRecyclerViewAdapter mSaveCardRecyclerViewAdapter;
    private TextView save_card_header_title;
    private AppCompatButton addCardButton;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        resources = context.getResources();
        // Taken once at attach. getCCDetails falls back to getNewInstance only if this is still
        // null.
        mOttSdk = OttSDK.getInstance();
        // The cast throws ClassCastException unless the host implements FragmentCallback; onResume
        // uses it for the title.
        fragmentCallback = (FragmentCallback) context;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View v = inflater.inflate(R.layout.fragment_saved_cards, container, false);
        save_card_header_title = v.findViewById(R.id.save_card_header_title);
        mProgressBar = v.findViewById(R.id.progressBar);
        addCardButton =  v.findViewById(R.id.addCard);
        savedCardRecycler = v.findViewById(R.id.saved_card_recycler);
        savedCardImagePathDomain = mOttSdk.getApplicationManager().getAppConfigurations().getSavedCardsImagePath();
        addCardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the add-card screen through NavigationUtils. Returning here recreates the
                // view, and onCreateView fetches the cards again.
                NavigationUtils.onBoardNavigation(getActivity(), ScreenType.ADD_NEWCARD, null);
            }
        });

        // The fetch runs every time the view is created, so the list reflects the server whenever
        // this screen is shown again.
        getCCDetails();
        return v;
    }

    private void getCCDetails() {
        if(mOttSdk==null){
            mOttSdk = OttSDK.getNewInstance(getActivity(), Device.MOBILE);
        }
        if(mOttSdk!=null) {
            mProgressBar.setVisibility(View.VISIBLE);
            mOttSdk.getPaymentManager().getCCDetails("braintree", new PaymentManager.PaymentCallback<List<CCDetails>>() {
                @Override
                public void onSuccess(List<CCDetails> data) {
                    mProgressBar.setVisibility(View.GONE);

                    // ccDetailsList is left untouched in this branch; hiding the header and the
                    // recycler is what takes old rows off the screen.
                    if (data == null || data.size() == 0) {
                        save_card_header_title.setVisibility(View.GONE);
                        savedCardRecycler.setVisibility(View.GONE);
                    } else {
                        if (ccDetailsList != null)
                            ccDetailsList.clear();
                        if (ccDetailsList == null)
                            ccDetailsList = new ArrayList<>();
                        ccDetailsList.addAll(data);
                        savedCardRecycler.setVisibility(View.VISIBLE);
                        // The layout manager and a new adapter are set on every successful fetch.
                        // This rebuilds every view holder, which matters because each holder
                        // decides at construction whether its remove link shows.
                        savedCardRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                        savedCardRecycler.setHasFixedSize(true);
                        mSaveCardRecyclerViewAdapter = new SaveCardRecyclerViewAdapter();
                        savedCardRecycler.setAdapter(mSaveCardRecyclerViewAdapter);
                    }
                }

                @Override
                public void onFailure(com.evberen.ottsdk.model.Error error) {
                    mProgressBar.setVisibility(View.GONE);
                    save_card_header_title.setVisibility(View.GONE);
                    savedCardRecycler.setVisibility(View.GONE);
                    if (getActivity() != null)
                        Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }


    private class SaveCardRecyclerViewAdapter extends RecyclerView.Adapter<SaveCardRecyclerViewAdapter.SaveCardItemViewHolder> {
        private String message="";

        @Override
        public SaveCardItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.saved_card_item, parent, false);
            view.setFocusableInTouchMode(false);
            view.setFocusable(false);
            return new SaveCardItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final SaveCardItemViewHolder holder, final int position) {
            String cardNumber = ccDetailsList.get(position).getPartialCreditCard();
            // String.replace changes every occurrence, so "XXXX1234" becomes "XXXX - XXXX - XXXX -
            // 1234".
            if(cardNumber.contains("XXXX")){
                cardNumber = cardNumber.replace("XXXX","XXXX - XXXX - XXXX - ");
            }
            holder.savedCardNumber.setText(cardNumber);

            // If the URL fails to load, default_img stays in place; it is also shown while the
            // image loads.
            Glide.with((holder.saved_card_item).getContext())
                    .load(savedCardImagePathDomain + ccDetailsList.get(position).getCardType()+".png")
                    .placeholder(R.drawable.default_img)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .error(R.drawable.default_img).into(holder.saved_card_image);
        }

        @Override
        public int getItemCount() {
            // Returns 0 if the list is null, so the recycler draws nothing instead of throwing.
            return (ccDetailsList == null) ? 0 : ccDetailsList.size();
        }

        class SaveCardItemViewHolder extends RecyclerView.ViewHolder {
            private RelativeLayout saved_card_item;
            private ImageView saved_card_image,radioButtonImage;
            private TextView savedCardNumber;
            private AppCompatButton payButton;
            private TextView remove_card;

            public SaveCardItemViewHolder(View view) {
                super(view);
                saved_card_item = view.findViewById(R.id.saved_card_item);
                saved_card_image = view.findViewById(R.id.saved_card_image);
                radioButtonImage = view.findViewById(R.id.radio_image);
                savedCardNumber=view.findViewById(R.id.saved_card_number);
                remove_card=view.findViewById(R.id.remove_card);
                // The remove link appears only when more than one card is saved, so the last
                // remaining card cannot be removed from this screen.
                if(ccDetailsList.size()>1){
                    remove_card.setVisibility(View.VISIBLE);
                }else{
                    remove_card.setVisibility(View.GONE);
                }
                // Cards are only listed here, not chosen, so the selection indicator is hidden.
                radioButtonImage.setVisibility(View.GONE);

                remove_card.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        HashMap<String, String> properties = new HashMap<>();
                        // getAdapterPosition is read at click time, so the card matches the
                        // holder's current row. The dialog uses spaces without dashes, turning
                        // "XXXX1234" into "XXXX XXXX XXXX 1234".
                        String cardNumber = ccDetailsList.get(getAdapterPosition()).getPartialCreditCard();
                        if(cardNumber.contains("XXXX")){
                            cardNumber = cardNumber.replace("XXXX","XXXX XXXX XXXX ");
                        }
                        message = String.format(getActivity().getResources().getString(R.string.remove_saved_card_confirmation_message), cardNumber);
                        properties.put(Constants.DIALOG_MSG, message);
                        properties.put(Constants.DIALOG_BUTTON_LABEL2, "Yes, Remove");
                        properties.put(Constants.DIALOG_BUTTON_LABEL1, "No");
                        // Of the two listener methods, only the one with a HashMap argument acts.
                        // Deletion runs only for tag 1; any other tag leaves the card in place.
                        NavigationUtils.showDialog(getActivity(), DialogType.REMOVE_SAVED_CARD_DIALOG,properties,new DialogListener() {
                            @Override
                            public void itemClicked(boolean openDashBoard, int clickingTag, int pageNo) {
                            }

                            @Override
                            public void itemClicked(boolean status, int tag, HashMap data) {
                                if (tag == 1) {
                                    JSONObject removeSavedCardRequest = new JSONObject();
                                    try {
                                        // The position is read again when the user confirms. The
                                        // id comes from getPaymentProfileInfoId converted to a
                                        // string.
                                        removeSavedCardRequest.put("profile_id", ccDetailsList.get(getAdapterPosition()).getPaymentProfileInfoId().toString());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    mProgressBar.setVisibility(View.VISIBLE);
                                    mOttSdk.getPaymentManager().deleteCard(removeSavedCardRequest, new PaymentManager.PaymentCallback<String>() {
                                        @Override
                                        public void onSuccess(String data) {
                                            // The progress bar is hidden before the attachment
                                            // check, so it never stays visible on a detached view.
                                            mProgressBar.setVisibility(View.GONE);
                                            if (getActivity() == null)
                                                return;
                                            // Refetching rebuilds the list and the adapter, which
                                            // also updates the remove-link visibility for the new
                                            // card count.
                                            getCCDetails();
                                            Toast.makeText(getActivity(), data, Toast.LENGTH_SHORT).show();
                                        }

                                        @Override
                                        public void onFailure(com.evberen.ottsdk.model.Error error) {
                                            mProgressBar.setVisibility(View.GONE);
                                            if (getActivity() != null)
                                                Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            }
                        });
                    }
                });
            }

        }

    }




    /**
     * The cast assumes the host is LoadScreenActivity. The action bar is shown again on every
     * resume, and then the fixed title is applied.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((LoadScreenActivity)getActivity()).getSupportActionBar().show();
        fragmentCallback.setTitle(screenTitle);
    }

}
