package com.evberen.ott.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

import androidx.fragment.app.Fragment;
import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.exoplayer.source.TrackGroupArray;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.trackselection.ExoTrackSelection;
import androidx.media3.exoplayer.trackselection.MappingTrackSelector;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The player's track choices: video quality, audio language and captions. It opens a list of the tracks of one
 * kind (0 video, 1 audio, 2 captions) and applies the choice to the track selector; captions can be switched on in
 * the preferred language or off.
 */
@UnstableApi
public class TrackSelectionHelper {

    private final DefaultTrackSelector trackSelector;
    /** Set when the server offers the bitrate feature: the video list then names qualities by bitrate. */
    public boolean enabledBitrateFeature = false;
    public Dialog mDialog;

    public TrackSelectionHelper(Activity activity, DefaultTrackSelector trackSelector, ExoTrackSelection.Factory trackSelectionFactory) {
        this.trackSelector = trackSelector;
    }

    public void setDefaultAudioLanguage(String language) {
        trackSelector.setParameters(trackSelector.buildUponParameters().setPreferredAudioLanguage(language));
    }

    public void setDefaultCaptionsLanguage(String language) {
        trackSelector.setParameters(trackSelector.buildUponParameters().setPreferredTextLanguage(language));
    }

    public void disableCC() {
        trackSelector.setParameters(trackSelector.buildUponParameters().setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true));
    }

    /** Switches captions on; false when the content has no caption track. */
    public boolean enableCC(MappingTrackSelector.MappedTrackInfo info) {
        if (info == null || rendererIndex(info, C.TRACK_TYPE_TEXT) < 0) {
            return false;
        }
        trackSelector.setParameters(trackSelector.buildUponParameters().setTrackTypeDisabled(C.TRACK_TYPE_TEXT, false));
        return true;
    }

    private static int trackType(int kind) {
        return kind == 0 ? C.TRACK_TYPE_VIDEO : kind == 1 ? C.TRACK_TYPE_AUDIO : C.TRACK_TYPE_TEXT;
    }

    private static int rendererIndex(MappingTrackSelector.MappedTrackInfo info, int trackType) {
        for (int i = 0; i < info.getRendererCount(); i++) {
            if (info.getRendererType(i) == trackType && info.getTrackGroups(i).length > 0) {
                return i;
            }
        }
        return -1;
    }

    private String label(Format format, int trackType) {
        if (trackType == C.TRACK_TYPE_VIDEO) {
            if (enabledBitrateFeature && format.bitrate != Format.NO_VALUE) {
                return String.format(Locale.US, "%.1f Mbps", format.bitrate / 1_000_000f);
            }
            return format.height != Format.NO_VALUE ? format.height + "p" : "Video";
        }
        String language = format.language != null ? new Locale(format.language).getDisplayLanguage() : "";
        return format.label != null ? format.label : (language.isEmpty() ? "Track" : language);
    }

    /** Lists the tracks of one kind with "Auto" (video) or "Off" (captions) first, and applies the choice. */
    public void showSelectionDialog(Activity activity, Fragment fragment, String title, DefaultTrackSelector selector, int kind, boolean allowDefault) {
        MappingTrackSelector.MappedTrackInfo info = selector.getCurrentMappedTrackInfo();
        if (activity == null || info == null) {
            return;
        }
        final int type = trackType(kind);
        int renderer = rendererIndex(info, type);
        if (renderer < 0) {
            return;
        }
        TrackGroupArray groups = info.getTrackGroups(renderer);
        final List<TrackGroup> optionGroups = new ArrayList<>();
        final List<Integer> optionTracks = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        if (allowDefault) {
            labels.add(type == C.TRACK_TYPE_TEXT ? "Off" : "Auto");
            optionGroups.add(null);
            optionTracks.add(-1);
        }
        for (int g = 0; g < groups.length; g++) {
            TrackGroup group = groups.get(g);
            for (int t = 0; t < group.length; t++) {
                labels.add(label(group.getFormat(t), type));
                optionGroups.add(group);
                optionTracks.add(t);
            }
        }
        mDialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setItems(labels.toArray(new String[0]), (dialog, which) -> {
                    DefaultTrackSelector.Parameters.Builder builder = selector.buildUponParameters().clearOverridesOfType(type);
                    TrackGroup group = optionGroups.get(which);
                    if (group == null) {
                        builder.setTrackTypeDisabled(type, type == C.TRACK_TYPE_TEXT);
                    } else {
                        builder.setTrackTypeDisabled(type, false)
                                .addOverride(new TrackSelectionOverride(group, optionTracks.get(which)));
                    }
                    selector.setParameters(builder);
                })
                .create();
        mDialog.show();
    }

    /** The settings button's list (video quality); the same list as showSelectionDialog. */
    public void showSelectionCustomDialog(Activity activity, Fragment fragment, String title, DefaultTrackSelector selector, int kind, boolean allowDefault) {
        showSelectionDialog(activity, fragment, title, selector, kind, allowDefault);
    }
}
