package com.ralrirex.customlibrary.utils.ugc_play_pause;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** Play/pause button of the feed's player: shows play while paused (isPlay) and pause while playing. */
public class PlayPauseView extends AppCompatImageView {

    private boolean play = true;

    public PlayPauseView(Context context) {
        this(context, null);
    }

    public PlayPauseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        update();
    }

    public boolean isPlay() {
        return play;
    }

    public void toggle() {
        toggle(true);
    }

    public void toggle(boolean animate) {
        play = !play;
        update();
    }

    private void update() {
        setImageResource(play ? android.R.drawable.ic_media_play : android.R.drawable.ic_media_pause);
    }
}
