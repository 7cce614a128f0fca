// Stand-in for Connect SDK (not served): casting devices are not rebuilt; discovery finds none, so no device is
// ever connected or played to.
package com.connectsdk.discovery;

import android.content.Context;

import com.connectsdk.device.ConnectableDevice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiscoveryManager {

    private static DiscoveryManager instance;

    private final List<DiscoveryManagerListener> listeners = new ArrayList<>();
    private final Map<String, ConnectableDevice> compatibleDevices = new HashMap<>();

    private DiscoveryManager(Context context) {
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new DiscoveryManager(context.getApplicationContext());
        }
    }

    /** The manager init made; init must have been called first. */
    public static synchronized DiscoveryManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Call DiscoveryManager.init(Context) first");
        }
        return instance;
    }

    public void addListener(DiscoveryManagerListener listener) {
        listeners.add(listener);
    }

    /** The devices found that can play media, by address: discovery finds none. */
    public Map<String, ConnectableDevice> getCompatibleDevices() {
        return compatibleDevices;
    }
}
