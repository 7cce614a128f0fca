/*
 * Shows a dialog for picking tracks; each tab is a TrackSelectionView hosted in a child fragment
 * inside a ViewPager. init builds a tab only for the video groups of the given Tracks, and seeds
 * it with the disabled flag and overrides taken from the given TrackSelectionParameters. As the
 * user edits, the tab fragment keeps its own isDisabled and overrides state. When a button is
 * pressed, the click listener runs before the dialog is dismissed, so the caller can read
 * getTrackSelectionParameters, getOverrides or getIsDisabled at that point. Both the dialog and
 * its tab fragments are retained, so their state and listeners survive activity re-creation.
 */
package com.evberen.ott.player.offlinedownload;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.media3.common.C;
import androidx.media3.common.Player;
import androidx.media3.common.TrackGroup;
import androidx.media3.exoplayer.source.TrackGroupArray;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.exoplayer.trackselection.MappingTrackSelector;
import androidx.media3.ui.TrackSelectionView;
import androidx.viewpager.widget.ViewPager;

import com.google.common.collect.ImmutableList;
import com.evberen.ott.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Dialog to select tracks.
 */
@UnstableApi
public final class TrackSelectionDialog extends DialogFragment {

    /**
     * Creates a dialog whose video tracks can be selected.
     *
     * @param titleId        The resource id of the dialog title.
     * @param onClickListener Called when the cancel or ok button is clicked.
     * @param onDismissListener Called when the dialog is dismissed.
     * @return The created instance.
     */
    public static TrackSelectionDialog createForMappedTrackInfoAndParameters(
            @StringRes int titleId,
            Tracks tracks,
            TrackSelectionParameters trackSelectionParameters,
            boolean allowAdaptiveSelections,
            boolean allowMultipleOverrides,
            DialogInterface.OnClickListener onClickListener,
            DialogInterface.OnDismissListener onDismissListener) {
        // Dialogs must be made through this factory, because only init sets the listeners and tabs
        // that onCreateView and onDismiss use.
        TrackSelectionDialog trackSelectionDialog = new TrackSelectionDialog();
        trackSelectionDialog.init(
                titleId,
                tracks,
                trackSelectionParameters,
                allowAdaptiveSelections,
                allowMultipleOverrides,
                onClickListener,
                onDismissListener);
        return trackSelectionDialog;
    }

    /**
     * Returns whether a track selection dialog will have content to display if initialized with the
     * current tracks of the specified {@link Player}.
     */
    public static boolean willHaveContent(Player player) {
        return willHaveContent(player.getCurrentTracks());
    }

