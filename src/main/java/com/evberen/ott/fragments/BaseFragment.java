/*
 * Shared base for fragments that switches one set of progress, error, content-not-found and
 * sign-in/sign-up views, all looked up from the fragment's own layout. A subclass calls
 * initBasicViews on its inflated root first. After that, every show method reuses the same title,
 * subtitle, image and action button, rewriting their text, visibility and click listeners each
 * time, so the most recent call decides what the user sees. Buttons either call back into a
 * caller-supplied ErrorCallback or AfterDarkCallback, or start other screens through
 * NavigationUtils or MainActivity. showRecordingsErrorLayout asks the SDK payment manager for
 * active packages and then picks a showBaseErrorLayout variant from the answer.
 */
package com.evberen.ott.fragments;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;

import com.evberen.ott.ClientConfiguration;
import com.evberen.ott.MainActivity;
import com.evberen.ott.OTTApplication;
import com.evberen.ott.R;
import com.evberen.ott.activity.LoadScreenActivity;
import com.evberen.ott.analytics.AnalyticsV2;
import com.evberen.ott.enums.DialogType;
import com.evberen.ott.enums.ScreenType;
import com.evberen.ott.interfaces.AfterDarkCallback;
import com.evberen.ott.interfaces.DialogListener;
import com.evberen.ott.interfaces.ErrorCallback;
import com.evberen.ott.utils.Constants;
import com.evberen.ott.utils.NavigationConstants;
import com.evberen.ott.utils.NavigationUtils;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.managers.Payment.PaymentManager;
import com.evberen.ottsdk.model.payments.ActivePackagesResponse;
import com.evberen.ottsdk.model.user.Configs;

import java.util.HashMap;
import java.util.List;

/**
 * Creates no views of its own: it only finds ids in the subclass layout and reconfigures them, so
 * every subclass layout used with these methods has to contain the matching ids.
 */
public class BaseFragment extends Fragment {

    /**
     * Public so subclasses can drive the spinner directly; it stays null when the layout has no
     * R.id.progressBar, and showProgress tolerates that.
     */
    public ProgressBar mProgressBar;
    private RelativeLayout errorLayout;
    private LinearLayout errorLayout1;
    private RelativeLayout forgotPin;
    private TextView errorTitle, errorSubT, errorRetry;
    private ImageView errorImage;
    private LinearLayout footerLayout;
    private TextView signupTV;
    private LinearLayout signin_signup_layout;
    private AppCompatButton signin_button, signup_button;
    /**
     * App-wide configuration from the SDK. It is filled only by showRecordingsErrorLayout and
     * keeps its last value between calls, serving as the per-field fallback for language-specific
     * texts.
     */
    Configs config;
    private LinearLayout contentNotFoundLayout;
    private TextView contentNotFoundErrorTitle, contentNotFoundErrorsubtitle;
    private AppCompatButton dialogCancel, dialogVerify;
    /**
     * Kept in a field rather than captured, so the retry listener reads the code from the most
     * recent setup call; the default 0 falls through to the plain retry path.
     */
    private int retryAction = 0;

    /**
     * findViewById returns null for any id missing from v. Several show methods use errorImage,
     * contentNotFoundLayout, forgotPin and the sign-in/sign-up buttons without null checks, so
     * this must run first on a layout holding the ids those methods touch.
     */
    public void initBasicViews(View v) {
        mProgressBar = v.findViewById(R.id.progressBar);
        contentNotFoundLayout = v.findViewById(R.id.contentNotFoundLayout);
        signin_signup_layout = v.findViewById(R.id.signin_signup_layout);
        errorLayout = v.findViewById(R.id.errorLayout);
        errorLayout1 = v.findViewById(R.id.errorLayout1);
        forgotPin = v.findViewById(R.id.forgotPin);
        errorTitle = v.findViewById(R.id.errortitle);
        errorSubT = v.findViewById(R.id.errorsubtitle);
        errorRetry = v.findViewById(R.id.errorretry);
        contentNotFoundErrorTitle = v.findViewById(R.id.contentNotFoundErrorTitle);
        contentNotFoundErrorsubtitle = v.findViewById(R.id.contentNotFoundErrorsubtitle);
        errorImage = v.findViewById(R.id.imageView);
        footerLayout = v.findViewById(R.id.footeractionlayout);
        signupTV = v.findViewById(R.id.footerActionsignupButton);
        signin_button = v.findViewById(R.id.signin_button);
        signup_button = v.findViewById(R.id.signup_button);

    }

