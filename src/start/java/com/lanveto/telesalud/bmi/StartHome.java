package com.lanveto.telesalud.bmi;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.lanveto.telesalud.bmi.domain.db.model.Setting;
import com.lanveto.telesalud.bmi.domain.db.repository.SettingRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.central.CentralServer;

/**
 * Starts the app as Android does, from its launcher intent, under Robolectric, with the central
 * stand-in running and setting row 1 on the LOC environment pointed at it, and prints what the
 * first screen shows. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartHome {

    @Test
    public void start() throws Exception {
        CentralServer central = CentralServer.start();
        System.setProperty("evbi.loc.url", central.url());
        Application app = RuntimeEnvironment.getApplication();
        SettingRepository settingRepository = new SettingRepository(app);
        Setting setting = settingRepository.findById(1L);
        setting.setEnv("LOC");
        settingRepository.update(setting, 1L);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity home = Robolectric.buildActivity(launcher, launch).setup().get();

        System.out.println("== " + launcher.getSimpleName() + " (central service at " + central.url() + ")");
        System.out.println(((TextView) home.findViewById(R.id.textVersionApp)).getText());
        Dialog alert = ShadowDialog.getLatestDialog();
        if (alert != null && alert.isShowing()) {
            System.out.println("[alert] " + ((TextView) alert.findViewById(android.R.id.message)).getText());
        }
        central.stop();
    }
}