    /**
     * Returns whether the given tracks would be possible to display in the track selection dialog.
     */
    public static boolean willHaveContent(Tracks tracks) {
        // True as soon as any group is video, audio or text. Because init builds only a video tab,
        // a true result for audio-only tracks still gives a dialog with no tabs.
        for (Tracks.Group trackGroup : tracks.getGroups()) {
            if (isSupportedTrackType(trackGroup.getType())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether tracks of the specified {@link C.TrackType} are supported.
     */
    private static boolean isSupportedTrackType(@C.TrackType int trackType) {
        return trackType == C.TRACK_TYPE_VIDEO
                || trackType == C.TRACK_TYPE_AUDIO
                || trackType == C.TRACK_TYPE_TEXT;
    }

    /**
     * Lists the same three track types that isSupportedTrackType accepts.
     */
    public static final ImmutableList<Integer> SUPPORTED_TRACK_TYPES =
            ImmutableList.of(C.TRACK_TYPE_VIDEO, C.TRACK_TYPE_AUDIO, C.TRACK_TYPE_TEXT);
    /**
     * Tab fragments keyed by track type. SparseArray keeps its keys in ascending order, which is
     * the order the adapter shows tabs in.
     */
    private final SparseArray<TrackSelectionViewFragment> tabFragments;
    /**
     * Track types in the order tabs were added; getPageTitle uses it by position. With the one
     * video tab it lines up with tabFragments.
     */
    private final ArrayList<Integer> tabTrackTypes;

    private @StringRes
    int titleId;
    private DialogInterface.OnClickListener onClickListener;
    private DialogInterface.OnDismissListener onDismissListener;

    private TrackSelectionParameters trackSelectionParameters;
    private TrackSelectionParameters.Builder builder;

    public TrackSelectionDialog() {
        tabFragments = new SparseArray<>();
        tabTrackTypes = new ArrayList<>();
        // Retain instance across activity re-creation.
        setRetainInstance(true);
    }

    private void init(
            @StringRes int titleId,
            Tracks tracks,
            TrackSelectionParameters trackSelectionParameters,
            boolean allowAdaptiveSelections,
            boolean allowMultipleOverrides,
            DialogInterface.OnClickListener onClickListener,
            DialogInterface.OnDismissListener onDismissListener) {
        this.titleId = titleId;
        this.onClickListener = onClickListener;
        this.onDismissListener = onDismissListener;
        this.trackSelectionParameters = trackSelectionParameters;

        List<Tracks.Group> videoGroups = new ArrayList<>();
        // Gathers every video group, so several video renditions or streams appear together in one
        // tab.
        for (Tracks.Group testGroup : tracks.getGroups()) {
            if (testGroup.getType() == C.TRACK_TYPE_VIDEO)
                videoGroups.add(testGroup);
        }

        if (!videoGroups.isEmpty()) {
            TrackSelectionViewFragment trackSelectionViewFragment = new TrackSelectionViewFragment();
            // The tab starts disabled if video is among the disabled track types, and starts with
            // the overrides from the current parameters.
            trackSelectionViewFragment.init(
                    videoGroups,
                    trackSelectionParameters.disabledTrackTypes.contains(C.TRACK_TYPE_VIDEO),
                    trackSelectionParameters.overrides,
                    allowAdaptiveSelections,
                    allowMultipleOverrides);
            tabFragments.put(C.TRACK_TYPE_VIDEO, trackSelectionViewFragment);
            tabTrackTypes.add(C.TRACK_TYPE_VIDEO);
        }

    }

    private static boolean showTabForRenderer(
            MappingTrackSelector.MappedTrackInfo mappedTrackInfo, int rendererIndex) {
        // Returns true only when the renderer has at least one track group and its type is video,
        // audio or text.
        TrackGroupArray trackGroups = mappedTrackInfo.getTrackGroups(rendererIndex);
        if (trackGroups.length == 0) {
            return false;
        }
        int trackType = mappedTrackInfo.getRendererType(rendererIndex);
        return isSupportedTrackType(trackType);
    }

    /**
     * Returns whether the selection is disabled for the given {@link C.TrackType}.
     */
    public boolean getIsDisabled(@C.TrackType int trackType) {
        TrackSelectionViewFragment rendererView = tabFragments.get(trackType);
        // False when there is no tab for this type.
        return rendererView != null && rendererView.isDisabled;
    }

    /**
     * Returns the list of selected track selection overrides for the given {@link C.TrackType}.
     */
    public Map<TrackGroup, TrackSelectionOverride> getOverrides(@C.TrackType int trackType) {
        TrackSelectionViewFragment rendererView = tabFragments.get(trackType);
        // The returned map is the tab's live state, so later edits in the tab show up in it.
        return rendererView == null ? Collections.emptyMap() : rendererView.overrides;
    }

    /**
     * Returns the current track selection parameters based on the user's selection.
     */
    public TrackSelectionParameters getTrackSelectionParameters() {
        // Starts from the parameters passed to the factory and, when there is a video tab, takes
        // its disabled state and replaces the video overrides with the ones the user chose.
        TrackSelectionParameters.Builder builder = trackSelectionParameters.buildUpon();
        if (tabFragments.get(C.TRACK_TYPE_VIDEO) != null) {
            builder.setTrackTypeDisabled(C.TRACK_TYPE_VIDEO, getIsDisabled(C.TRACK_TYPE_VIDEO));
            builder.clearOverridesOfType(C.TRACK_TYPE_VIDEO);
        }
        for (TrackSelectionOverride override : getOverrides(C.TRACK_TYPE_VIDEO).values()) {
            builder.addOverride(override);
        }
        return builder.build();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AppCompatDialog dialog = new AppCompatDialog(getActivity(), R.style.TrackSelectionDialogThemeOverlay);
        // titleId is zero-initialized until init sets it.
        dialog.setTitle(titleId);
        return dialog;
    }

    @Override
    @Nullable
    public View onCreateView(
            LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View dialogView = inflater.inflate(R.layout.track_selection_dialog, container, false);
        ViewPager viewPager = dialogView.findViewById(R.id.track_selection_dialog_view_pager);
        Button cancelButton = dialogView.findViewById(R.id.track_selection_dialog_cancel_button);
        Button okButton = dialogView.findViewById(R.id.track_selection_dialog_ok_button);
        viewPager.setAdapter(new FragmentAdapter(getChildFragmentManager()));
        // The callback runs before dismiss(), so the tab state can still be read from inside it.
        cancelButton.setOnClickListener(v -> {
            onClickListener.onClick(getDialog(), DialogInterface.BUTTON_NEGATIVE);
            dismiss();
        });
        okButton.setOnClickListener(v -> {
            onClickListener.onClick(getDialog(), DialogInterface.BUTTON_POSITIVE);
            dismiss();
        });
        return dialogView;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        // The dismiss listener must have been set through the factory, or this call throws.
        onDismissListener.onDismiss(dialogInterface);
    }

    private static String getTrackTypeString(Resources resources, int trackType) {
        switch (trackType) {
            case C.TRACK_TYPE_VIDEO:
                return resources.getString(R.string.exo_track_selection_title_video);
            case C.TRACK_TYPE_AUDIO:
                return resources.getString(R.string.exo_track_selection_title_audio);
            case C.TRACK_TYPE_TEXT:
                return resources.getString(R.string.exo_track_selection_title_text);
            default:
                // Only video, audio and text have titles; any other tab type makes page-title
                // lookup fail.
                throw new IllegalArgumentException();
        }
    }

    /**
     * Fragment to render a single tab.
     */
    public static final class TrackSelectionViewFragment extends Fragment
            implements TrackSelectionView.TrackSelectionListener {

        private List<Tracks.Group> trackGroups;
        private int rendererIndex;
        boolean isDisabled;
        Map<TrackGroup, TrackSelectionOverride> overrides;
        private boolean allowAdaptiveSelections;
        private boolean allowMultipleOverrides;

        private MappingTrackSelector.MappedTrackInfo mappedTrackInfo;

        public TrackSelectionViewFragment() {
            // Retain instance across activity re-creation.
            setRetainInstance(true);
        }

        /**
         * Copies the filtered overrides into a new HashMap, so edits in the tab never change the
         * caller's parameters. Only the overrides that TrackSelectionView.filterOverrides returns
         * for these groups are kept, under the multiple-override setting.
         */
        public void init(
                List<Tracks.Group> trackGroups,
                boolean trackDisabled,
                Map<TrackGroup, TrackSelectionOverride> overrides,
                boolean allowAdaptiveSelections,
                boolean allowMultipleOverrides) {
            this.trackGroups = trackGroups;
            this.rendererIndex = rendererIndex;
            this.isDisabled = trackDisabled;
            this.overrides = new HashMap<>(TrackSelectionView.filterOverrides(overrides, trackGroups, allowMultipleOverrides));
            this.allowAdaptiveSelections = allowAdaptiveSelections;
            this.allowMultipleOverrides = allowMultipleOverrides;
        }

        @Override
        @Nullable
        public View onCreateView(
                LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.exo_track_selection_dialog, container, false);
            TrackSelectionView trackSelectionView = rootView.findViewById(R.id.exo_track_selection_view);
            // Shows a "none" option, which lets the user turn the tab's track type off through
            // isDisabled.
            trackSelectionView.setShowDisableOption(true);
            trackSelectionView.setAllowMultipleOverrides(allowMultipleOverrides);
            trackSelectionView.setAllowAdaptiveSelections(allowAdaptiveSelections);
            trackSelectionView.init(
                    trackGroups, isDisabled, overrides, /* trackNameProvider= */ null, this);
            return rootView;
        }

        @Override
        public void onTrackSelectionChanged(
                boolean isDisabled, Map<TrackGroup, TrackSelectionOverride> overrides) {
            // The view passes the full current state, so both values are replaced rather than
            // merged.
            this.isDisabled = isDisabled;
            this.overrides = overrides;
        }
    }

    private final class FragmentAdapter extends FragmentPagerAdapter {

        public FragmentAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            // One page per tab fragment; this is zero when no video group was found.
            return tabFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Pages follow SparseArray key order, that is, ascending track type.
            return tabFragments.valueAt(position);
        }

        @Override
        @Nullable
        public CharSequence getPageTitle(int position) {
            // Uses the retained tabTrackTypes list to turn the position into a localized title.
            return getTrackTypeString(getResources(), tabTrackTypes.get(position));
        }
    }
}
