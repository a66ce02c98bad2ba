/*
 * Tests the module menu. The tensiometer, oximetry and area switches start checked. Toggling the
 * tensiometer off is written to the module table under the name CARDIOVASCULAR and shows in
 * ConfigEnv's disable flags.
 */
package com.lanveto.telesalud.bmi;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Switch;

import com.lanveto.telesalud.bmi.domain.config.ConfigEnv;
import com.lanveto.telesalud.bmi.domain.db.model.Module;
import com.lanveto.telesalud.bmi.domain.db.repository.ModuleRepository;
import com.lanveto.telesalud.bmi.setting.module.MenuModulesActivity;

import org.junit.Test;

public class MenuModulesActivityTest extends TabletFixture {

    @Test
    public void showsTheModulesAndSwitchingTheTensiometerOffStoresIt() {
        MenuModulesActivity menu = open(MenuModulesActivity.class);
        Switch tensiometer = menu.findViewById(R.id.swModuleTenciometro);
        assertTrue(tensiometer.isChecked());
        assertTrue(((Switch) menu.findViewById(R.id.swModuleOximetria)).isChecked());
        assertTrue(((Switch) menu.findViewById(R.id.swModuleArea)).isChecked());

        click(menu, R.id.swModuleTenciometro);

        ModuleRepository modules = new ModuleRepository(app);
        Module stored = null;
        // Finds the stored row by name; if the name appeared twice the last match would win, and a
        // missing row leaves stored null.
        for (Module module : modules.findAll()) {
            if (module.getName().equals("CARDIOVASCULAR")) {
                stored = module;
            }
        }
        assertFalse(stored.getStatus());
        // Reads the row again by id, so the change is checked in the table and not only in the
        // object findAll returned.
        assertFalse(modules.findById(stored.getId().longValue()).getStatus());
        assertFalse(ConfigEnv.getInstance(app).getModuleDisable().getTesiometro());
    }
}
