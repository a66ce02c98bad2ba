/*
 * Tests the module switch list. ModuloAdapter binds one Module per row and reports toggles through
 * a callback. In EnableModuleActivity, turning a module off is stored in ConfigEnv and hides that
 * module's entry button on another screen.
 */
package com.lanveto.telesalud.bmi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanveto.telesalud.bmi.domain.config.ConfigEnv;
import com.lanveto.telesalud.bmi.domain.db.model.Module;
import com.lanveto.telesalud.bmi.oximetria.view.HomeOximetriaTemperaturaActivity;
import com.lanveto.telesalud.bmi.setting.adapter.ModuloAdapter;
import com.lanveto.telesalud.bmi.setting.view.EnableModuleActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EnableModuleActivityTest extends TabletFixture {

    /**
     * Builds a detached Module with only id, name and status, which is enough for the adapter to
     * bind a row.
     */
    private static Module module(int id, String name, boolean status) {
        Module module = new Module();
        module.setId(id);
        module.setName(name);
        module.setStatus(status);
        return module;
    }

    @Test
    public void aRecycledRowLeavesTheModuleItShowedBefore() {
        Module on = module(1, "CARDIOVASCULAR", true);
        List<Module> switched = new ArrayList<>();
        ModuloAdapter adapter = new ModuloAdapter(app, Arrays.asList(on, module(4, "OXIMETRIA", false)),
                (modulo, isChecked) -> switched.add(modulo));
        // One holder is bound to the enabled module and then rebound to the disabled one, as a
        // RecyclerView does when it recycles a row; rebinding must not fire the switch listener
        // for the earlier module, so its status stays true and no toggle is reported.
        ModuloAdapter.ModuloViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(app), 0);
        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 1);

        assertTrue(on.getStatus());
        assertTrue(switched.isEmpty());
    }

    @Test
    public void switchingOximetryOffHidesItsButtonInTheFlow() {
        EnableModuleActivity modules = open(EnableModuleActivity.class);
        RecyclerView list = modules.findViewById(R.id.recViewEnableModule);
        View oximetria = null;
        // Scans only the rows currently laid out and keeps the one whose name label reads
        // OXIMETRIA; if none matches, oximetria stays null and the click below throws.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if ("OXIMETRIA".equals(((TextView) row.findViewById(R.id.tvName)).getText().toString())) {
                oximetria = row;
            }
        }

        // Clicks the switch itself so the row's listener runs as it would for a user.
        oximetria.findViewById(R.id.SwEnableModule).performClick();

        assertEquals("Desactivado", ((TextView) oximetria.findViewById(R.id.SwEnableModule)).getText().toString());
        // Turning the switch off changes its label and makes ConfigEnv report oximetry as false. A
        // freshly opened oximetry home then hides its button with INVISIBLE, which keeps the
        // button's space in the layout.
        assertFalse(ConfigEnv.getInstance(app).getModuleDisable().getOximetria());
        HomeOximetriaTemperaturaActivity menu = open(HomeOximetriaTemperaturaActivity.class);
        assertEquals(View.INVISIBLE, menu.findViewById(R.id.btnMenuHomeOximetria).getVisibility());
    }
}
