package com.ralrirex.customlibrary;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.lifecycle.ViewModelProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import backendstub.BackendServer;

/** Runs the UGC library against the backend stand-in, which the app reaches through the ott.init.url setting. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public abstract class UgcBackendTest {

    protected Application app;
    protected BackendServer server;

    @Before
    public void startServer() throws ReflectiveOperationException {
        app = RuntimeEnvironment.getApplication();
        // a device has one Application; Robolectric makes one per test, while ViewModelProviders keeps the first
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        factory.set(null, null);
        server = BackendServer.start();
        System.setProperty("ott.init.url", server.initUrl());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("ott.init.url");
    }

    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    protected boolean requested(String request) {
        return server.requests().stream().anyMatch(r -> r.startsWith(request));
    }

    protected Intent user(Class<?> activity) {
        return new Intent(app, activity).putExtra("is_user_logged", true).putExtra("ott_subscriber_id", 1001)
                .putExtra("dish_token", "swag-1001");
    }
}
