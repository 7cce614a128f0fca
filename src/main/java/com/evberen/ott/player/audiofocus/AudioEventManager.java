package com.evberen.ott.player.audiofocus;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;

/**
 * Holds the audio focus for the player and turns focus changes into player commands: pause on a loss, lower the
 * volume while another app ducks, play again when the focus comes back.
 */
public class AudioEventManager implements AudioManager.OnAudioFocusChangeListener {

    private final AudioManager audioManager;
    private AudioEventManagerCallbackListener listener;
    private AudioFocusRequest focusRequest;

    public AudioEventManager(Context context) {
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    /** Asks for the focus and sends the commands to the listener from now on. */
    public void register(AudioEventManagerCallbackListener listener) {
        this.listener = listener;
        if (audioManager == null) {
            return;
        }
        focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                        .build())
                .setOnAudioFocusChangeListener(this)
                .build();
        if (audioManager.requestAudioFocus(focusRequest) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            listener.CommandCreate();
        }
    }

    public void unregister() {
        if (audioManager != null && focusRequest != null) {
            audioManager.abandonAudioFocusRequest(focusRequest);
        }
        focusRequest = null;
        listener = null;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        if (listener == null) {
            return;
        }
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                listener.CommandVolume(1f);
                listener.CommandPlay();
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                listener.CommandVolume(0.2f);
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                listener.CommandPause();
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                listener.CommandPause();
                listener.CommandRelease(false);
                break;
            default:
                break;
        }
    }
}
