package com.lanveto.telesalud.bmi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lanveto.telesalud.bmi.domain.config.ConfigEnv;
import com.lanveto.telesalud.bmi.oximetria.view.HomeOximetriaTemperaturaActivity;
import com.lanveto.telesalud.bmi.setting.view.EnableModuleActivity;

import org.junit.Test;

public class EnableModuleActivityTest extends TabletFixture {

    @Test
    public void switchingOximetryOffHidesItsButtonInTheFlow() {
        EnableModuleActivity modules = open(EnableModuleActivity.class);
        RecyclerView list = modules.findViewById(R.id.recViewEnableModule);
        View oximetria = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if ("OXIMETRIA".equals(((TextView) row.findViewById(R.id.tvName)).getText().toString())) {
                oximetria = row;
            }
        }

        oximetria.findViewById(R.id.SwEnableModule).performClick();

        assertEquals("Desactivado", ((TextView) oximetria.findViewById(R.id.SwEnableModule)).getText().toString());
        assertFalse(ConfigEnv.getInstance(app).getModuleDisable().getOximetria());
        HomeOximetriaTemperaturaActivity menu = open(HomeOximetriaTemperaturaActivity.class);
        assertEquals(View.INVISIBLE, menu.findViewById(R.id.btnMenuHomeOximetria).getVisibility());
    }
}
