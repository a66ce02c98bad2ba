package com.lanveto.telesalud.bmi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.lanveto.telesalud.bmi.domain.CacheWeight;
import com.lanveto.telesalud.bmi.domain.api.Apis;
import com.lanveto.telesalud.bmi.domain.api.model.EvbiRequest;
import com.lanveto.telesalud.bmi.domain.config.ConfigEnv;
import com.lanveto.telesalud.bmi.domain.db.domain.DatabasesCentralHelp;
import com.lanveto.telesalud.bmi.domain.db.model.Module;
import com.lanveto.telesalud.bmi.domain.db.model.Setting;
import com.lanveto.telesalud.bmi.domain.db.repository.ModuleRepository;
import com.lanveto.telesalud.bmi.domain.db.repository.SettingRepository;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import stubs.central.CentralServer;

/**
 * Shared set-up for the screen tests: fresh app singletons, the central stand-in running, and
 * setting row 1 on the LOC environment pointed at it, with a tablet registered there.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class TabletFixture {

    /**
     * Serves as both the telephony IMEI and ANDROID_ID, and is registered with "AO-" plus KEY.
     */
    protected static final String IMEI = "356938035643809";
    protected static final String KEY = "1234";
    /**
     * Static so a single server lives for the whole JVM; its measurements accumulate across tests.
     */
    protected static CentralServer central;
    protected Application app;

    @Before
    public void setUpTablet() throws Exception {
        if (central == null) {
            central = CentralServer.start();
        }
        System.setProperty("evbi.loc.url", central.url());
        // Reflection clears the static instances so each test rebuilds them against its own fresh
        // application and database.
        clear(ConfigEnv.class, "instance");
        clear(CacheWeight.class, "instance");
        clear(DatabasesCentralHelp.class, "instalce");
        app = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setImei(IMEI);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, IMEI);
        // Row 1 must name LOC and KEY before registering, so the app's later requests carry the
        // registered pair.
        setting("LOC", KEY, "0000");
        EvbiRequest request = new EvbiRequest();
        request.setKey("AO-" + KEY);
        request.setImei(IMEI);
        request.setTipo("UNIFICADO");
        // Runs synchronously; any code other than "0000" fails the test before it starts.
        assertEquals("0000", Apis.getApiCentral(app).registerModule(request).execute().body().getCodigoRespuesta());
    }

    /** Drops an app singleton, which would otherwise outlive the test's database. */
    private static void clear(Class<?> type, String field) throws ReflectiveOperationException {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        // A null receiver, since the field is static.
        f.set(null, null);
    }

    /** Writes setting row 1 and reloads ConfigEnv from it. */
    protected void setting(String env, String key, String codeResponse) {
        SettingRepository repository = new SettingRepository(app);
        Setting setting = repository.findById(1L);
        setting.setEnv(env);
        setting.setKey(key);
        setting.setCodeResponse(codeResponse);
        repository.update(setting, 1L);
        // getInstance first makes sure a ConfigEnv exists for this app after clearing, then
        // setConfigEnv reloads it from the updated row.
        ConfigEnv.getInstance(app);
        ConfigEnv.setConfigEnv();
    }

    /** Switches a module off in the module table and reloads ConfigEnv, as the settings do. */
    protected void moduleOff(String name) {
        ModuleRepository modules = new ModuleRepository(app);
        for (Module module : modules.findAll()) {
            if (module.getName().equals(name)) {
                module.setStatus(false);
                modules.update(module, (long) module.getId());
            }
        }
        // Reloaded once, after every matching module has been updated.
        ConfigEnv.configModules();
    }

    protected <T extends Activity> T open(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Asserts that the next activity started is of the given type and returns its intent. */
    protected Intent assertNext(Class<? extends Activity> type) {
        // Idling first runs any posted startActivity; getNextStartedActivity consumes the intent,
        // so the next call sees the following one.
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("no activity started, expected " + type.getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Runs the main looper until the condition holds, as callbacks from the network arrive. */
    protected void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds of 20 ms, about 10 s plus idling time. Sleeping lets the HTTP and
        // worker threads progress, and idling runs the callbacks they post.
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not reached");
    }

    /** How many live threads have a name starting with prefix. */
    protected static long threads(String prefix) {
        return Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.isAlive() && t.getName().startsWith(prefix)).count();
    }

    protected void offline() {
        // A null active network is how tests make the app see no connection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling after the click runs the work the click posted.
        ShadowLooper.idleMainLooper();
    }
}