    /**
     * GONE rather than INVISIBLE, so the bar gives up its layout space. Before initBasicViews, or
     * in a layout without a progress bar, this does nothing.
     */
    public void showProgress(boolean show) {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }


    /**
     * Toggles only the outer container. The title, image and listeners from the last show call
     * stay in place, so showing it again brings back that same content.
     */
    public void showErrorView(boolean show) {
        if (errorLayout != null)
            errorLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }


    /**
     * Hides the footer and the error layout whatever show is, so the forgot-PIN panel replaces the
     * error view instead of sitting on top of it.
     */
    public void showForgotPin(boolean show) {
        if(footerLayout!= null)
            footerLayout.setVisibility(View.GONE);

        forgotPin.setVisibility(show ? View.VISIBLE : View.GONE);
        errorLayout.setVisibility(View.GONE);


    }

    /**
     * Consent prompt: shows the after-dark logo, labels the sign-in button Cancel and the sign-up
     * button with the agree text. On agree, the callback receives errorLayout so the caller can
     * hide it. Clicks do nothing once the fragment has lost its activity.
     */
    public void showisPinRequiredLayout(boolean show, String title, String subtitle,
                                        AfterDarkCallback afterDarkCallback) {
        if(footerLayout!= null)
            footerLayout.setVisibility(View.GONE);


        errorImage.setVisibility(View.VISIBLE);

        errorImage.setImageResource(R.drawable.ic_after_dark_logo);
        // getDimension turns the dimen resource into pixels for this screen, and the cast drops
        // the fraction. Width and height are written into the image's existing params object.
        errorImage.getLayoutParams().height = (int)getActivity().getResources().getDimension(R.dimen.margin_default_40);
        errorImage.getLayoutParams().width = (int)getActivity().getResources().getDimension(R.dimen.margin_default_40);


        if (errorLayout != null)
            errorLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        contentNotFoundLayout.setVisibility(View.GONE);

        // These button labels outlive this call. showNonLoggedUserAfterDarkNotFoundLayout and
        // showNonLoggedUserFavouriteNotFoundLayout show the same row without setting text, so they
        // show whatever labels were set last.
        signin_signup_layout.setVisibility(View.VISIBLE);
        signin_button.setText(getResources().getString(R.string.cancel));

        signup_button.setText(getResources().getString(R.string.agreeBtnTxt));
        // Made visible again because showAfterDarkAgreeSuccessDialog hides this button.
        signin_button.setVisibility(View.VISIBLE);


        // A null or empty title hides the TextView so no blank line takes up space. The subtitle
        // follows the same rule, and so does every show method below that sets these two views.
        if (title != null && !title.isEmpty()) {
            errorTitle.setText(title);
            errorTitle.setVisibility(View.VISIBLE);
        } else {
            errorTitle.setVisibility(View.GONE);
        }

        if (subtitle != null && !subtitle.isEmpty()) {
            errorSubT.setText(subtitle);
            errorSubT.setVisibility(View.VISIBLE);
        } else {
            errorSubT.setVisibility(View.GONE);
        }

        // Each call replaces the previous listener, so only the latest afterDarkCallback is ever
        // called.
        signup_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getActivity() != null){
                    afterDarkCallback.onAgree(errorLayout);

                }
            }
        });



        signin_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getActivity() != null){
                    afterDarkCallback.onCanceled();
                }
            }
        });
    }

    /**
     * Same after-dark look as the consent prompt, but the two buttons open the sign-up and sign-in
     * screens. Their labels are not set here, so they keep what an earlier call or the layout gave
     * them.
     */
    public void showNonLoggedUserAfterDarkNotFoundLayout(boolean show, String title, String subtitle, ErrorCallback mErrorCallback) {
        if(footerLayout!= null)
            footerLayout.setVisibility(View.GONE);


        errorImage.setVisibility(View.VISIBLE);

        errorImage.setImageResource(R.drawable.ic_after_dark_logo);
        errorImage.getLayoutParams().height = (int)getActivity().getResources().getDimension(R.dimen.margin_default_40);
        errorImage.getLayoutParams().width = (int)getActivity().getResources().getDimension(R.dimen.margin_default_40);


        if (errorLayout != null)
            errorLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        contentNotFoundLayout.setVisibility(View.GONE);

        signin_signup_layout.setVisibility(View.VISIBLE);




        if (title != null && !title.isEmpty()) {
            errorTitle.setText(title);
            errorTitle.setVisibility(View.VISIBLE);
        } else {
            errorTitle.setVisibility(View.GONE);
        }

        if (subtitle != null && !subtitle.isEmpty()) {
            errorSubT.setText(subtitle);
            errorSubT.setVisibility(View.VISIBLE);
        } else {
            errorSubT.setVisibility(View.GONE);
        }

        signup_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getActivity() != null){
                    // Starts SIGNUP2 through NavigationUtils from the hosting activity, with
                    // request code 33. The sign-in button below does the same for SIGNIN.
                    NavigationUtils.loadScreenActivityForResult(getActivity(), ScreenType.SIGNUP2, NavigationConstants.NAV_FROM_HOME, "", 33, false, false);
                }
            }
        });



        signin_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getActivity() != null){
                    NavigationUtils.loadScreenActivityForResult(getActivity(), ScreenType.SIGNIN, NavigationConstants.NAV_FROM_HOME, "", 33, false, false);
                }
            }
        });
    }

    /**
     * Success state after agreeing: shows the success icon and a single button that again calls
     * onAgree with errorLayout.
     */
    public void showAfterDarkAgreeSuccessDialog(boolean show, String title, String subtitle,
                                        AfterDarkCallback afterDarkCallback) {
        if(footerLayout!= null)
            footerLayout.setVisibility(View.GONE);


        errorImage.setVisibility(View.VISIBLE);

        errorImage.setImageResource(R.drawable.ic_success_new);
        errorImage.getLayoutParams().height = (int)getActivity().getResources().getDimension(R.dimen.margin_default_40);
        errorImage.getLayoutParams().width = (int)getActivity().getResources().getDimension(R.dimen.margin_default_40);


        if (errorLayout != null)
            errorLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        contentNotFoundLayout.setVisibility(View.GONE);

        signin_signup_layout.setVisibility(View.VISIBLE);
        // The Cancel label goes on a button hidden a few lines below, and the agree label is
        // replaced by continue browsing, so only one button with the continue text ends up
        // visible.
        signin_button.setText(getResources().getString(R.string.cancel));

        signup_button.setText(getResources().getString(R.string.agreeBtnTxt));

        signin_button.setVisibility(View.GONE);
        signup_button.setText(getResources().getString(R.string.continueBrowsing));

        // Wraps the button to its text and adds margin_default_10 of horizontal padding;
        // setLayoutParams applies the change. No method here restores the width or padding, so
        // later screens that reuse signup_button keep this size.
        ViewGroup.LayoutParams layoutParams = signup_button.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        signup_button.setPadding((int)getActivity().getResources().getDimension(R.dimen.margin_default_10), 0, (int)getActivity().getResources().getDimension(R.dimen.margin_default_10), 0);
        signup_button.setLayoutParams(layoutParams);

        if (title != null && !title.isEmpty()) {
            errorTitle.setText(title);
            errorTitle.setVisibility(View.VISIBLE);
        } else {
            errorTitle.setVisibility(View.GONE);
        }

        if (subtitle != null && !subtitle.isEmpty()) {
            errorSubT.setText(subtitle);
            errorSubT.setVisibility(View.VISIBLE);
        } else {
            errorSubT.setVisibility(View.GONE);
        }

        // Only the continue button gets a new listener; the hidden sign-in button keeps whatever
        // listener it had before.
        signup_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getActivity() != null){
                    afterDarkCallback.onAgree(errorLayout);
                }
            }
        });

    }


    /**
     * Generic error: the image is shown with whatever drawable it last held, and the retry button
     * appears only when a callback is given.
     */
    public void showBaseErrorLayout(boolean show, String title, String subtitle, ErrorCallback mErrorCallback) {
        if(footerLayout!= null)
            footerLayout.setVisibility(View.GONE);

        errorImage.setVisibility(View.VISIBLE);
        if (errorLayout != null)
            errorLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        contentNotFoundLayout.setVisibility(View.GONE);

        if (title != null && !title.isEmpty()) {
            errorTitle.setText(title);
            errorTitle.setVisibility(View.VISIBLE);
        } else {
            errorTitle.setVisibility(View.GONE);
        }

        if (subtitle != null && !subtitle.isEmpty()) {
            errorSubT.setText(subtitle);
            errorSubT.setVisibility(View.VISIBLE);
        } else {
            errorSubT.setVisibility(View.GONE);
        }

        // Only visibility changes here. The button's text is not reset, so a label set earlier by
        // the payment or retryAction variants stays on it.
        if (mErrorCallback == null) {
            errorRetry.setVisibility(View.GONE);
        } else {
            errorRetry.setVisibility(View.VISIBLE);
        }

        // Hides the error and shows the spinner before calling the callback, so the reload starts
        // with the spinner visible. Nothing here hides the spinner again; the callback's work has
        // to do that.
        errorRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mErrorCallback != null) {
                    showErrorView(false);
                    showProgress(true);
                    mErrorCallback.onRetryClicked();
                }
            }
        });

    }

    /**
     * Same as the generic variant, followed by an override for an SDK error whose code is 404.
     */
    public void showBaseErrorLayout(com.evberen.ottsdk.model.Error error, boolean show, String title, String subtitle, ErrorCallback mErrorCallback) {
        if(footerLayout!= null)
            footerLayout.setVisibility(View.GONE);

        errorImage.setVisibility(View.VISIBLE);
        if (errorLayout != null)
            errorLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        contentNotFoundLayout.setVisibility(View.GONE);

        if (title != null && !title.isEmpty()) {
            errorTitle.setText(title);
            errorTitle.setVisibility(View.VISIBLE);
        } else {
            errorTitle.setVisibility(View.GONE);
        }

        if (subtitle != null && !subtitle.isEmpty()) {
            errorSubT.setText(subtitle);
            errorSubT.setVisibility(View.VISIBLE);
        } else {
            errorSubT.setVisibility(View.GONE);
        }

        if (mErrorCallback == null) {
            errorRetry.setVisibility(View.GONE);
        } else {
            errorRetry.setVisibility(View.VISIBLE);
        }

        errorRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mErrorCallback != null) {
                    showErrorView(false);
                    showProgress(true);
                    mErrorCallback.onRetryClicked();
                }
            }
        });

        // a 404 error replaces the given texts with a page-not-found message
        if (error != null && error.getCode() == 404) {
            // This runs after visibility has been decided, so a title or subtitle hidden because
            // the input was empty stays hidden even though its text is replaced here.
            errorImage.setImageResource(R.drawable.error_404_image);
            errorTitle.setText("Page Not Found");
            errorSubT.setText("The page you are looking for might have been removed or had its name changed or is temporarily unavailable.");
        }

    }

    /**
     * Like the generic variant, except that the image is hidden entirely instead of being shown
     * with its previous drawable.
     */
    public void showBaseErrorLayout(boolean show, String title, String subtitle, ScreenType screenType, ErrorCallback mErrorCallback) {
        if(footerLayout!= null)
            footerLayout.setVisibility(View.GONE);
        errorImage.setVisibility(View.GONE);

        if (errorLayout != null)
            errorLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        contentNotFoundLayout.setVisibility(View.GONE);

        if (title != null && !title.isEmpty()) {
            errorTitle.setText(title);
            errorTitle.setVisibility(View.VISIBLE);
        } else {
            errorTitle.setVisibility(View.GONE);
        }

        if (subtitle != null && !subtitle.isEmpty()) {
            errorSubT.setText(subtitle);
            errorSubT.setVisibility(View.VISIBLE);
        } else {
            errorSubT.setVisibility(View.GONE);
        }

        if (mErrorCallback == null) {
            errorRetry.setVisibility(View.GONE);
        } else {
            errorRetry.setVisibility(View.VISIBLE);
        }

        errorRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mErrorCallback != null) {
                    showErrorView(false);
                    showProgress(true);
                    mErrorCallback.onRetryClicked();
                }
            }
        });

    }

    // paymentType 0 opens the change-plan screen, 1 the upgrade-plan screen; any other value hides the button
    public void showBaseErrorLayout(boolean show, String title, String subtitle, String buttonText, int paymentType, String gateway) {
        if(footerLayout!= null)
            footerLayout.setVisibility(View.GONE);

        errorImage.setVisibility(View.VISIBLE);
        if (errorLayout != null)
            errorLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        contentNotFoundLayout.setVisibility(View.GONE);

        if (title != null && !title.isEmpty()) {
            errorTitle.setText(title);
            errorTitle.setVisibility(View.VISIBLE);
        } else {
            errorTitle.setVisibility(View.GONE);
        }

        if (subtitle != null && !subtitle.isEmpty()) {
            errorSubT.setText(subtitle);
            errorSubT.setVisibility(View.VISIBLE);
        } else {
            errorSubT.setVisibility(View.GONE);
        }

        // The button is made visible first, and the switch below then decides whether it stays.
        // There is no callback in this variant, so the payment type alone decides the click.
        errorRetry.setVisibility(View.VISIBLE);


        // Types 0 and 1 both label the button with buttonText; for example, paymentType 2 hides
        // the button and leaves it unlabelled.
        switch (paymentType){
            case 0:
                errorRetry.setText(buttonText);
                break;
            case 1:
                errorRetry.setText(buttonText);
                break;
            default:
                errorRetry.setVisibility(View.GONE);
        }


        errorRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (paymentType){
                    case 0:
                        if(getActivity() != null){
                            // Opens the payments screen in change-plan mode and passes gateway on
                            // to it.
                            NavigationUtils.loadScreenActivityForResult(getActivity(), ScreenType.PAYMENTS, NavigationConstants.NAV_FROM_HOME,
                                    29, NavigationConstants.PAYMENT_CHANGE_PLAN, gateway);
                        }
                        break;
                    case 1:
                        if(getActivity() != null){
                            // gateway is compared ignoring case, and equalsIgnoreCase is called on
                            // it, so type 1 needs a non-null gateway. For the two in-app gateway
                            // constants, an explanatory popup is shown instead of the upgrade
                            // screen.
                            if(gateway.equalsIgnoreCase(NavigationConstants.PAYMENT_ROKU_INAPP)){
                                showPopup(getActivity().getResources().getString(R.string.gateway_blocked_upgrade_title), getActivity().getResources().getString(R.string.gateway_blocked_upgrade_subtitle_roku));
                            }else if(gateway.equalsIgnoreCase(NavigationConstants.PAYMENT_AMAZON_INAPP)){
                                showPopup(getActivity().getResources().getString(R.string.gateway_blocked_upgrade_title), getActivity().getResources().getString(R.string.gateway_blocked_upgrade_subtitle_amazon));
                            }else {
                                NavigationUtils.loadScreenActivityForResult(getActivity(), ScreenType.PAYMENTS, NavigationConstants.NAV_FROM_HOME,
                                        29, NavigationConstants.PAYMENT_UPGRADE_PLAN, gateway);
                            }
                        }
                        break;
                    default:
                        // Other types only swap the error view for the spinner, because this
                        // variant has no callback to reload with.
                        showErrorView(false);
                        showProgress(true);
                }

            }
        });
    }

    /**
     * Asynchronous: the visible error appears only when the active-packages request answers. No
     * packages gives the no-plan prompt, only basic packages give the upgrade prompt, and any
     * higher plan gives the caller's own texts with no button.
     */
    public void showRecordingsErrorLayout(boolean show, String title, String subTitle, ErrorCallback mErrorCallback) {
        // Refreshed from the SDK on every call when available; otherwise the value from an earlier
        // call stays.
        if (OttSDK.getInstance() != null && OttSDK.getInstance().getApplicationManager() != null &&
                OttSDK.getInstance().getApplicationManager().getAppConfigurations() != null)
            config = OttSDK.getInstance().getApplicationManager().getAppConfigurations();

        Configs mConfig = null;
        mConfig = OTTApplication.getUserdisplayLanguageMethod();

        String NoPlanMessage = "";
        String NoPlanMessageDescription = "";
        String NoPlanButtonText = "";
        String BasicPlanMessage = "";
        String BasicPlanDescription = "";
        String BasicPlanButtonText = "";

        // Each text comes from the display-language config and falls back field by field to the
        // app config. For example, if the language config has a null no-plan message but a button
        // text, the message comes from the app config and the button text from the language
        // config.
        if (ClientConfiguration.isSupportMultipleDisplayLanguages && OTTApplication.multiLanguageList != null && mConfig != null) {


            NoPlanMessage = (mConfig.getNoPlanMessageText() != null ? mConfig.getNoPlanMessageText() : config.getNoPlanMessageText());
            NoPlanMessageDescription = (mConfig.getNoPlanMessageDescription() != null ? mConfig.getNoPlanMessageDescription() : config.getNoPlanMessageDescription());
            NoPlanButtonText = (mConfig.getNoPlanButtonText() != null ? mConfig.getNoPlanButtonText() : config.getNoPlanButtonText());
            BasicPlanMessage = (mConfig.getBasicPlanMessageText() != null ? mConfig.getBasicPlanMessageText() : config.getBasicPlanMessageText());
            BasicPlanDescription = (mConfig.getBasicPlanMessageDescription() != null ? mConfig.getBasicPlanMessageDescription() : config.getBasicPlanMessageDescription());
            BasicPlanButtonText = (mConfig.getBasicPlanButtonText() != null ? mConfig.getBasicPlanButtonText() : config.getBasicPlanButtonText());


        } else {
            // When config is null all six texts stay empty. Empty titles and subtitles are then
            // hidden, but for payment types 0 and 1 the button still shows with empty text.
            if (config != null) {
                NoPlanMessage = config.getNoPlanMessageText();
                NoPlanMessageDescription = config.getNoPlanMessageDescription();
                NoPlanButtonText = config.getNoPlanButtonText();
                BasicPlanMessage = config.getBasicPlanMessageText();
                BasicPlanDescription = config.getBasicPlanMessageDescription();
                BasicPlanButtonText = config.getBasicPlanButtonText();
            }
        }

        // The anonymous callback can capture only effectively final locals, and the originals
        // above are reassigned, so these copies are needed.
        String finalNoPlanMessage = NoPlanMessage;
        String finalNoPlanMessageDescription = NoPlanMessageDescription;
        String finalNoPlanButtonText = NoPlanButtonText;
        String finalBasicPlanMessage = BasicPlanMessage;
        String finalBasicPlanDescription = BasicPlanDescription;
        String finalBasicPlanButtonText = BasicPlanButtonText;
        OttSDK.getInstance().getPaymentManager().getActivePackages((new PaymentManager.PaymentCallback<List<ActivePackagesResponse>>() {


            @Override
            public void onSuccess(List<ActivePackagesResponse> data) {
                // The fragment may be detached before the response arrives; nothing is drawn then.
                if (getActivity() == null)
                    return;

                final int paidAssetCount = data.size();
                boolean isBasic = true;

                // No active package: the no-plan texts with payment type 0 (change plan) and an
                // empty gateway.
                if (paidAssetCount == 0) {
                    errorImage.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.no_recordings));
                    showBaseErrorLayout(show, finalNoPlanMessage, finalNoPlanMessageDescription, finalNoPlanButtonText, 0, "");
                } else {

                    // Every package is scanned. A code containing Classic, classic, Premium or
                    // premium marks the user as not basic; contains is case-sensitive, so for
                    // example "PREMIUM" does not match. For instance, codes basic_monthly and
                    // premium_year give isBasic false.
                    for (int i = 0; i < paidAssetCount; i++) {
                        if (data.get(i).getCode().contains("Classic") || data.get(i).getCode().contains("classic") ||
                                data.get(i).getCode().contains("Premium") || data.get(i).getCode().contains("premium")) {
                            isBasic = false;
                        }
                    }

                    // Only basic packages: an upgrade prompt with type 1, where the first
                    // package's gateway decides between the popup and the upgrade screen.
                    if (isBasic) {
                        errorImage.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_error_upgrade_plan));
                        showBaseErrorLayout(show, finalBasicPlanMessage, finalBasicPlanDescription, finalBasicPlanButtonText, 1, data.get(0).getGateway());
                    } else {
                        errorImage.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.no_recordings));
                        // A higher plan exists: the caller's title and subtitle, with a null
                        // callback so the retry button is hidden.
                        showBaseErrorLayout(show, title, subTitle, null);
                    }
                }
            }

            @Override
            public void onFailure(com.evberen.ottsdk.model.Error error) {
                if (getActivity() == null)
                    return;
                errorImage.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.no_recordings));
                showBaseErrorLayout(show, finalNoPlanMessage, finalNoPlanMessageDescription, finalNoPlanButtonText, 0, "");
            }

        }));

    }

    // retryAction 50 signs in, 51 signs up, 52 opens packages; anything else retries through the callback
    public void showBaseErrorLayout(boolean show, String title, String subtitle, int retryAction, ErrorCallback mErrorCallback) {
        this.retryAction = retryAction;
        footerLayout.setVisibility(View.GONE);
        errorImage.setVisibility(View.GONE);
        // No other method in this class hides errorLayout1, so it stays visible after this call.
        errorLayout1.setVisibility(View.VISIBLE);

        // A label is set only for 50 (sign in, which also reveals the footer) and 52 (subscribe).
        // Code 51 and any other code keep the button's previous text.
        switch (this.retryAction) {
            case 50:
                errorRetry.setText(getActivity().getResources().getString(R.string.sign_in));
                footerLayout.setVisibility(View.VISIBLE);
                break;
            case 52:
                errorRetry.setText(getActivity().getResources().getString(R.string.subscribe_now_txt));
                break;
        }

        if (errorLayout != null)
            errorLayout.setVisibility(show ? View.VISIBLE : View.GONE);

        if (title != null && !title.isEmpty()) {
            errorTitle.setText(title);
            errorTitle.setVisibility(View.VISIBLE);
        } else {
            errorTitle.setVisibility(View.GONE);
        }

        if (subtitle != null && !subtitle.isEmpty()) {
            errorSubT.setText(subtitle);
            errorSubT.setVisibility(View.VISIBLE);
        } else {
            errorSubT.setVisibility(View.GONE);
        }

        if (mErrorCallback == null) {
            errorRetry.setVisibility(View.GONE);
        } else {
            errorRetry.setVisibility(View.VISIBLE);
        }

        // The switch reads the field, not the parameter, so a later call with a different code
        // changes what this listener does. Nothing happens without a callback, even for the
        // navigation codes.
        errorRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mErrorCallback != null) {
                    switch (BaseFragment.this.retryAction) {
                        case 50:
                            launchSignInFragment();
                            break;
                        case 51:
                            launchSignUpFragment();
                            break;
                        case 52:
                            launchPaymentsFragment();
                            break;
                        default:
                            showErrorView(false);
                            showProgress(true);
                            mErrorCallback.onRetryClicked();
                            break;
                    }

                }
            }
        });

        // The footer's sign-up text always starts sign-up, whether or not a callback was given.
        signupTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchSignUpFragment();
            }
        });
    }

    /**
     * Works only when the host is MainActivity. It logs the banner-pay event and then starts the
     * packages screen from the activity, so the result with request code 18 goes to that activity
     * rather than this fragment.
     */
    private void launchPaymentsFragment() {
        if (getActivity() != null && getActivity() instanceof MainActivity) {
            Intent in = new Intent((MainActivity) getActivity(), LoadScreenActivity.class);
            in.putExtra(NavigationConstants.SCREEN_TYPE, ScreenType.PACKAGES_MAIN);
            in.putExtra(NavigationConstants.NAV_FROM, "button");
            ((MainActivity) getActivity()).trackEvent(AnalyticsV2.EVENT_BANNER_PAY);
            ((MainActivity) getActivity()).startActivityForResult(in, 18);
        }
    }

    /**
     * Works only when no user is logged in and the host is MainActivity; otherwise the click does
     * nothing. The result comes back to MainActivity under the sign-up request code.
     */
    private void launchSignUpFragment() {
        if (OttSDK.getInstance() != null) {
            if (OttSDK.getInstance().getPreferenceManager().getLoggedUser() == null && getActivity() != null && getActivity() instanceof MainActivity) {
                Intent in = new Intent((MainActivity) getActivity(), LoadScreenActivity.class);
                in.putExtra(NavigationConstants.SCREEN_TYPE, ScreenType.SIGNUP);
                in.putExtra(NavigationConstants.NAV_FROM, "my_library");
                in.putExtra(NavigationConstants.NAV_FROM_PATH, AnalyticsV2.EVENT_BANNER_REGISTER);
                ((MainActivity) getActivity()).trackEvent(AnalyticsV2.EVENT_BANNER_REGISTER);
                ((MainActivity) getActivity()).startActivityForResult(in, NavigationConstants.ACTIVITY_RESULT_SIGNUP_REQUESTCODE);
            }
        }
    }

    /**
     * Mirror of launchSignUpFragment for the sign-in screen, with its own analytics event and
     * request code.
     */
    private void launchSignInFragment() {
        if (OttSDK.getInstance() != null) {
            if (OttSDK.getInstance().getPreferenceManager().getLoggedUser() == null && getActivity() != null && getActivity() instanceof MainActivity) {
                Intent in = new Intent((MainActivity) getActivity(), LoadScreenActivity.class);
                in.putExtra(NavigationConstants.SCREEN_TYPE, ScreenType.SIGNIN);
                in.putExtra(NavigationConstants.NAV_FROM, "my_library");
                in.putExtra(NavigationConstants.NAV_FROM_PATH, AnalyticsV2.EVENT_BANNER_SIGNIN);
                ((MainActivity) getActivity()).trackEvent(AnalyticsV2.EVENT_BANNER_SIGNIN);
                ((MainActivity) getActivity()).startActivityForResult(in, NavigationConstants.ACTIVITY_RESULT_SIGNIN_REQUESTCODE);
            }
        }
    }

    /**
     * Uses the separate content-not-found panel and leaves the footer, image and main title
     * untouched. A blank or whitespace-only title keeps the panel's previous title, while a blank
     * subtitle hides the subtitle.
     */
    public void showContentNotFoundLayout(boolean show, String title, String subtitle, ErrorCallback mErrorCallback) {
        if (errorLayout != null)
            errorLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        if (contentNotFoundErrorTitle != null && title != null && title.trim().length() > 0) {
            contentNotFoundErrorTitle.setText(title);
        }
        contentNotFoundLayout.setVisibility(View.VISIBLE);
        if (contentNotFoundErrorsubtitle != null) {
            if (subtitle != null && subtitle.trim().length() > 0) {
                contentNotFoundErrorsubtitle.setText(subtitle);
                contentNotFoundErrorsubtitle.setVisibility(View.VISIBLE);
            } else {
                contentNotFoundErrorsubtitle.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Empty-favourites state. The image is made visible even when there is no activity, but its
     * drawable is changed only when one is attached.
     */
    public void showFavouriteNotFoundLayout(boolean show, String title, String subtitle, ErrorCallback mErrorCallback) {
        if(footerLayout!= null)
            footerLayout.setVisibility(View.GONE);

        errorImage.setVisibility(View.VISIBLE);

        if(getActivity() != null){
            errorImage.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_no_favourites));
        }


        if (errorLayout != null)
            errorLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        contentNotFoundLayout.setVisibility(View.GONE);


        if (title != null && !title.isEmpty()) {
            errorTitle.setText(title);
            errorTitle.setVisibility(View.VISIBLE);
        } else {
            errorTitle.setVisibility(View.GONE);
        }

        if (subtitle != null && !subtitle.isEmpty()) {
            errorSubT.setText(subtitle);
            errorSubT.setVisibility(View.VISIBLE);
        } else {
            errorSubT.setVisibility(View.GONE);
        }
    }

    /**
     * Favourites prompt for a signed-out user, with no image and sign-up and sign-in buttons. As
     * with the after-dark variant, the button labels are not set here and carry over from earlier
     * calls.
     */
    public void showNonLoggedUserFavouriteNotFoundLayout(boolean show, String title, String subtitle, ErrorCallback mErrorCallback) {
        if(footerLayout!= null)
            footerLayout.setVisibility(View.GONE);
        errorImage.setVisibility(View.GONE);

        if (errorLayout != null)
            errorLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        contentNotFoundLayout.setVisibility(View.GONE);

        signin_signup_layout.setVisibility(View.VISIBLE);


        if (title != null && !title.isEmpty()) {
            errorTitle.setText(title);
            errorTitle.setVisibility(View.VISIBLE);
        } else {
            errorTitle.setVisibility(View.GONE);
        }

        if (subtitle != null && !subtitle.isEmpty()) {
            errorSubT.setText(subtitle);
            errorSubT.setVisibility(View.VISIBLE);
        } else {
            errorSubT.setVisibility(View.GONE);
        }

        // These listeners duplicate the ones in showNonLoggedUserAfterDarkNotFoundLayout: SIGNUP2
        // and SIGNIN started from the activity with request code 33.
        signup_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getActivity() != null){
                    NavigationUtils.loadScreenActivityForResult(getActivity(), ScreenType.SIGNUP2, NavigationConstants.NAV_FROM_HOME, "", 33, false, false);
                }
            }
        });



        signin_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getActivity() != null){
                    NavigationUtils.loadScreenActivityForResult(getActivity(), ScreenType.SIGNIN, NavigationConstants.NAV_FROM_HOME, "", 33, false, false);
                }
            }
        });
    }

    /**
     * Shows the change-plan dialog type with the given title and subtitle; both listener methods
     * are empty, so clicks in the dialog trigger nothing in this fragment.
     */
    private void showPopup(String header, String content){

        HashMap<String, String> extras = new HashMap<>();
        extras.put(Constants.DIALOG_TITLE, header);
        extras.put(Constants.DIALOG_SUBTITLE, content);

        if (getActivity() != null)
            NavigationUtils.showDialog(getActivity(), DialogType.CHANGE_PLAN_DIALOG, extras, new DialogListener() {
                @Override
                public void itemClicked(boolean isRefreshScreen, int screenPosition, HashMap<String, Object> data) {
                }

                @Override
                public void itemClicked(boolean refresh, int screenPosition, int position) {
                }
            });
    }
}
