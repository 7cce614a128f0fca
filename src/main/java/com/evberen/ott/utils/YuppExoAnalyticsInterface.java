/*
 * Turns ExoPlayer positions and playback-state callbacks into events on an analytics StateMachine.
 * The owner must forward player state changes, bitrate and error strings to this object, and
 * attach the exposed seek listener to a SeekBar. The initPlay and isbufferStarted flags carry
 * state between callbacks, so that first playback, resume and buffering end are reported apart.
 * cleanup drops both references and resets the content flag.
 */
package com.evberen.ott.utils;

import android.widget.SeekBar;

import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import com.evberen.analytics.plugin.impl.StateMachine;

public class YuppExoAnalyticsInterface {

    String TAG = "PlayerAnalyticsInterface";

    private StateMachine mStateManager = null;
    private ExoPlayer mPlayer = null;
    /**
     * Becomes true once the total duration has been sent. Until then, every state change also
     * pushes the current position.
     */
    private boolean isContentSet = false;
    /**
     * Tells first playback, which is reported as PLAYING, apart from later plays, which are
     * reported as RESUMED; the public setter lets the owner reset it.
     */
    boolean initPlay = false;
    /**
     * Set when buffering begins and cleared once BUFFEREND has been reported.
     */
    boolean isbufferStarted = false;
    /**
     * The player arrives as Object and is cast to ExoPlayer. If either argument is null, both
     * fields stay null.
     */
    public YuppExoAnalyticsInterface(StateMachine stateManager, Object player){
        if(stateManager == null) return;

        if(player == null) return;

        mPlayer = (ExoPlayer) player;
        mStateManager = stateManager;

    }
    /**
     * A null argument keeps the current player.
     */
    public void attachPlayer(Object player) {
        if (player != null) mPlayer = (ExoPlayer) player;
    }

    public void updatePlayerInfo(String playerVersion) {
        if (mStateManager != null) mStateManager.setPlayerVersion(playerVersion);
    }

    public boolean isInitPlay() {
        return initPlay;
    }

    public void setInitPlay(boolean initPlay) {
        this.initPlay = initPlay;
    }

    public void cleanup()
    {
        Log("PlayerAnalyticsInterface.Cleanup()");
        mStateManager = null;;
        isContentSet  = false;
        if(mPlayer != null){
            mPlayer = null;
        }
    }

    /**
     * Playback position in milliseconds from the player, or 0 once no player is attached.
     */
    public long getPHT(){

        if(mPlayer != null){

            return mPlayer.getCurrentPosition();
        }
        else return 0;
    }


    /**
     * True from the moment a touch starts on the seek bar until it ends.
     */
    private boolean mTrackProgressing = false;
    private SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Reports the position for progress changes not made by the user, and for any change
            // while a drag is in progress.
            if(mTrackProgressing || !fromUser) {
                if(mStateManager != null)
                {
                    mStateManager.setCurrentDuration(getPHT());
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            CustomLog.i(TAG,"onStartTrackingTouch");
            mTrackProgressing = true;
            if(mStateManager != null)
            {
                mStateManager.setCurrentDuration(getPHT());
                // Records the seek start position, so the SEEK event sent on release can pair it
                // with the end position.
                mStateManager.setSeekStartDuration(getPHT());
            }

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            CustomLog.i(TAG,"onStopTrackingTouch");

            mTrackProgressing = false;
            if(mStateManager != null)
            {
                mStateManager.setSeekEndDuration(getPHT());
                // The end position is set before the SEEK state, so the state machine has both
                // positions when it handles the seek.
                mStateManager.setPlayerState(StateMachine.PlayerState.SEEK);
            }
        }
    };
    public SeekBar.OnSeekBarChangeListener getmSeekListener() {
        return mSeekListener;
    }

    /**
     * Example: buffering, then ready with play on, first gives BUFFEREND. Since initPlay is still
     * false it goes on to PLAYING, sends the total duration and CONTINUE_PLAYING. Later
     * rebuffering ends with BUFFEREND and returns early, with no RESUMED. A pause followed by play
     * without buffering gives RESUMED and then CONTINUE_PLAYING. The catch stops any exception
     * thrown while reporting from reaching the player callback.
     */
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

