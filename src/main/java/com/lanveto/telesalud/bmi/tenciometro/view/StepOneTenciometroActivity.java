/*
 * Plays the first spoken instruction for the blood-pressure step and waits for the user. When the
 * module configuration disables the tesiometro, onResume sets the flow to OXIMETRIA and hands off
 * to the oximetry and temperature screen. Otherwise it plays the audio and arms a timer on the
 * inherited handlerHome, and onPause stops both. onContinue moves on to the start of the
 * measurement, and onStartInit goes back to the weight home screen.
 */
package com.lanveto.telesalud.bmi.tenciometro.view;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;

import com.lanveto.telesalud.bmi.R;
import com.lanveto.telesalud.bmi.domain.CacheWeight;
import com.lanveto.telesalud.bmi.domain.OnFlujo;
import com.lanveto.telesalud.bmi.domain.config.ConfigEnv;
import com.lanveto.telesalud.bmi.domain.config.ModuleConfig;
import com.lanveto.telesalud.bmi.oximetria.view.HomeOximetriaTemperaturaActivity;
import com.lanveto.telesalud.bmi.domain.view.AbstractActivityWeight;
import com.lanveto.telesalud.bmi.weight.view.HomeWeightActivity;

public class StepOneTenciometroActivity extends AbstractActivityWeight{
    /**
     * Delay in milliseconds before runnableHome runs: 60000 ms is 60 seconds without leaving this
     * screen.
     */
    private static int TIME_OUT = 60000;
    private MediaPlayer mp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_step_one_tenciometro);
        mp = MediaPlayer.create(this, R.raw.tenciometro1);

    }



    @Override
    protected void onResume() {
        super.onResume();
        ModuleConfig moduleConfig = ConfigEnv.getInstance(getApplicationContext()).getModuleDisable();

        // When this returns true, the method returns at once, so neither the audio nor the timer
        // starts for a disabled module.
        if(viewOnModuleDisable(moduleConfig.getTesiometro(),HomeOximetriaTemperaturaActivity.class)){
            CacheWeight.getInstance().setOnFlujo(OnFlujo.OXIMETRIA);
            return;
        }
        // A failure to play is only printed, so the screen and the timer still work without sound.
        try{
            mp.start();
        }catch (Exception ex){
            ex.printStackTrace();
        }
        // Posted on every resume and removed in onPause, so the timer runs only while the screen
        // is in front and restarts its full 60 seconds each time.
        handlerHome.postDelayed(runnableHome, TIME_OUT);

    }

    @Override
    protected void onPause() {
        super.onPause();
        try{
            mp.stop();
            // Prepared again, so the next resume can start it.
            mp.prepare();
        }catch (Exception ex){
            ex.printStackTrace();
        }
        handlerHome.removeCallbacks(runnableHome);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the player once the screen is gone; onPause alone only stops and re-prepares it.
        if (mp != null) mp.release();
    }

    /**
     * Takes a View so it has the form of a layout click handler; it clears the task so that Back
     * cannot return to this step.
     */
    public void onContinue(View view){
        Intent intent = new Intent(getBaseContext(), InitTenciometroActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);

    }

    public void onStartInit(View view){
        Intent intent = new Intent(getBaseContext(), HomeWeightActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);

    }

}
