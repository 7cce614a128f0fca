// Stand-in for Connect SDK (not served): casting devices are not rebuilt; discovery finds none, so no device is
// ever connected or played to.
package com.connectsdk.device;

import com.connectsdk.service.command.ServiceCommandError;

import java.util.ArrayList;
import java.util.List;

/** A found device; with no device found, the app never gets one to connect to. */
public class ConnectableDevice {

    private final List<ConnectableDeviceListener> listeners = new ArrayList<>();

    public void addListener(ConnectableDeviceListener listener) {
        listeners.add(listener);
    }

    public boolean isConnected() {
        return false;
    }

    /** A device with no service to connect through fails to connect. */
    public void connect() {
        for (ConnectableDeviceListener listener : new ArrayList<>(listeners)) {
            listener.onConnectionFailed(this, new ServiceCommandError(0, "no service to connect through"));
        }
    }

    public <T> T getCapability(Class<T> capability) {
        return null;
    }
}
