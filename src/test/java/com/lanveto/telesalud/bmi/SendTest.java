package com.lanveto.telesalud.bmi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lanveto.telesalud.bmi.domain.CacheWeight;
import com.lanveto.telesalud.bmi.domain.api.Apis;
import com.lanveto.telesalud.bmi.domain.api.client.ClientApiEbvi;
import com.lanveto.telesalud.bmi.domain.api.model.AllOneRequest;
import com.lanveto.telesalud.bmi.domain.db.domain.AdminSqLiteOpenHelp;
import com.lanveto.telesalud.bmi.domain.db.domain.DatabasesCentralHelp;
import com.lanveto.telesalud.bmi.domain.db.model.ImcDb;
import com.lanveto.telesalud.bmi.domain.db.repository.SettingRepository;
import com.lanveto.telesalud.bmi.tenciometro.view.MenuTenciometroActivity;
import com.lanveto.telesalud.bmi.weight.domain.model.UserClient;
import com.lanveto.telesalud.bmi.weight.view.HomeWeightActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class SendTest extends TabletFixture {

    /** A full session, as weighing leaves it, then Finalizar. */
    private void finalizar(String document, String phone) {
        // The Finalizar click acts on the cached session just filled, and must lead back to
        // HomeWeightActivity.
        session(document, phone);
        click(open(MenuTenciometroActivity.class), R.id.btnFinalizarTenciometro);
        assertNext(HomeWeightActivity.class);
    }

    /** A full session, as weighing leaves it. */
    private UserClient session(String document, String phone) {
        // Edits the singleton's user client in place, so fields not set here, such as oximetria,
        // keep whatever the test put there beforehand.
        UserClient s = CacheWeight.getInstance().getUserClient();
        s.setDocument(document);
        s.setNumerodocumento(document);
        s.setPhone(phone);
        s.setFirstname("Pedro Pablo Leon");
        s.setGender("M");
        s.setFecha("1985-06-15");
        s.setEmail("NA");
        s.setArea("Agro");
        s.setHeight("170");
        s.setWeight("72");
        s.setImc("24.91");
        return s;
    }

    private Boolean send() {
        return ClientApiEbvi.sendMeditionAllOne(app, Apis.getApiCentral(app), new SettingRepository(app).findById(1L));
    }

    private List<ImcDb> pending() {
        // Tests treat these rows, page 0 of size 10, as the measurements still waiting to be
        // resent.
        return DatabasesCentralHelp.getInstance().getUserPage(app, 0, 10);
    }

    /** response, status and create_at of the imc row of that document. */
    private String[] stored(String document) {
        SQLiteDatabase db = new AdminSqLiteOpenHelp(app).getReadableDatabase();
        // Reads the table directly, so the raw column text is seen; a document stored twice fails
        // the count check below.
        try (Cursor c = db.rawQuery("select response, status, create_at from imc where document = ?", new String[]{document})) {
            assertTrue("no imc row for " + document, c.moveToFirst());
            assertEquals(1, c.getCount());
            return new String[]{c.getString(0), c.getString(1), c.getString(2)};
        } finally {
            // The try-with-resources closes the cursor first, so the database is closed last.
            db.close();
        }
    }

    private AllOneRequest lastSent() {
        // measurements() returns a copy, oldest first, so the last element is the most recently
        // accepted request.
        List<AllOneRequest> sent = central.measurements();
        return sent.get(sent.size() - 1);
    }

    @Test
    public void finalizarSendsOneMeasurementTheCentralKeeps() throws Exception {
        // The server is static and shared by all tests, so counts are taken relative to what
        // earlier tests left there.
        int before = central.measurements().size();
        finalizar("58000008", "3185000008");
        await(() -> central.measurements().size() > before);
        // Waiting for "more than before" and then asserting exactly one more catches a measurement
        // sent twice.
        assertEquals(before + 1, central.measurements().size());
        assertEquals("58000008", lastSent().getUser().getNumerodocumento());
        assertEquals(72.0, lastSent().getUser().getPeso(), 0.001);
        assertTrue(pending().isEmpty());
    }

    @Test
    public void offlineFinalizarStoresNoRedAndHomeResendsIt() throws Exception {
        // The network info is kept before offline() nulls it, so it can be restored for the
        // resend.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        offline();
        finalizar("59000009", "3195000009");
        assertEquals(1, pending().size());
        assertEquals("59000009", pending().get(0).getDocument());
        assertEquals("NO RED", stored("59000009")[0]);

        int before = central.measurements().size();
        shadowOf(cm).setActiveNetworkInfo(network);
        // Reopening home with the network back is what triggers the resend; idling 40 s advances
        // Robolectric's clock so delayed tasks due by then run.
        open(HomeWeightActivity.class);
        ShadowLooper.idleMainLooper(40, TimeUnit.SECONDS);
        await(() -> pending().isEmpty());
        assertEquals(before + 1, central.measurements().size());
        assertEquals("59000009", lastSent().getUser().getNumerodocumento());
        // The row stays, now with status "1", while pending() no longer lists it.
        assertEquals("1", stored("59000009")[1]);
    }

    @Test
    public void eachStoredRowIsResentWithOnlyItsOwnReadings() throws Exception {
        offline();
        // Oximetry is set only before the first session; clarData clears the cache, so the second
        // session has none.
        CacheWeight.getInstance().getUserClient().setOximetria(97.5f);
        finalizar("61000011", "3005000011");
        CacheWeight.getInstance().clarData();
        finalizar("62000012", "3005000012");

        int before = central.measurements().size();
        assertTrue(ClientApiEbvi.sendDataOffline(app, Apis.getApiCentral(app), new SettingRepository(app)));
        await(() -> central.measurements().size() == before + 2);
        for (AllOneRequest sent : central.measurements().subList(before, before + 2)) {
            // Only the 61000011 request may carry oximetry, so readings must not leak from one
            // stored row to another.
            boolean first = sent.getUser().getNumerodocumento().equals("61000011");
            assertEquals(first, sent.getOximetria() != null);
        }
    }

    @Test
    public void aRefusedMeasurementIsStored() throws Exception {
        setting("LOC", "R5-NEVER-REGISTERED", "0000");
        int before = central.measurements().size();
        finalizar("60000010", "3005000010");
        await(() -> !pending().isEmpty());
        // The stored response column holds "200" for a refusal, and the central keeps nothing.
        assertEquals("200", stored("60000010")[0]);
        assertEquals(before, central.measurements().size());
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("no registrado"));
    }

    @Test
    public void anAfternoonMeasurementIsStoredOnTheTwentyFourHourClock() {
        TimeZone zone = TimeZone.getDefault();
        // Picks a whole-hour offset in -12..11 that makes local time about 15:00; for example, at
        // 10 UTC it gives floorMod(17,24)-12 = 5, and at 02 UTC it gives floorMod(25,24)-12 = -11.
        int offset = Math.floorMod(15 - ZonedDateTime.now(ZoneOffset.UTC).getHour() + 12, 24) - 12;
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(offset)));
        try {
            offline();
            finalizar("66000016", "3005000016");
        } finally {
            // Restored in finally so later tests in the same JVM see the original zone.
            TimeZone.setDefault(zone);
        }
        String createAt = stored("66000016")[2];
        // Characters 11-12 hold the hour in a yyyy-MM-dd HH text; at 15:xx a 24-hour layout gives
        // 15, while a 12-hour one gives 03 and fails.
        assertTrue(createAt, Integer.parseInt(createAt.substring(11, 13)) >= 13);
    }

    @Test
    public void aSessionWithoutHeightIsSentWithoutOne() throws Exception {
        // The fixture dropped CacheWeight, so this client is fresh: it has blood pressure and a
        // document but no height or weight.
        UserClient s = CacheWeight.getInstance().getUserClient();
        s.setDocument("63000013");
        s.setDiastolica(80f);
        s.setSistolica(120f);
        s.setRitmocardiaco(70f);
        int before = central.measurements().size();
        assertTrue(send());
        await(() -> central.measurements().size() > before);
        assertEquals("63000013", lastSent().getUser().getNumerodocumento());
        assertEquals(120f, lastSent().getPresionArterial().getSistolica(), 0);
        // Offline, the same session is not sent but stored as a pending row.
        offline();
        assertFalse(send());
        assertEquals("63000013", pending().get(0).getDocument());
    }

    @Test
    public void aRefusalThatArrivesAfterTheNextSessionBeganStoresTheSessionSent() throws Exception {
        // The refusal arrives asynchronously, after the cache has been cleared and refilled with
        // the next session.
        setting("LOC", "R5-NEVER-REGISTERED", "0000");
        session("64000014", "3005000014");
        assertTrue(send());
        CacheWeight.getInstance().clarData();
        session("65000015", "3005000015");
        await(() -> !pending().isEmpty());
        // The stored row must be the document that was sent, not the session current when the
        // answer came.
        assertEquals("64000014", pending().get(0).getDocument());
    }
}