        try {
            CustomLog.e("Play state", "play state" + playbackState );
            if(mStateManager != null && !isContentSet){
                mStateManager.setCurrentDuration(getPHT());
            }
            switch (playbackState){
                case Player.STATE_IDLE:
                    mStateManager.setPlayerState(StateMachine.PlayerState.LOAD);
                    break;
                case Player.STATE_BUFFERING:
                    isbufferStarted = true ;
                    mStateManager.setPlayerState(StateMachine.PlayerState.BUFFERSTART);
                    break;
                case Player.STATE_READY:
                    if(playWhenReady){
                        if(isbufferStarted) {
                            isbufferStarted = false;
                            mStateManager.setPlayerState(StateMachine.PlayerState.BUFFEREND);
                            if(initPlay) return;
                        }
                        if(!initPlay){
                            mStateManager.setPlayerState(StateMachine.PlayerState.PLAYING);
                            initPlay = true;
                        } else {
                            mStateManager.setPlayerState(StateMachine.PlayerState.RESUMED);
                        }


                        if(!isContentSet){
                            // Duration in milliseconds, sent once per content until cleanup clears
                            // isContentSet.
                            mStateManager.setTotalDuration(mPlayer.getDuration());
                            isContentSet = true;
                        }
                        mStateManager.setPlayerState(StateMachine.PlayerState.CONTINUE_PLAYING);
                    } else  {
                        CustomLog.e("Play state", "play state pause" + playbackState );
                        // A pause while ready also closes an open buffering interval, with
                        // BUFFEREND after PAUSED.
                        mStateManager.setPlayerState(StateMachine.PlayerState.PAUSED);
                        if(isbufferStarted){
                            isbufferStarted = false;
                            mStateManager.setPlayerState(StateMachine.PlayerState.BUFFEREND);
                        }
                    }
                    break;
                case Player.STATE_ENDED:
                    mStateManager.setPlayerState(StateMachine.PlayerState.STOPPED);
                    break;

            }
        } catch (Exception e){
            Log("Player state Exception");
            e.printStackTrace();
        }
    }
    /**
     * Exceptions from the state machine are caught here and passed to Log.
     */
    public void updateBitrate(int bitrate){
        try {
            mStateManager.setBitrateKbps(bitrate);
        } catch (Exception e){
            Log(e.toString());
        }
    }


   /**
    * These are the type strings that updateError compares against, ignoring case.
    */
   public static final String DECODER_INIT_ERROR = "Decoder Initialization Error";
    public static final String DRM_SESSION_MANAGER_ERROR = "Drm Session Manager Error";
    public static final String AUDIO_TRACK_INIT_ERROR = "Audio Track Initialization Error";
    public static final String AUDIO_TRACK_WRITE_ERROR = "Audio Track Write Error";
    public static final String PLAYER_ERROR = "Player Error";
    public static final String CRYPTO_ERROR = "Crypto Error";
    public static final String LOAD_ERROR = "Load Error";
    public static final String RENDERER_INIT_ERROR = "Render Initialization Error";


    /**
     * Audio-track errors are only sent. Player, renderer-init and load errors first move the state
     * to STOPPED and are then sent. Any other string, including decoder, DRM and crypto errors, is
     * sent without a state change. A null type throws inside the try and is caught.
     */
    public void updateError(String type){
        try {


            if(type.equalsIgnoreCase(AUDIO_TRACK_INIT_ERROR) ||
                    type.equalsIgnoreCase(AUDIO_TRACK_WRITE_ERROR))

            {
                mStateManager.sendError(type);
            } else if(type.equalsIgnoreCase(PLAYER_ERROR)||type.equalsIgnoreCase(RENDERER_INIT_ERROR)
                    || type.equalsIgnoreCase(LOAD_ERROR)){
                mStateManager.setPlayerState(StateMachine.PlayerState.STOPPED);
                mStateManager.sendError(type);
            } else{
                mStateManager.sendError(type);

            }

        } catch (Exception e){
            Log(e.toString());
        }
    }





    public void Log(String message){
    }
}
