// Stand-in for media3-exoplayer-ima (not served): an ad service is not rebuilt, so this AdsLoader plays no ad. Each
// ad request reads the ad tag (off the main thread, as IMA requests it), then gets an ad playback state with no ads
// (the content plays on) and an ad load error saying "no fill".
package androidx.media3.exoplayer.ima;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.media3.common.AdPlaybackState;
import androidx.media3.common.AdViewProvider;
import androidx.media3.common.Player;
import androidx.media3.datasource.DataSourceUtil;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.exoplayer.source.ads.AdsLoader;
import androidx.media3.exoplayer.source.ads.AdsMediaSource;

import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

public final class ImaAdsLoader implements AdsLoader {

    public static final class Builder {

        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setAdEventListener(AdEvent.AdEventListener adEventListener) {
            return this;
        }

        public Builder setFocusSkipButtonWhenAvailable(boolean focusSkipButtonWhenAvailable) {
            return this;
        }

        public Builder setImaSdkSettings(ImaSdkSettings imaSdkSettings) {
            return this;
        }

        public ImaAdsLoader build() {
            return new ImaAdsLoader(context);
        }
    }

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Set<AdsMediaSource> started = new HashSet<>(); // sources between start and stop (main thread)
    private Player player;

    private ImaAdsLoader(Context context) {
        this.context = context;
    }

    @Override
    public void setPlayer(Player player) {
        this.player = player;
    }

    @Override
    public void release() {
        player = null;
        started.clear();
    }

    @Override
    public void setSupportedContentTypes(int... contentTypes) {
    }

    @Override
    public void start(AdsMediaSource adsMediaSource, DataSpec adTagDataSpec, Object adsId, AdViewProvider adViewProvider,
                      EventListener eventListener) {
        started.add(adsMediaSource);
        new Thread(() -> {
            IOException noFill = new IOException("No fill.");
            DefaultDataSource request = new DefaultDataSource(context, true);
            try {
                request.open(adTagDataSpec);
                DataSourceUtil.readToEnd(request);
            } catch (IOException e) {
                noFill.initCause(e);
            } finally {
                DataSourceUtil.closeQuietly(request);
            }
            mainHandler.post(() -> {
                if (!started.contains(adsMediaSource)) return;
                eventListener.onAdPlaybackState(new AdPlaybackState(adsId));
                eventListener.onAdLoadError(AdsMediaSource.AdLoadException.createForAllAds(noFill), adTagDataSpec);
            });
        }, "ImaAdsLoader").start();
    }

    @Override
    public void stop(AdsMediaSource adsMediaSource, EventListener eventListener) {
        started.remove(adsMediaSource);
    }

    @Override
    public void handlePrepareComplete(AdsMediaSource adsMediaSource, int adGroupIndex, int adIndexInAdGroup) {
    }

    @Override
    public void handlePrepareError(AdsMediaSource adsMediaSource, int adGroupIndex, int adIndexInAdGroup, IOException exception) {
    }
}
