/*
 * Asks the user, after a weighing, whether to take an oximetry reading or to finish. onCreate
 * wires the views and sets the prompt, and hides the button when ConfigEnv marks oximetry
 * disabled. onResume reloads the setting row with id 1 and starts the inherited idle timer.
 * onPause cancels that timer and stops the audio prompt. Finishing stores the cached user locally,
 * sends all measurements with that setting, and reopens the weight home screen as a new task.
 */
package com.lanveto.telesalud.bmi.oximetria.view;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanveto.telesalud.bmi.R;
import com.lanveto.telesalud.bmi.domain.CacheWeight;
import com.lanveto.telesalud.bmi.domain.api.Apis;
import com.lanveto.telesalud.bmi.domain.api.client.ClientApiEbvi;
import com.lanveto.telesalud.bmi.domain.config.ConfigEnv;
import com.lanveto.telesalud.bmi.domain.db.domain.DatabasesCentralHelp;
import com.lanveto.telesalud.bmi.domain.db.model.Setting;
import com.lanveto.telesalud.bmi.domain.db.model.UserDb;
import com.lanveto.telesalud.bmi.domain.db.repository.SettingRepository;
import com.lanveto.telesalud.bmi.domain.help.MapperUser;
import com.lanveto.telesalud.bmi.domain.view.AbstractActivityWeight;
import com.lanveto.telesalud.bmi.weight.view.HomeWeightActivity;

public class HomeOximetriaTemperaturaActivity extends AbstractActivityWeight {

    /**
     * Idle delay in milliseconds: 60000 is 60 seconds before the inherited runnableHome runs.
     */
    private static int TIME_OUT = 60000;
    private Button btnMenuHomeOximetria;
    private TextView txtInfoMenuOximetria;
    private MediaPlayer mp;
    private Setting setting;
    private SettingRepository settingRepository;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_oximetria_temperatura);

        // Audio prompt player. It is stopped in onPause and released in onDestroy, so it lives as
        // long as the activity.
        mp = MediaPlayer.create(this, R.raw.menuoximetria);
        btnMenuHomeOximetria = findViewById(R.id.btnMenuHomeOximetria);
        txtInfoMenuOximetria = findViewById(R.id.txtInfoMenuOximetria);
        settingRepository = new SettingRepository(getBaseContext());
        txtInfoMenuOximetria.setText("¿Desea tomar oximetria?, por favor presione el botón si no presione Finalizar");

        //Habilitando, deshabilitando, solo oximetria o solo temperatura
        if(!ConfigEnv.getInstance(this).getModuleDisable().getOximetria()){
            btnMenuHomeOximetria.setVisibility(View.INVISIBLE);
            txtInfoMenuOximetria.setText("Por favor presione finalizar, Gracias");
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on every resume so onBntFinalizar sends with the current setting row. It
        // stays null until the first resume.
        setting = settingRepository.findById(1L);
        btnMenuHomeOximetria.setVisibility(View.GONE);
        //Habilitando, deshabilitando, solo oximetria o solo temperatura
        btnMenuHomeOximetria.setVisibility(selectEnable(ConfigEnv.getInstance(getBaseContext()).getModuleDisable().getOximetria()));
        // Restarts the countdown each time the screen comes to the front. It is paired with
        // removeCallbacks in onPause, so the runnable cannot fire while another screen is showing.
        handlerHome.postDelayed(runnableHome, TIME_OUT);
    }


    @Override
    protected void onPause() {
        super.onPause();
        try
        {
            // MediaPlayer.stop throws IllegalStateException in some player states. It is caught
            // here so the timer below is still cancelled.
            mp.stop();
        }
        catch (Exception x){x.printStackTrace();}
        handlerHome.removeCallbacks(runnableHome);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mp != null) mp.release();
    }

    public void onBtnOxiTemActivity(View v){
        Intent intend = new Intent(getBaseContext(), MenuOxiTemActivity.class);
        intend.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intend);
    }

    /**
     * Merges the cached user into the local database before the send, then clears the task so Back
     * cannot reopen this menu.
     */
    public void onBntFinalizar(View v){
        UserDb userDb  = MapperUser.clientByUserDb(CacheWeight.getInstance().getUserClient());
        DatabasesCentralHelp.getInstance().mergeUser(getBaseContext(), userDb);
        ClientApiEbvi.sendMeditionAllOne(getBaseContext(), Apis.getApiCentral(getBaseContext()),setting);
        Intent intend = new Intent(getBaseContext(), HomeWeightActivity.class);
        intend.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intend);
    }
}
