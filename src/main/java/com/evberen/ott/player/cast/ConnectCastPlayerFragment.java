package com.evberen.ott.player.cast;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.connectsdk.service.capability.MediaControl;
import com.connectsdk.service.command.ServiceCommandError;
import com.connectsdk.service.command.ServiceSubscription;
import com.evberen.ott.cast.CastManager;
import com.evberen.ott.utils.ChromeCastUtils;

/**
 * The player pane while a content plays on a Connect SDK device: its title, play/pause and stop, and a collapse
 * button; it reports the end of playback.
 */
public class ConnectCastPlayerFragment extends Fragment {

    private Object itemObject;
    private CollapseListener listener;
    private CastManager castManager;
    private PlayCompletionListenr playCompletionListener;
    private ServiceSubscription<MediaControl.PlayStateListener> playStateSubscription;
    private TextView titleView;
    private Button playPauseButton;
    private boolean playing = true;

    public void setItemObject(Object itemObject) {
        this.itemObject = itemObject;
        updateCastData();
    }

    public void setListener(CollapseListener listener) {
        this.listener = listener;
    }

    public void setCastManager(CastManager castManager) {
        this.castManager = castManager;
    }

    public void setPlayCompletionListener(PlayCompletionListenr playCompletionListener) {
        this.playCompletionListener = playCompletionListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(0xFF000000);
        titleView = new TextView(inflater.getContext());
        titleView.setTextColor(0xFFFFFFFF);
        titleView.setGravity(Gravity.CENTER);
        LinearLayout buttons = new LinearLayout(inflater.getContext());
        buttons.setGravity(Gravity.CENTER);
        playPauseButton = new Button(inflater.getContext());
        playPauseButton.setText("Pause");
        playPauseButton.setOnClickListener(v -> togglePlayPause());
        Button stopButton = new Button(inflater.getContext());
        stopButton.setText("Stop");
        stopButton.setOnClickListener(v -> {
            MediaControl control = mediaControl();
            if (control != null) {
                control.stop(null);
            }
        });
        Button collapseButton = new Button(inflater.getContext());
        collapseButton.setText("Collapse");
        collapseButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.CO_doCollapse();
            }
        });
        buttons.addView(playPauseButton);
        buttons.addView(stopButton);
        buttons.addView(collapseButton);
        root.addView(titleView);
        root.addView(buttons);
        updateCastData();
        return root;
    }

    private MediaControl mediaControl() {
        return castManager != null ? castManager.getMediaControl() : null;
    }

    private void togglePlayPause() {
        MediaControl control = mediaControl();
        if (control == null) {
            return;
        }
        if (playing) {
            control.pause(null);
        } else {
            control.play(null);
        }
        playing = !playing;
        playPauseButton.setText(playing ? "Pause" : "Play");
    }

    /** Shows the title of the content now cast. */
    public void updateCastData() {
        if (titleView != null) {
            titleView.setText(ChromeCastUtils.getTitle(itemObject));
        }
    }

    /** Follows the device's play state, to report the end of playback. */
    public void addPlaystateListner() {
        MediaControl control = mediaControl();
        if (control == null) {
            return;
        }
        removePlaystateListner();
        playStateSubscription = control.subscribePlayState(new MediaControl.PlayStateListener() {
            @Override
            public void onSuccess(MediaControl.PlayStateStatus status) {
                playing = status == MediaControl.PlayStateStatus.Playing;
                if (playPauseButton != null) {
                    playPauseButton.setText(playing ? "Pause" : "Play");
                }
                if (status == MediaControl.PlayStateStatus.Finished && playCompletionListener != null) {
                    playCompletionListener.onPlayBackCompleted();
                }
            }

            @Override
            public void onError(ServiceCommandError error) {
            }
        });
    }

    public void removePlaystateListner() {
        if (playStateSubscription != null) {
            playStateSubscription.unsubscribe();
            playStateSubscription = null;
        }
    }

    @Override
    public void onDestroyView() {
        removePlaystateListner();
        super.onDestroyView();
    }
}
