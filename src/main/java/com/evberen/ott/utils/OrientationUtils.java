package com.evberen.ott.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.hardware.SensorManager;
import android.provider.Settings;
import android.view.OrientationEventListener;

public class OrientationUtils {

    private enum SensorStateChangeActions{
        WATCH_FOR_LANDSCAPE_CHANGES,SWITCH_FROM_LANDSCAPE_TO_STANDARD,WATCH_FOR_POTRAIT_CHANGES,SWITCH_FROM_POTRAIT_TO_STANDARD
    }
    OrientationEventListener sensorEvent;
    Activity activity;
    private SensorStateChangeActions mSensorStateChanges;

    public OrientationUtils(Activity activity){
        this.activity = activity;
    }

    public void goFullScreen(boolean chooseLandScapeMode){
        if(chooseLandScapeMode){
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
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

    private void initialiseSensor(boolean startNow) {

        sensorEvent = new OrientationEventListener(activity, SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int i) {
                //return if auto rotation is turned off
                if (Settings.System.getInt(activity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 0) {
                    return;
                }

                if(mSensorStateChanges != null &&
                        mSensorStateChanges == SensorStateChangeActions.WATCH_FOR_LANDSCAPE_CHANGES
                            &&((i>=60&&i<=120)||(i>=240&&i<=300))){
                    mSensorStateChanges = SensorStateChangeActions.SWITCH_FROM_LANDSCAPE_TO_STANDARD;
                }else if (mSensorStateChanges != null &&
                        mSensorStateChanges == SensorStateChangeActions.SWITCH_FROM_LANDSCAPE_TO_STANDARD
                        &&((i>=0&&i<=40)||i>=320)){
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                    mSensorStateChanges = null;
                    sensorEvent.disable();
                }

                if(mSensorStateChanges != null &&
                        mSensorStateChanges == SensorStateChangeActions.WATCH_FOR_POTRAIT_CHANGES
                            &&((i>=300&&i<=359)||(i>=0&&i<=45))){
                    mSensorStateChanges = SensorStateChangeActions.SWITCH_FROM_POTRAIT_TO_STANDARD;
                }else if (mSensorStateChanges != null &&
                        mSensorStateChanges == SensorStateChangeActions.SWITCH_FROM_POTRAIT_TO_STANDARD
                        &&((i<=300&&i>=240)||(i<=130&&i>=60))){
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
