package com.evberen.analytics.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import backendstub.BackendServer;

import com.evberen.analytics.plugin.constants.Constants;
import com.evberen.analytics.plugin.impl.AndroidImplFactory;
import com.evberen.analytics.plugin.impl.StateMachine;
import com.evberen.analytics.plugin.impl.StateMachine.PlayerState;
import com.evberen.analytics.plugin.intf.InitCallBack;
import com.evberen.analytics.plugin.intf.VideoAnalyticsPlugin;
import com.evberen.analytics.plugin.utils.PreferencesUtils;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The player's analytics plugin, driven as the player drives it, sending to the backend stand-in's collector. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlayerAnalyticsTest {

    private BackendServer server;
    private final Context context = RuntimeEnvironment.getApplication();
    private final StateMachine machine = StateMachine.instance();
    private final boolean[] initialized = {false};

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionName = "2.4";
        System.setProperty("ott.init.url", server.initUrl());
    }

    @After
    public void tearDown() {
        System.clearProperty("ott.init.url");
        server.stop();
    }

    private void startSession() {
        VideoAnalyticsPlugin<String, String> plugin = AndroidImplFactory.initSDK(context, machine, true, "client-7", "session-7",
                new InitCallBack() {
                    @Override
                    public void onSuccess() {
                        initialized[0] = true;
                    }

                    @Override
                    public void onError(String error) {
                    }
                });
        await(() -> initialized[0]);
        machine.setPlayerName("ExoPlayer");
        machine.setPlayerVersion("1.2.1");
        Map<String, String> tags = new HashMap<>();
        tags.put("analytics_id", "client-7");
        tags.put("sk", "session-7");
        tags.put("meta_id", "movie/m1");
        tags.put("su", server.baseUrl() + "/media/clip.wav");
        plugin.setupMetaData(tags);
        plugin.handleSessionInit();
    }

    @Test
    public void playbackEventsAndHeartBeatsReachTheCollector() {
        PreferencesUtils.putString(context, PreferencesUtils.SDK_PREFERENCE_NAME, Constants.COLLECTORENDPOINT,
                server.baseUrl() + "/analytics/partner");
        PreferencesUtils.putString(context, PreferencesUtils.SDK_PREFERENCE_NAME, Constants.HEARTBEAT, "10");
        PreferencesUtils.putLong(context, PreferencesUtils.SDK_PREFERENCE_NAME, "date_firstlaunch", System.currentTimeMillis());
        startSession();
        machine.setCurrentDuration(0L);
        machine.setPlayerState(PlayerState.PLAYING);
        machine.setCurrentDuration(4000L);
        machine.setPlayerState(PlayerState.PAUSED);
        await(() -> !events("13").isEmpty());
        machine.handlePlayEnd();
        await(() -> !events("11").isEmpty());

        JsonObject init = events("1").get(0);
        String playSession = init.get("psk").getAsString();
        assertEquals("ExoPlayer 1.2.1 client-7 session-7 movie/m1 1", init.get("pln").getAsString() + " "
                + init.get("plv").getAsString() + " " + init.get("analytics_id").getAsString() + " "
                + init.get("sk").getAsString() + " " + init.get("meta_id").getAsString() + " " + init.get("ec").getAsString());
        JsonObject play = events("3").get(0);
        JsonObject pause = events("4").get(0);
        JsonObject beat = events("13").get(0);
        JsonObject end = events("11").get(0);
        assertEquals("playing 0 2", play.get("ps").getAsString() + " " + play.get("pp").getAsString() + " " + play.get("ec").getAsString());
        assertEquals("paused 4000 3", pause.get("ps").getAsString() + " " + pause.get("pp").getAsString() + " " + pause.get("ec").getAsString());
        assertEquals("paused 4000 4", beat.get("ps").getAsString() + " " + beat.get("pp").getAsString() + " " + beat.get("ec").getAsString());
        assertEquals("5", end.get("ec").getAsString());
        for (JsonObject event : List.of(play, pause, beat, end)) {
            assertEquals(playSession, event.get("psk").getAsString());
            assertEquals("client-7", event.get("analytics_id").getAsString());
        }
    }

    @Test
    public void aFreshInstallGetsItsCollectorFromTheBackendItIsPointedAt() {
        startSession();
        machine.setPlayerState(PlayerState.PLAYING);
        machine.handlePlayEndedByUser();
        await(() -> !events("12").isEmpty());
        System.out.println("REQS " + server.requests());
        assertEquals(1, events("1").size());
        assertEquals(1, events("3").size());
        String collector = PreferencesUtils.getString(context, PreferencesUtils.SDK_PREFERENCE_NAME, Constants.COLLECTORENDPOINT, "");
        assertTrue(collector, collector.startsWith(server.baseUrl()));
    }

    private List<JsonObject> events(String type) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject event : server.analytics()) {
            if (event.has("et") && type.equals(event.get("et").getAsString())) {
                found.add(event);
            }
        }
        return found;
    }

    private static void await(java.util.function.BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
