package com.ralrirex.customlibrary;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.evberen.ott.AppRunner;
import com.evberen.ott.MainActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import backendstub.BackendServer;

/** Runs the UGC library in the app as it starts (AppRunner: the backend stand-in, the splash, then MainActivity). */
@RunWith(AppRunner.Host.class)
@Config(qualifiers = "w411dp-h891dp")
public abstract class UgcBackendTest {

    protected AppRunner runner;
    protected Application app;
    protected BackendServer server;

    @Before
    public void startApp() throws ReflectiveOperationException {
        // a device has one Application; Robolectric makes one per test, while ViewModelProviders keeps the first
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        factory.set(null, null);
        runner = new AppRunner("");
        app = runner.app;
        server = runner.server;
    }

    @After
    public void stopApp() {
        runner.close();
    }

    protected void waitFor(BooleanSupplier done) {
        runner.runUntil(runner.step, done);
    }

    protected boolean requested(String request) {
        return server.requests().stream().anyMatch(r -> r.startsWith(request));
    }

    /** The start from the launcher until MainActivity shows its tabs. */
    protected MainActivity launch() {
        MainActivity main = runner.launchMain();
        waitFor(() -> ((TabLayout) main.findViewById(com.evberen.ott.R.id.tabs)).getTabCount() > 0);
        return main;
    }

    /** A tap on the tab of that menu code. */
    protected static void tapTab(MainActivity main, String code) {
        TabLayout tabs = main.findViewById(com.evberen.ott.R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (code.equals(tabs.getTabAt(i).getTag())) tabs.getTabAt(i).view.performClick();
        }
    }

    /** Taps the clickable view around the shown text. */
    protected static boolean tapText(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) {
            View v = root;
            while (!v.hasOnClickListeners()) v = (View) v.getParent();
            return v.performClick();
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            if (tapText(((ViewGroup) root).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** The intent of the next activity of that class that the app starts. */
    protected Intent started(Class<?> activity) {
        Intent[] next = {null};
        waitFor(() -> {
            Intent i = shadowOf(app).getNextStartedActivity();
            if (i != null && i.getComponent() != null && activity.getName().equals(i.getComponent().getClassName())) next[0] = i;
            return next[0] != null;
        });
        return next[0];
    }
}
