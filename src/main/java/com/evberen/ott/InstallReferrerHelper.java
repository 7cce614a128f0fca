/*
 * Connects to the install-referrer service and logs the referrer details once the connection
 * reports OK. The constructor builds the client, and getInstallReferrerInfo opens the connection.
 * Its listener reads and logs the details, or shows a toast for two failure codes, then ends the
 * connection. If the service disconnects, it reconnects with the same listener.
 */
package com.evberen.ott;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.RemoteException;
import android.widget.Toast;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.facebook.FacebookSdk;
import com.evberen.ott.utils.CustomLog;

public class InstallReferrerHelper {

    /**
     * Compared against the store package's versionCode; only installed versions above this count
     * as supported.
     */
    private static final int MIN_PLAY_STORE_VERSION = 80373000;
    private InstallReferrerClient mReferrerClient;
    private Context mContext;

    public InstallReferrerHelper(Context context) {
        mContext = context;
        mReferrerClient = InstallReferrerClient.newBuilder(context).build();
    }

    /**
     * Returns true when the store package lookup throws, for example when the package is missing.
     * Otherwise it returns the result of the version comparison.
     */
    public static boolean isInstallReferrerSupported(Context context) {
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo("com.android.vending", 0);
            return pInfo.versionCode > MIN_PLAY_STORE_VERSION;
        } catch (Exception e) {
        }
        return true;
    }

    /**
     * Asynchronous: the results arrive in the listener and are only logged, so this method returns
     * nothing.
     */
    public void getInstallReferrerInfo() {
        mReferrerClient.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                // Response codes with no case here skip straight to ending the connection.
                switch (responseCode) {
                    case InstallReferrerClient.InstallReferrerResponse.OK:
                        // Connection established
                        try {
                            // Reads the details over the open connection; a RemoteException is
                            // printed and the connection is still ended below.
                            ReferrerDetails response = mReferrerClient.getInstallReferrer();
                            String referrerUrl = response.getInstallReferrer();
                            // Both timestamps are in seconds, as the method names state.
                            long referrerClickTime = response.getReferrerClickTimestampSeconds();
                            long appInstallTime = response.getInstallBeginTimestampSeconds();
                            boolean instantExperienceLaunched = response.getGooglePlayInstantParam();
                            CustomLog.d("installReferrer referrerUrl", referrerUrl);
                            CustomLog.d("installReferrer referrerClickTime ", referrerClickTime+"");
                            CustomLog.d("installReferrer appInstallTime ", appInstallTime+"");
                            CustomLog.d("installReferrer instantExperienceLaunched ", instantExperienceLaunched+"");
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                        // API not available on the current Play Store app
                        Toast.makeText(FacebookSdk.getApplicationContext(), "Feature not supported", Toast.LENGTH_LONG).show();
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                        // Connection couldn't be established
                        Toast.makeText(FacebookSdk.getApplicationContext(), "Fail to establish connection", Toast.LENGTH_LONG).show();
                        break;
                }

                //Disconnect InstallReferrerClient
                mReferrerClient.endConnection();
            }

            // Reconnects with this same listener, so a successful reconnect runs the setup
            // callback again and logs once more.
            @Override
            public void onInstallReferrerServiceDisconnected() {
                //Retry connection of ReferrerClient
                mReferrerClient.startConnection(this);
            }
        });
    }
}
