package com.evberen.ott;

import static org.robolectric.Shadows.shadowOf;

import android.app.AppComponentFactory;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.provider.Settings;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.startup.AppInitializer;
import androidx.work.impl.WorkManagerImpl;

import com.evberen.ottsdk.OttSDK;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import backendstub.BackendServer;

/**
 * Starts the app as Android does, under Robolectric: the backend stand-in on this machine, the app pointed at it
 * (ott.init.url), the launcher SplashScreenActivity, then the activity it starts. {@link #step} tells how far it got.
 */
public class AppRunner implements AutoCloseable {
    public final BackendServer server = BackendServer.start();
    public final Application app = RuntimeEnvironment.getApplication();
    /** What the start is doing (or did last). */
    public String step = "starting the backend stand-in";

    /** @param initQuery added to the stand-in's init URL, e.g. "?supported=false" */
    public AppRunner(String initQuery) {
        System.setProperty("ott.init.url", server.initUrl() + initQuery);
        // a device has an id; Robolectric's starts without one
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
    }

    /** The launcher's start of SplashScreenActivity. */
    public SplashScreenActivity launch() {
        step = "launching SplashScreenActivity";
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app, SplashScreenActivity.class.getName());
        return Robolectric.buildActivity(SplashScreenActivity.class, launcher).setup().get();
    }

    /** Launches the app, waits for the splash to start MainActivity and starts it as Android would. */
    public MainActivity launchMain() {
        shadowOf(app).clearNextStartedActivities(); // a new launch: what the last one started (a permission's prompt) is behind it
        launch();
        runUntil("waiting for the splash to start MainActivity", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        step = "starting " + next.getComponent().getShortClassName();
        if (!MainActivity.class.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("the splash started " + next.getComponent() + ", not MainActivity");
        }
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /** Runs the main looper (answers arrive from OkHttp's threads meanwhile) until done holds; fails after 30 s. */
    public void runUntil(String nextStep, BooleanSupplier done) {
        step = nextStep;
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Robolectric as a device's host: the manifest's content providers are created before Application.onCreate, the
     * app's process is new and named ({@link NewProcess}), and libraries see Android's VM (Retrofit then hands its
     * answers to the main thread). Its own sandbox, so that the libraries it loads make that choice afresh.
     */
    public static class Host extends RobolectricTestRunner {
        private static final String VM = System.getProperty("java.vm.name");
        private static final Thread.UncaughtExceptionHandler UNCAUGHT = Thread.getDefaultUncaughtExceptionHandler();

        public Host(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
            return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                    .doNotAcquireClass(Host.class).build();
        }

        @Override
        protected Class<?>[] getExtraShadows(FrameworkMethod method) {
            return new Class<?>[] {NewProcess.class, DeviceAudioTrack.class, PostingWebView.class};
        }

        @Override
        protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrapped) throws Throwable {
            System.setProperty("java.vm.name", "Dalvik");
            Object environment = ((AndroidSandbox) sandbox).getTestEnvironment();
            environment.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(environment, true);
            try {
                super.beforeTest(sandbox, method, bootstrapped);
            } catch (Throwable e) {
                System.out.println("START STOPPED at: creating OTTApplication\n  " + e);
                throw e;
            } finally {
                environment.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(environment, false);
            }
        }

        @Override
        protected void finallyAfterTest(FrameworkMethod method) {
            // the app's process ends, and with it the playback thread of each player it left: the next test's main looper
            // would run their events, and their receivers, registered with this test's Instrumentation, are unknown to
            // the next one's (a player released there dies on unregistering its noisy-audio receiver)
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                if (thread.getName().equals("ExoPlayer:Playback")) {
                    ReflectionHelpers.callInstanceMethod(thread, "quit"); // a HandlerThread of the test's class loader
                    try {
                        thread.join();
                    } catch (InterruptedException e) {
                        throw new AssertionError(e);
                    }
                }
            }
            super.finallyAfterTest(method);
            System.setProperty("java.vm.name", VM);
            Thread.setDefaultUncaughtExceptionHandler(UNCAUGHT); // the app's process ends: Crashlytics' handler goes with it
        }

        /**
         * The app's process as a device starts it, before its content providers: its ApplicationInfo names the process
         * (WorkManager runs work only there; Robolectric's leaves it empty), and the last test's WorkManager and startup
         * initializers, and its activities, ended with that test's process.
         */
        @Implements(AppComponentFactory.class)
        public static class NewProcess {
            @Implementation
            protected Application instantiateApplication(ClassLoader loader, String className) throws ReflectiveOperationException {
                Object bound = ReflectionHelpers.getField(RuntimeEnvironment.getActivityThread(), "mBoundApplication");
                ApplicationInfo info = ReflectionHelpers.getField(bound, "appInfo");
                info.processName = info.packageName;
                WorkManagerImpl last = WorkManagerImpl.getInstance();
                if (last != null) {
                    ((ExecutorService) last.getConfiguration().getExecutor()).shutdownNow();
                    ((ExecutorService) last.getConfiguration().getTaskExecutor()).shutdownNow();
                }
                WorkManagerImpl.setDelegate(null);
                ReflectionHelpers.setStaticField(WorkManagerImpl.class, "sDefaultInstance", null);
                ReflectionHelpers.setStaticField(AppInitializer.class, "sInstance", null); // its initializers run afresh
                // and its activities: the day/night mode that the app sets at start applies to none of them
                ((Collection<?>) ReflectionHelpers.getStaticField(AppCompatDelegate.class, "sActivityDelegates")).clear();
                return (Application) loader.loadClass(className).getDeclaredConstructor().newInstance();
            }
        }

        /** A device's web view posts: the form goes to the URL and the page that comes back shows (Robolectric's drops the post). */
        @Implements(WebView.class)
        public static class PostingWebView extends ShadowWebView {
            @Implementation
            protected void postUrl(String url, byte[] postData) {
                try {
                    HttpURLConnection post = (HttpURLConnection) new URL(url).openConnection();
                    post.setDoOutput(true);
                    post.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    post.getOutputStream().write(postData);
                    loadDataWithBaseURL(url, new String(post.getInputStream().readAllBytes(), StandardCharsets.UTF_8), "text/html", "utf-8", null);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        }

        /**
         * A device's audio track: it holds its buffer's size of frames, and plays them at the stream's rate on the clock
         * while it plays, not while paused. Robolectric's takes in whatever is written and counts it played at once, so a
         * paused player drained its loaded stream (then buffered for good) and a playing one ran to its end at once.
         */
        @Implements(AudioTrack.class)
        public static class DeviceAudioTrack extends ShadowAudioTrack {
            @RealObject private AudioTrack track;
            private long written, played, since = -1; // frames taken in, frames played before `since` (when it plays)

            @Implementation
            @Override
            protected int getPlaybackHeadPosition() {
                long now = SystemClock.uptimeMillis();
                if (since >= 0) { // out of frames, a device's track waits for more
                    played = Math.min(written, played + (now - since) * track.getSampleRate() / 1000);
                    since = now;
                }
                return (int) played;
            }

            @Implementation
            @Override
            protected int native_write_byte(byte[] audioData, int offsetInBytes, int sizeInBytes, int format, boolean isBlocking) {
                return super.native_write_byte(audioData, offsetInBytes, room(sizeInBytes), format, isBlocking);
            }

            @Implementation
            @Override
            protected int native_write_native_bytes(ByteBuffer audioData, int positionInBytes, int sizeInBytes, int format, boolean blocking) {
                return super.native_write_native_bytes(audioData, positionInBytes, room(sizeInBytes), format, blocking);
            }

            /** The bytes of those offered that the buffer has room for, taken in. */
            private int room(int offered) {
                int frame = track.getChannelCount() * AudioFormat.getBytesPerSample(track.getAudioFormat());
                getPlaybackHeadPosition(); // brings `played` up to now (the int it returns wraps past 2^31 frames, as a device's)
                long frames = Math.min(offered / frame, track.getBufferSizeInFrames() - (written - played));
                written += frames;
                return (int) frames * frame;
            }

            @Implementation
            protected void native_start() {
                getPlaybackHeadPosition();
                since = SystemClock.uptimeMillis();
            }

            @Implementation
            protected void native_pause() {
                getPlaybackHeadPosition();
                since = -1;
            }

            @Implementation
            @Override
            protected void flush() { // a paused or stopped track's: it drops what it holds and plays again on play() alone
                super.flush();
                written = played = 0;
                since = -1;
            }
        }
    }

    @Override
    public void close() {
        OttSDK.releaseInstance(); // the app's process ends, and with it its activities and those they asked to start
        ((Collection<?>) ReflectionHelpers.getStaticField(AppCompatDelegate.class, "sActivityDelegates")).clear();
        shadowOf(app).clearNextStartedActivities();
        server.stop();
        System.clearProperty("ott.init.url");
    }
}
