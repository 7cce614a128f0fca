/*
 * Lets the user activate another device, either by scanning a QR code with the camera or by typing
 * an activation code that is then validated through the SDK's user manager. onCreate may receive a
 * non-blank activationCode extra, and then the screen opens in manual-entry mode with the code
 * prefilled. The isShowingQRScanner flag records which of the two panels is visible. It gates
 * resuming the CaptureManager and saving its state, and it makes back from manual mode return to
 * the scanner instead of closing. The activity's lifecycle callbacks are forwarded to the
 * CaptureManager, and a successful validation shows the server message and finishes the activity.
 */
package com.evberen.ott.fragments;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.google.android.material.textfield.TextInputEditText;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.evberen.ott.ClientConfiguration;
import com.evberen.ott.OTTApplication;
import com.evberen.ott.R;
import com.evberen.ott.analytics.AnalyticsManager;
import com.evberen.ott.analytics.AnalyticsUtils;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.managers.User.UserManager;

public class ActivateDeviceFragment extends AppCompatActivity implements
        DecoratedBarcodeView.TorchListener,
        View.OnClickListener {

    // Activate device using QRCode
    private DecoratedBarcodeView barcodeScannerView;
    /**
     * Created in initializeScanner once the views are bound; the lifecycle callbacks forward to
     * it.
     */
    private CaptureManager capture;
    private ImageView goBackToPreviousScreen;
    private TextView connectWithDeviceActivationCode, scanQRCode;
    private RelativeLayout activateWithCodeRelativeLayout;
    private AppCompatButton activateDeviceUsingCode;
    private TextInputEditText activationCodeTI;
    /**
     * Starts as the code from the launching intent, if any, and is overwritten by the typed text
     * just before validation.
     */
    String activationCode = "";
    /**
     * True while the camera panel is visible; onResume and onSaveInstanceState touch the scanner
     * only when this is set.
     */
    private boolean isShowingQRScanner;
    private String display_language;
    private boolean isFromDeeplink = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_activate_device);
        // The extra must exist and be non-blank after trimming, so an extra of "  " is ignored and
        // the screen stays in scanner mode.
        if(getIntent()!=null&&getIntent().hasExtra("activationCode")&&
                getIntent().getStringExtra("activationCode").trim().length() > 0){
           activationCode = getIntent().getStringExtra("activationCode");
           isFromDeeplink = getIntent().getBooleanExtra("isFromDeeplink",false);
        }
        // Set before initViews because initViews turns it off when a code was prefilled, which
        // keeps onResume from resuming the hidden scanner.
        isShowingQRScanner = true;
        initViews();
        // Runs after initViews because the CaptureManager needs the already bound
        // barcodeScannerView.
        initializeScanner(savedInstanceState);
    }

    // Initialize all the views
    private void initViews() {

        barcodeScannerView = findViewById(R.id.zxing_barcode_scanner);
        goBackToPreviousScreen = findViewById(R.id.goBackToPreviousScreen);
        connectWithDeviceActivationCode = findViewById(R.id.connectWithDeviceActivationCode);
        activateWithCodeRelativeLayout = findViewById(R.id.activateWithCodeRelativeLayout);
        scanQRCode = findViewById(R.id.scanQRCode);
        activateDeviceUsingCode = findViewById(R.id.activateDeviceUsingCode);
        activationCodeTI = findViewById(R.id.activationCode);
        barcodeScannerView.setTorchListener(this);
        if (activationCode != null && activationCode.trim().length() > 0) { // Prefill the activation code passed via deep link
            activationCodeTI.setText(activationCode);
            // In manual-entry mode onResume skips capture.onResume, so the camera is not resumed
            // behind the code panel.
            isShowingQRScanner = false;
            barcodeScannerView.setVisibility(View.GONE);
            activateWithCodeRelativeLayout.setVisibility(View.VISIBLE);
        }
        // Resets a non-null shared target path to an empty string whenever this screen opens; a
        // null value is left as null.
        if(ClientConfiguration.activateDeviceTargetPath != null) {
            ClientConfiguration.activateDeviceTargetPath = "";
        }

        barcodeScannerView.setStatusText(getResources().getString(R.string.scan_with_app));
        goBackToPreviousScreen.setOnClickListener(this);
        connectWithDeviceActivationCode.setOnClickListener(this);
        scanQRCode.setOnClickListener(this);
        activateDeviceUsingCode.setOnClickListener(this);

        // Applies the user's stored display language code to both the app and the SDK locale
        // before any text is shown.
        if (ClientConfiguration.isSupportMultipleDisplayLanguages) {
            if (OTTApplication.getInstance() != null) {
                display_language = OTTApplication.getInstance().getUserDisplayLanguage();
            }
            updatePreferencesforDisplayLanguage(display_language);
        }
    }

    // Initialize barcode scanner
    private void initializeScanner(Bundle savedInstanceState) {

        capture = new CaptureManager(this, barcodeScannerView);
        capture.initializeFromIntent(getIntent(), savedInstanceState);
        capture.setShowMissingCameraPermissionDialog(false); // Disable permission popup
        // Starts decoding even when the code panel is showing; the camera itself is only resumed
        // in scanner mode.
        capture.decode();
    }

    @Override
    protected void onResume() {

        super.onResume();
        if (capture != null && isShowingQRScanner) {
            capture.onResume();
        }
    }

    @Override
    protected void onPause() {

        super.onPause();
        // Paused regardless of which panel is visible.
        if (capture != null) {
            capture.onPause();
        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        destroyCaptureManager();
    }

    // Release resources
    private void destroyCaptureManager() {

        if (capture != null) {
            capture.onDestroy();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);
        // The scanner's state is saved only while it is the visible panel.
        if (capture != null && isShowingQRScanner) {
            capture.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards camera permission results to the CaptureManager, whose own permission dialog is
        // switched off in initializeScanner.
        capture.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The scanner view gets the key first, and default handling runs only when it returns
        // false.
        return barcodeScannerView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.connectWithDeviceActivationCode:

                // The scanner is only hidden here, not paused; it is paused when the activity
                // itself pauses.
                isShowingQRScanner = false;
                barcodeScannerView.setVisibility(View.GONE);
                activateWithCodeRelativeLayout.setVisibility(View.VISIBLE);
                break;

            case R.id.scanQRCode:

                // The capture is resumed explicitly because onResume skipped it while the code
                // panel was showing.
                isShowingQRScanner = true;
                hideKeyboard(this); // Hide keyboard
                activateWithCodeRelativeLayout.setVisibility(View.GONE);
                barcodeScannerView.setVisibility(View.VISIBLE);
                if (capture != null) {
                    capture.onResume();
                }
                break;

            case R.id.goBackToPreviousScreen:

                // Released before finishing; onDestroy calls destroyCaptureManager again
                // afterwards.
                destroyCaptureManager();
                finish();
                break;

            case R.id.activateDeviceUsingCode:

                // The blank check uses the trimmed text, but the untrimmed text is what gets sent.
                if (activationCodeTI != null && activationCodeTI.getText().toString().trim().length() > 0) {
                    activationCode = activationCodeTI.getText().toString();
                    // The analytics event is logged before the request, so it is recorded even if
                    // validation fails.
                    AnalyticsUtils.getInstance().trackEventForCleverTap("activate_TV_completed", AnalyticsManager.getInstance().generatePlansDataMap(false));
                    activateDeviceAPICall(activationCode);
                } else {
                    Toast.makeText(this, getResources().getString(R.string.enter_code), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    // Close keyboard
    public void hideKeyboard(Activity activity) {
        // The keyboard is hidden only if some view holds focus, because its window token is
        // needed.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View v = activity.getCurrentFocus();
        if (v != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    @Override
    public void onTorchOn() {


    }

    @Override
    public void onTorchOff() {

    }

    @Override
    public void onBackPressed() {

        // Back from manual mode returns to the scanner and resumes it; only back from scanner mode
        // closes the screen.
        if (!isShowingQRScanner) {
            isShowingQRScanner = true;
            activateWithCodeRelativeLayout.setVisibility(View.GONE);
            barcodeScannerView.setVisibility(View.VISIBLE);
            if (capture != null) {
                capture.onResume();
            }
        } else {
            super.onBackPressed();
        }
    }

    // Check flash availability by app
    private boolean hasFlash() {
        return getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    // Activate device
    private void activateDeviceAPICall(String activationCode) {

        OttSDK ottSDK = OttSDK.getInstance();
        // If the SDK or its user manager is unavailable, nothing happens and no message is shown.
        if (ottSDK != null && ottSDK.getUserManager() != null) {

            ottSDK.getUserManager().validatePasscode(activationCode, new UserManager.UserCallback<String>() {

                @Override
                public void onFailure(com.evberen.ottsdk.model.Error error) {

                    if (error != null && error.getMessage() != null) {
                        // The screen stays open on failure so the user can retry; an error without
                        // a message shows no toast.
                        Toast.makeText(ActivateDeviceFragment.this, " " + error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onSuccess(String message) {

                    // On success the server's message is shown and the screen closes.
                    Toast.makeText(ActivateDeviceFragment.this, " " + message, Toast.LENGTH_SHORT).show();
                    finish();
                }
            });
        }
    }

    public void switchFlashlight(View view) {

    }

    /**
     * To update the display language with english,french,portuguese.
     *
     * @param preferenceDspLang display language code (ENG, FRE or POT)
     */
    public void updatePreferencesforDisplayLanguage(String preferenceDspLang) {

        // Expects the codes ENG, FRE or POT; any other code leaves both locales unchanged.
        switch (preferenceDspLang) {

            case "ENG":
                OTTApplication.setLocaleEnglish(this);
                OttSDK.setLocaleEnglish(this);
                break;

            case "FRE":
                OTTApplication.setLocaleFrench(this);
                OttSDK.setLocaleFrench(this);
                break;

            case "POT":
                OTTApplication.setLocalePortuguese(this);
                OttSDK.setLocalePortuguese(this);
                break;
        }
    }
}
