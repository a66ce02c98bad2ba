/*
 * Tests how ConfigEnv picks its base URL from setting row 1, and what it loads from the seeded
 * database. baseUrl writes env and demo into the row, calls setConfigEnv, then reads the URL, so
 * each case depends only on the two values it passes.
 */
package com.lanveto.telesalud.bmi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.lanveto.telesalud.bmi.domain.config.ConfigEnv;
import com.lanveto.telesalud.bmi.domain.config.ModuleConfig;
import com.lanveto.telesalud.bmi.domain.db.model.Setting;
import com.lanveto.telesalud.bmi.domain.db.repository.SettingRepository;

import org.junit.Test;

public class ConfigEnvTest extends TabletFixture {

    private static final String DEVELOP = "https://dev-backend.example/";

    private String baseUrl(String env, boolean demo) {
        SettingRepository repository = new SettingRepository(app);
        Setting row = repository.findById(1L);
        row.setEnv(env);
        row.setDemo(demo);
        repository.update(row, 1L);
        ConfigEnv.setConfigEnv();
        return ConfigEnv.getInstance(app).getBaseUrl();
    }

    @Test
    public void prodOutsideDemoGivesTheProdUrl() {
        assertEquals("https://backend.example/", baseUrl("PROD", false));
        // isDemo is a static flag that follows the row's demo value.
        assertFalse(ConfigEnv.isDemo);
    }

    @Test
    public void prodInDemoGivesTheDevelopUrl() {
        assertEquals(DEVELOP, baseUrl("PROD", true));
        assertTrue(ConfigEnv.isDemo);
    }

    @Test
    public void unknownEnvGivesTheDevelopUrl() {
        // An env it does not know, such as STAGING, falls back to the develop URL.
        assertEquals(DEVELOP, baseUrl("STAGING", false));
    }

    @Test
    public void locGivesTheLocalServiceUrl() {
        // LOC resolves to the URL of the local central service the fixture runs.
        assertEquals(central.url(), baseUrl("LOC", false));
    }

    @Test
    public void loadsModulesAndCalibrationFromTheSeededDatabase() {
        ConfigEnv config = ConfigEnv.getInstance(app);
        ModuleConfig modules = config.getModuleDisable();
        assertTrue(modules.getTesiometro());
        assertTrue(modules.getRegistres());
        assertTrue(modules.getSoloPeso());
        assertTrue(modules.getArea());
        assertTrue(modules.getOximetria());
        // Both calibrations start at 0.0, which is why CalibrationTest expects 0.5 after one step.
        assertEquals(0.0, ConfigEnv.getCalibraOximetri(), 0);
        assertEquals(0.0, ConfigEnv.getCaliBraTem(), 0);
        assertNotNull(config.getModuleConfig("CARDIOVASCULAR"));
    }
}
