package com.evberen.analytics.plugin;

import static org.junit.Assert.assertEquals;

import com.evberen.analytics.plugin.impl.StateMachine;
import com.evberen.analytics.plugin.impl.StateMachine.PlayerState;
import com.evberen.analytics.plugin.intf.VideoAnalyticsPlugin;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

/** The state machine's rules: which player changes reach the plugin, once, with which tags. */
public class StateMachineTest {

    private final List<String> calls = new ArrayList<>();
    private final StateMachine machine = StateMachine.instance();

    @Before
    public void setUp() {
        machine.setAbstractVideoPlugin((VideoAnalyticsPlugin) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{VideoAnalyticsPlugin.class}, (proxy, method, args) -> {
                    Map<?, ?> tags = (Map<?, ?>) args[0];
                    calls.add(method.getName() + " pp=" + tags.get("pp") + " sp=" + tags.get("sp") + " at=" + tags.get("at")
                            + " em=" + tags.get("em"));
                    return null;
                }));
        machine.reset();
        machine.updateTempPlaystate(PlayerState.UNKNOWN);
    }

    @Test
    public void playerStatesReachThePluginAndPauseIsReportedOnce() {
        machine.setCurrentDuration(1000L);
        machine.setPlayerState(PlayerState.PLAYING);
        machine.setPlayerState(PlayerState.CONTINUE_PLAYING);
        assertEquals("playing", machine.getCurrentPlayState());
        machine.setPlayerState(PlayerState.PAUSED);
        machine.setPlayerState(PlayerState.PAUSED);
        assertEquals("paused", machine.getCurrentPlayState());
        machine.setPlayerState(PlayerState.RESUMED);
        machine.setPlayerState(PlayerState.PAUSED);
        machine.setSeekStartDuration(1000L);
        machine.setSeekEndDuration(9000L);
        machine.setPlayerState(PlayerState.SEEK);
        machine.setPlayerState(PlayerState.BUFFERSTART);
        assertEquals("buffering", machine.getCurrentPlayState());
        assertEquals(List.of(
                "handlePlayStart pp=1000 sp=-1 at=-1 em=-1",
                "handlePause pp=1000 sp=-1 at=-1 em=-1",
                "handleResume pp=1000 sp=-1 at=-1 em=-1",
                "handlePause pp=1000 sp=-1 at=-1 em=-1",
                "handleSeek pp=1000 sp=1000 at=-1 em=-1",
                "handleBufferStart pp=1000 sp=-1 at=-1 em=-1"), calls);
        machine.reset();
        assertEquals("idle", machine.getCurrentPlayState());
    }

    @Test
    public void adEndsOnlyAfterAnAdStartAndEndingPlaybackEndsTheAdFirst() {
        machine.setCurrentDuration(5L);
        machine.handleAdEnd("1");
        machine.handleAdStart("1");
        machine.handleAdEnd("1");
        machine.handleAdEnd("1");
        machine.handleAdStart("0");
        machine.handlePlayEndedByUser();
        assertEquals(List.of(
                "handleAdStart pp=5 sp=-1 at=1 em=-1",
                "handleAdEnd pp=5 sp=-1 at=1 em=-1",
                "handleAdStart pp=5 sp=-1 at=0 em=-1",
                "handleAdEndByUser pp=5 sp=-1 at=0 em=-1",
                "handlePlayEndByUser pp=5 sp=-1 at=-1 em=-1"), calls);
        assertEquals("idle", machine.getCurrentPlayState());
        assertEquals(Long.valueOf(-1), machine.getCurrentDuration());
    }

    @Test
    public void endingPlaybackDuringAnAdWithNoPluginYetResetsTheMachine() {
        machine.setAbstractVideoPlugin(null);
        machine.setCurrentDuration(5L);
        machine.setPlayerState(PlayerState.ADPLAYING);
        machine.handleAdStart("0");
        machine.handlePlayEndedByUser();
        assertEquals("idle", machine.getCurrentPlayState());
        assertEquals(Long.valueOf(-1), machine.getCurrentDuration());
    }

    @Test
    public void anErrorIsSentWithItsMessageAndEndsPlayback() {
        machine.setCurrentDuration(7L);
        machine.sendError("Load Error");
        assertEquals(List.of("handleError pp=7 sp=-1 at=-1 em=Load Error", "handlePlayEnd pp=7 sp=-1 at=-1 em=-1"), calls);
    }
}
