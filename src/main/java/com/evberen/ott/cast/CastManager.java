package com.evberen.ott.cast;

import android.content.Context;

import com.connectsdk.core.MediaInfo;
import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.device.ConnectableDeviceListener;
import com.connectsdk.discovery.DiscoveryManager;
import com.connectsdk.discovery.DiscoveryManagerListener;
import com.connectsdk.service.command.ServiceCommandError;
import com.connectsdk.service.capability.MediaControl;
import com.connectsdk.service.capability.MediaPlayer;
import com.evberen.ott.cast.controller.MiniController;
import com.evberen.ott.utils.ChromeCastUtils;
import com.evberen.ott.utils.CustomLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Casting to DLNA/smart-TV devices through Connect SDK (OTTApplication starts its DiscoveryManager): tells the main
 * screen when devices come and go, keeps the connected device, plays a stream on it and keeps its media control.
 */
public class CastManager implements DiscoveryManagerListener {

    private static final String TAG = "CastManager";
    private static CastManager instance;

    /** Device discovery as the main screen shows it (the cast menu icon). */
    public interface discoveryListener {
        void onDeviceAdded();

        void onAlldevicesRemoved();

        void onConnecting();
    }

    private final List<discoveryListener> discoveryListeners = new ArrayList<>();
    private final List<ConnectableDeviceListener> deviceListeners = new ArrayList<>();
    private ConnectableDevice connectedDevice;
    private MediaControl mediaControl;
    private MiniController miniController;
    private boolean isLive;

    private CastManager(Context context) {
        try {
            DiscoveryManager.getInstance().addListener(this);
        } catch (Exception e) {
            CustomLog.e(TAG, "discovery not started: " + e.getMessage());
        }
    }

    public static synchronized CastManager getInstance(Context context) {
        if (instance == null) {
            instance = new CastManager(context.getApplicationContext());
        }
        return instance;
    }

    public void addDiscoveryListerner(discoveryListener listener) {
        if (listener != null && !discoveryListeners.contains(listener)) {
            discoveryListeners.add(listener);
        }
    }

    public void addDeviceListener(ConnectableDeviceListener listener) {
        if (listener != null && !deviceListeners.contains(listener)) {
            deviceListeners.add(listener);
            if (connectedDevice != null) {
                connectedDevice.addListener(listener);
            }
        }
    }

    public void removeListeners(discoveryListener discovery, ConnectableDeviceListener device) {
        discoveryListeners.remove(discovery);
        deviceListeners.remove(device);
    }

    public void addMiniController(MiniController controller) {
        miniController = controller;
    }

    public boolean hasCastDevices() {
        try {
            return !DiscoveryManager.getInstance().getCompatibleDevices().isEmpty();
        } catch (Exception e) {
            return false;
        }
    }

    public boolean isConnected() {
        return connectedDevice != null && connectedDevice.isConnected();
    }

    /** Connects to a device the user picked; the device listeners hear when it is ready. */
    public void connect(ConnectableDevice device) {
        for (discoveryListener listener : discoveryListeners) {
            listener.onConnecting();
        }
        connectedDevice = device;
        for (ConnectableDeviceListener listener : deviceListeners) {
            device.addListener(listener);
        }
        device.connect();
    }

    public void setLive(boolean live) {
        isLive = live;
    }

    public boolean isLive() {
        return isLive;
    }

    public MediaControl getMediaControl() {
        return mediaControl;
    }

    /** The media description of a content for the device: its stream, title and artwork. */
    public MediaInfo USAppBuildConnectInfo(Object item, String url, String imageUrl) {
        String mimeType = url != null && url.contains(".mpd") ? "application/dash+xml" : "application/x-mpegURL";
        String title = ChromeCastUtils.getTitle(item);
        if (miniController != null) {
            miniController.setTitle(title);
        }
        return new MediaInfo.Builder(url, mimeType)
                .setTitle(title)
                .setDescription("")
                .setIcon(imageUrl)
                .build();
    }

    /** Plays the media on the connected device and keeps its media control. */
    public void startCastControllerActivity(MediaInfo mediaInfo, boolean shouldLoop, long position, final MediaPlayer.LaunchListener listener) {
        if (!isConnected()) {
            return;
        }
        MediaPlayer player = connectedDevice.getCapability(MediaPlayer.class);
        if (player == null) {
            return;
        }
        player.playMedia(mediaInfo, shouldLoop, new MediaPlayer.LaunchListener() {
            @Override
            public void onSuccess(MediaPlayer.MediaLaunchObject object) {
                mediaControl = object.mediaControl;
                if (position > 0 && mediaControl != null) {
                    mediaControl.seek(position, null);
                }
                if (listener != null) {
                    listener.onSuccess(object);
                }
            }

            @Override
            public void onError(ServiceCommandError error) {
                if (listener != null) {
                    listener.onError(error);
                }
            }
        });
    }

    @Override
    public void onDeviceAdded(DiscoveryManager manager, ConnectableDevice device) {
        for (discoveryListener listener : discoveryListeners) {
            listener.onDeviceAdded();
        }
    }

    @Override
    public void onDeviceUpdated(DiscoveryManager manager, ConnectableDevice device) {
    }

    @Override
    public void onDeviceRemoved(DiscoveryManager manager, ConnectableDevice device) {
        if (device == connectedDevice) {
            connectedDevice = null;
            mediaControl = null;
        }
        if (!hasCastDevices()) {
            for (discoveryListener listener : discoveryListeners) {
                listener.onAlldevicesRemoved();
            }
        }
    }

    @Override
    public void onDiscoveryFailed(DiscoveryManager manager, ServiceCommandError error) {
        CustomLog.e(TAG, "discovery failed: " + (error != null ? error.getMessage() : ""));
    }
}
