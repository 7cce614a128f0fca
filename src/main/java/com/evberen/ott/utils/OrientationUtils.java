/*
 * Forces landscape or portrait for fullscreen switching, then hands orientation back to the sensor
 * once the user physically turns the device. goFullScreen and shrinkToPotraitMode request an
 * orientation, set a watch state, and create or re-enable one shared OrientationEventListener. The
 * listener advances in two steps: it waits until the device angle matches the forced orientation,
 * then until the device turns back. At that point it sets SCREEN_ORIENTATION_UNSPECIFIED, clears
 * the state and disables itself. For a LifecycleOwner activity the listener is also disabled on
 * destroy.
 */
package com.evberen.ott.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.hardware.SensorManager;
import android.provider.Settings;
import android.view.OrientationEventListener;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public class OrientationUtils {

    private enum SensorStateChangeActions{
        WATCH_FOR_LANDSCAPE_CHANGES,SWITCH_FROM_LANDSCAPE_TO_STANDARD,WATCH_FOR_POTRAIT_CHANGES,SWITCH_FROM_POTRAIT_TO_STANDARD
    }
    OrientationEventListener sensorEvent;
    Activity activity;
    /**
     * Null means no watch is pending, so the listener ignores readings.
     */
    private SensorStateChangeActions mSensorStateChanges;

    public OrientationUtils(Activity activity){
        this.activity = activity;
        if(activity instanceof LifecycleOwner){
            // The watch ends with its activity, which the listener holds while the sensor feeds it
            ((LifecycleOwner) activity).getLifecycle().addObserver(new DefaultLifecycleObserver() {
                @Override
                public void onDestroy(@NonNull LifecycleOwner owner) {
                    if(sensorEvent != null){
                        sensorEvent.disable();
                    }
                }
            });
        }
    }

    /**
     * With false, no orientation is requested, but the landscape watch still starts.
     */
    public void goFullScreen(boolean chooseLandScapeMode){
        if(chooseLandScapeMode){
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        // The state is set before the listener is enabled, so its first reading is judged against
        // the new watch.
        mSensorStateChanges = SensorStateChangeActions.WATCH_FOR_LANDSCAPE_CHANGES;
        if(sensorEvent == null){
            initialiseSensor(true);
        }else{
            sensorEvent.enable();
        }
    }

    public void shrinkToPotraitMode(){
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mSensorStateChanges = SensorStateChangeActions.WATCH_FOR_POTRAIT_CHANGES;
        if(sensorEvent == null) {
            initialiseSensor(true);
        }else{
            sensorEvent.enable();
        }
    }

    /**
     * Both callers pass true; the listener is built once and then reused through enable and
     * disable.
     */
    private void initialiseSensor(boolean startNow) {

        sensorEvent = new OrientationEventListener(activity, SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int orientation) {
                //return if auto rotation is turned off
                if (Settings.System.getInt(activity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 0) {
                    return;
                }

                // Example: after goFullScreen a reading of 90 moves to
                // SWITCH_FROM_LANDSCAPE_TO_STANDARD, then 10 or 330 releases the orientation;
                // ORIENTATION_UNKNOWN (-1, device flat) matches no range.
                if(mSensorStateChanges != null &&
                        mSensorStateChanges == SensorStateChangeActions.WATCH_FOR_LANDSCAPE_CHANGES
                            &&((orientation>=60&&orientation<=120)||(orientation>=240&&orientation<=300))){
                    mSensorStateChanges = SensorStateChangeActions.SWITCH_FROM_LANDSCAPE_TO_STANDARD;
                }else if (mSensorStateChanges != null &&
                        mSensorStateChanges == SensorStateChangeActions.SWITCH_FROM_LANDSCAPE_TO_STANDARD
                        &&((orientation>=0&&orientation<=40)||orientation>=320)){
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                    mSensorStateChanges = null;
                    sensorEvent.disable();
                }

                // The portrait watch first needs 300–359 or 0–45, then 240–300 or 60–130; at most
                // one of the two blocks acts on a reading, since each handles only its own states.
                if(mSensorStateChanges != null &&
                        mSensorStateChanges == SensorStateChangeActions.WATCH_FOR_POTRAIT_CHANGES
                            &&((orientation>=300&&orientation<=359)||(orientation>=0&&orientation<=45))){
                    mSensorStateChanges = SensorStateChangeActions.SWITCH_FROM_POTRAIT_TO_STANDARD;
                }else if (mSensorStateChanges != null &&
                        mSensorStateChanges == SensorStateChangeActions.SWITCH_FROM_POTRAIT_TO_STANDARD
                        &&((orientation<=300&&orientation>=240)||(orientation<=130&&orientation>=60))){
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                    mSensorStateChanges = null;
                    sensorEvent.disable();
                }
            }
        };

        if(startNow){
            sensorEvent.enable();
        }
    }
}
