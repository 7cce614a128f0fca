/*
 * Stand-in for Xiaomi's GetApps install-referrer library (not served): the referrer details that a connected store
 * would give. This host has no GetApps store, so none is ever made.
 */
package com.miui.referrer.api;

public final class GetAppsReferrerDetails {
    private final String installReferrer;
    private final String installVersion;
    private final long clickSeconds;
    private final long installSeconds;

    GetAppsReferrerDetails(String installReferrer, String installVersion, long clickSeconds, long installSeconds) {
        this.installReferrer = installReferrer;
        this.installVersion = installVersion;
        this.clickSeconds = clickSeconds;
        this.installSeconds = installSeconds;
    }

    public String getInstallReferrer() { return installReferrer; }

    public String getInstallVersion() { return installVersion; }

    public long getReferrerClickTimestampSeconds() { return clickSeconds; }

    public long getReferrerClickTimestampServerSeconds() { return clickSeconds; }

    public long getInstallBeginTimestampSeconds() { return installSeconds; }

    public long getInstallBeginTimestampServerSeconds() { return installSeconds; }
}
