package com.evberen.ottsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.provider.Settings;

import com.evberen.ottsdk.enums.Device;
import com.evberen.ottsdk.enums.TenantBuildType;
import com.evberen.ottsdk.managers.Application.AppManager;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.managers.Payment.PaymentManager;
import com.evberen.ottsdk.managers.Preferences.PreferenceManager;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.BottomTemplateInfo;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.Country;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.Menu;
import com.evberen.ottsdk.model.PageData;
import com.evberen.ottsdk.model.SearchCategoryData;
import com.evberen.ottsdk.model.Section;
import com.evberen.ottsdk.model.User;
import com.evberen.ottsdk.model.payments.PaymentGateWay;
import com.evberen.ottsdk.model.stream.StreamResponse;
import com.evberen.ottsdk.model.user.UserProfile;
import com.evberen.ottsdk.rest.network.RestAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.TimeUnit;

import backendstub.BackendServer;

/** The SDK's jobs as the app calls them (OttSDK.init, then its managers), against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OttSDKTest {

    private static BackendServer server;
    private final Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() {
        server = BackendServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void pointAtServer() {
        // a device has an id; Robolectric's starts without one
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        System.setProperty("ott.init.url", server.initUrl());
    }

    @After
    public void release() {
        OttSDK.releaseInstance();
        System.clearProperty("ott.init.url");
    }

    /** An SDK callback that the test waits on; the main looper runs meanwhile. */
    static class Answer<T> implements OttSDK.OttSDKCallback<T>, UserManager.UserCallback<T>,
            MediaCatalogManager.MediaCatalogCallback<T>, AppManager.AppManagerCallback<T>, PaymentManager.PaymentCallback<T> {
        volatile boolean done;
        volatile T result;
        volatile Error error;

        @Override
        public void onSuccess(T response) {
            result = response;
            done = true;
        }

        @Override
        public void onProgressChanged(double progress) {
        }

        @Override
        public void onFailure(Error e) {
            error = e;
            done = true;
        }

        Answer<T> await() {
            long end = System.currentTimeMillis() + 20000;
            while (!done && System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
            assertTrue("no answer", done);
            return this;
        }
    }

    private Answer<String> init() {
        Answer<String> answer = new Answer<>();
        OttSDK.init(context, Device.MOBILE, TenantBuildType.LYNKTELECOM_LIVE, "35", "eng", answer);
        return answer.await();
    }

    private OttSDK started() {
        Answer<String> answer = init();
        assertNull(answer.error);
        return OttSDK.getInstance();
    }

    private ContentPage page(String path) {
        Answer<ContentPage> answer = new Answer<>();
        OttSDK.getInstance().getMediaManager().getPageContent(path, answer);
        assertNull(answer.await().error);
        return answer.result;
    }

    @Test
    public void initGetsInitDataSessionConfigAndFeatures() {
        Answer<String> answer = init();
        assertNull(answer.error);
        PreferenceManager prefs = OttSDK.getInstance().getPreferenceManager();
        assertEquals(server.baseUrl() + "/", prefs.getAppInitialData().getApi());
        assertFalse(prefs.getSessionId().isEmpty());
        assertEquals("home", prefs.getConfigurationData().getMenus().get(0).getCode());
        assertNotNull(prefs.getSystemFeaturesData().getSystemFeatures().getUserprofiles());
        for (int i = 0; i < 200 && prefs.getIpInfo() == null; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        assertEquals("IN", prefs.getIpInfo().getCountryCode());
    }

    @Test
    public void initRefusesAnUnsupportedApp() {
        System.setProperty("ott.init.url", server.initUrl() + "?supported=false");
        Answer<String> answer = init();
        assertEquals(context.getString(R.string.error_notsupported), answer.error.getMessage());
    }

    @Test
    public void initFailsWhenTheServerIsDown() throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        System.setProperty("ott.init.url", "http://127.0.0.1:" + port + "/init/tenant.json");
        Answer<String> answer = init();
        assertEquals(context.getString(R.string.error_initial_data_failed), answer.error.getMessage());
    }

    @Test
    public void aTeleUpStartGetsItsSessionWhenTheLocationFails() throws Exception {
        JsonObject urls = JsonParser.parseString(new String(new URL(server.initUrl()).openStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        int down;
        try (ServerSocket socket = new ServerSocket(0)) {
            down = socket.getLocalPort();
        }
        for (String device : urls.keySet()) urls.getAsJsonObject(device).addProperty("location", "http://127.0.0.1:" + down + "/");
        byte[] body = urls.toString().getBytes(StandardCharsets.UTF_8);
        HttpServer init = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        init.createContext("/", x -> {
            x.sendResponseHeaders(200, body.length);
            x.getResponseBody().write(body);
            x.close();
        });
        init.start();
        try {
            System.setProperty("ott.init.url", "http://127.0.0.1:" + init.getAddress().getPort() + "/init/tenant.json");
            Answer<String> answer = new Answer<>();
            OttSDK.init(context, Device.MOBILE, TenantBuildType.TELEUP_TEST, "35", "eng", answer);
            assertNull(answer.await().error);
            assertFalse(OttSDK.getInstance().getPreferenceManager().getSessionId().isEmpty());
        } finally {
            init.stop(0);
        }
    }

    @Test
    public void anExpiredSessionIsRenewedAndTheCallRepeated() {
        OttSDK sdk = started();
        sdk.getPreferenceManager().setSessionId("expired-session");
        RestAdapter.getInstance(context).resetClient();
        assertFalse(page("home").getPageData().isEmpty());
        assertNotEquals("expired-session", sdk.getPreferenceManager().getSessionId());
    }

    @Test
    public void templateInfoAskedAgainAfterAnExpiredSessionKeepsItsTargets() {
        OttSDK sdk = started();
        sdk.getPreferenceManager().setSessionId("expired-session");
        RestAdapter.getInstance(context).resetClient();
        Answer<BottomTemplateInfo> answer = new Answer<>();
        sdk.getMediaManager().getBottomTemplateInfo("content_info", "movie/m1", answer);
        assertNull(answer.await().error);
        assertTrue(answer.result.getTemplateResponseJson().has("target_watchnow"));
    }

    @Test
    public void aStoredCountryListIsFetchedAgainOnceItsDayIsOver() {
        OttSDK sdk = started();
        sdk.getPreferenceManager().setCountriesList(List.of(new Gson().fromJson("{\"name\":\"Atlantis\",\"code\":\"AT\"}", Country.class)));
        sdk.getPreferenceManager().setConfigRequestTimeinMillis(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(2));
        Answer<List<Country>> answer = new Answer<>();
        sdk.getApplicationManager().getCountriesList(answer);
        assertNull(answer.await().error);
        assertEquals("India", answer.result.get(0).getName());
    }

    @Test
    public void theGatewayListAnswersItsGatewayTypedCallback() {
        Answer<PaymentGateWay> answer = new Answer<>();
        started().getPaymentManager().getPaymentGateWays("IN", answer);
        assertTrue(answer.await().error != null || answer.result.getCode() != null); // a gateway or an error, never another type
    }

    @Test
    public void signInWithTheRightPasswordKeepsTheUser() {
        OttSDK sdk = started();
        Answer<User> answer = new Answer<>();
        sdk.getUserManager().login("viewer@example.test", "secret123", false, answer);
        assertNull(answer.await().error);
        assertEquals("viewer@example.test", sdk.getPreferenceManager().getLoggedUser().getEmail());
    }

    @Test
    public void signInWithAWrongPasswordIsRefused() {
        OttSDK sdk = started();
        Answer<User> answer = new Answer<>();
        sdk.getUserManager().login("viewer@example.test", "wrong-one", false, answer);
        assertEquals(Integer.valueOf(-2), answer.await().error.getCode());
        assertNull(sdk.getPreferenceManager().getLoggedUser());
    }

    @Test
    public void profilesAreListedAndALockedOneNeedsItsPin() {
        OttSDK sdk = started();
        Answer<User> login = new Answer<>();
        sdk.getUserManager().login("family@example.test", "family123", false, login);
        assertNull(login.await().error);
        Answer<List<UserProfile>> profiles = new Answer<>();
        sdk.getUserManager().fetchUserProfilesList(profiles);
        assertEquals("Kids", profiles.await().result.get(1).getName());
        Answer<String> wrongPin = new Answer<>();
        sdk.getUserManager().activateUserProfile(profiles.result.get(1).getProfileId(), "0000", wrongPin);
        assertEquals(Integer.valueOf(-820), wrongPin.await().error.getCode());
        Answer<String> rightPin = new Answer<>();
        sdk.getUserManager().activateUserProfile(profiles.result.get(1).getProfileId(), "1234", rightPin);
        assertNull(rightPin.await().error);
    }

    @Test
    public void encryptedSignInGoesThroughTheCipher() {
        OttSDK sdk = started();
        Answer<User> answer = new Answer<>();
        sdk.getUserManager().loginEnc("viewer@example.test", "secret123", answer);
        assertNull(answer.await().error);
        assertEquals("viewer@example.test", answer.result.getEmail());
    }

    @Test
    public void menuPageAndItsSectionData() {
        OttSDK sdk = started();
        Menu home = sdk.getPreferenceManager().getConfigurationData().getMenus().get(0);
        ContentPage page = page(home.getTargetPath());
        PageData first = page.getPageData().get(0);
        String code = first.getSection().getSectionInfo().getCode();
        Answer<List<Section.SectionData>> answer = new Answer<>();
        sdk.getMediaManager().getPageSectionContent(home.getTargetPath(), code, -1, 10, null, null, answer);
        assertNull(answer.await().error);
        assertEquals(code, answer.result.get(0).getSection());
        assertFalse(answer.result.get(0).getCards().isEmpty());
    }

    @Test
    public void searchFindsByTitle() {
        OttSDK sdk = started();
        Answer<List<SearchCategoryData>> answer = new Answer<>();
        sdk.getMediaManager().getSearchResultsByCategory("river", 0, 12, answer);
        assertNull(answer.await().error);
        assertEquals("River of Stars", answer.result.get(0).getData().get(0).getDisplay().getTitle());
    }

    private Answer<StreamResponse> stream(String path) {
        ContentPage item = page(path);
        Answer<StreamResponse> answer = new Answer<>();
        OttSDK.getInstance().getMediaManager().getStreamContent(item.getPageInfo().getPath(), item.getPageInfo().getCode(),
                "", "", false, false, "", null, answer);
        return answer.await();
    }

    @Test
    public void streamIsGivenForFreeContent() {
        started();
        Answer<StreamResponse> answer = stream("movie/m1");
        assertNull(answer.error);
        assertTrue(answer.result.getStreams().get(0).getUrl().startsWith(server.baseUrl() + "/media/"));
    }

    @Test
    public void streamIsRefusedForPaidContent() {
        started();
        Answer<StreamResponse> answer = stream("movie/m2");
        assertEquals(Integer.valueOf(402), answer.error.getCode());
    }
}
