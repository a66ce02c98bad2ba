/*
 * Idle home screen for the weighing kiosk. It alternates two images on a timer, and while the
 * screen is visible it sends stored offline data to the central API every 40 seconds. A short tap
 * clears the cached weigh-in data and opens document entry, and a long press opens the password
 * screen as a fresh task. On each resume it shows the version together with the stored setting
 * key, and it prompts for configuration unless the setting's response code is "0000". The
 * slideshow timer runs from onCreate until onDestroy, while the offline loop is posted in onResume
 * and removed in onPause.
 */
package com.lanveto.telesalud.bmi.weight.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanveto.telesalud.bmi.R;
import com.lanveto.telesalud.bmi.domain.CacheWeight;
import com.lanveto.telesalud.bmi.domain.api.Apis;
import com.lanveto.telesalud.bmi.domain.api.client.ClientApiEbvi;
import com.lanveto.telesalud.bmi.domain.db.model.Setting;
import com.lanveto.telesalud.bmi.domain.db.repository.SettingRepository;
import com.lanveto.telesalud.bmi.domain.view.AbstractActivityWeight;
import com.lanveto.telesalud.bmi.setting.view.PasswordActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class HomeWeightActivity extends AbstractActivityWeight {

    private ImageView imageView;
    private List<Drawable> drawableList = new ArrayList<>();
    /**
     * Index of the next image to show; the timer task moves it down one step per tick and wraps it
     * back to the last index.
     */
    private int pos = 0;
    private SettingRepository settingRepository;
    private TextView textVersionApp;

    Timer timer = new Timer();
    Handler handlerOffline = new Handler();
    /**
     * Reschedules itself in the finally block, so the 40-second loop continues after the
     * no-network return and after a send that throws; only removeCallbacks in onPause stops it.
     */
    Runnable runnableLine = new Runnable() {
        @Override
        public void run() {
            try{
                Log.e("OFFLINE", "INICIAR OFFLINE");
                if(!ClientApiEbvi.isRed(getBaseContext())){
                    Log.e("OFFLINE", "NO HAY RED");
                    return;
                }
                ClientApiEbvi.sendDataOffline(getBaseContext(), Apis.getApiCentral(getBaseContext()), settingRepository);
            } finally {
                handlerOffline.postDelayed(this, 1000 * 40);
            }
        }
    };


    /**
     * Runs on the Timer's background thread, so the image change is posted to the UI thread.
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    imageView.setBackground(drawableList.get(pos));
                    // With two images: pos 1 shows dra02 and becomes 0, then shows dra01 and
                    // becomes -1, which wraps to 1, so the image alternates every 10 seconds.
                    pos = pos -1;
                    if( pos <0){
                        pos = drawableList.size()-1;
                    }
                }
            });

        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_weight);
        this.imageView = findViewById(R.id.imagenInit);
        this.textVersionApp = findViewById(R.id.textVersionApp);
        settingRepository = new SettingRepository(getBaseContext());

        Drawable dra01 = ContextCompat.getDrawable(getBaseContext(), R.drawable.evbi01);
        Drawable dra02 = ContextCompat.getDrawable(getBaseContext(), R.drawable.evbi02);
        // dra02 is shown at once and pos starts at index 1, so the first tick after 5 seconds
        // shows dra02 again before alternating begins.
        imageView.setBackground(dra02);
        drawableList.add(dra01);
        drawableList.add(dra02);
        pos = drawableList.size()-1;
        timer.schedule(task, 5000, 10000);


        imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Intent intend = new Intent(HomeWeightActivity.this, PasswordActivity.class);
                // Clearing the task empties the back stack, so Back cannot return here from the
                // password screen.
                intend.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                        Intent.FLAG_ACTIVITY_NEW_TASK);

                startActivity(intend);
                // Consumed, so the tap that ends the long press does not also start a weigh-in.
                return true;
            }
        });

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the shared weigh-in cache so a new session does not carry the previous
                // user's data.
                CacheWeight.getInstance().clarData();
                Intent intend = new Intent(HomeWeightActivity.this, RegisterDocumentActivity.class);
                startActivity(intend);
            }
        });
    }





    @Override
    protected void onResume() {
        super.onResume();
        // Reads the settings row with id 1; its key is shown beside the version and its response
        // code decides whether the tablet counts as registered.
        Setting setting = settingRepository.findById(1L);
        String versionName = "3.2.3";
        this.textVersionApp.setText("v"+versionName+ " - "+setting.getKey());


        // Any code other than exactly "0000", including null or empty, is treated as an
        // unregistered tablet, and the dialog's button opens the password screen.
        if(setting.getCodeResponse()==null || setting.getCodeResponse().isEmpty() || !setting.getCodeResponse().equals("0000")){

            getAlert(HomeWeightActivity.this
                    , "Alerta", "La tablet aún no esta registrada por favor realice la configuración", null, false)
                    .setPositiveButton("Continuar", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int i) {
                    onClickBtnMenuGeneric(PasswordActivity.class);
                }
            }).show();
        }

        // The first offline send happens 40 seconds after resume; after that, runnableLine
        // schedules itself again.
        handlerOffline.postDelayed(runnableLine, 1000 * 40);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the offline loop while the screen is hidden; the next onResume posts it again.
        handlerOffline.removeCallbacks(runnableLine);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the slideshow's timer thread with the screen.
        timer.cancel();
    }
}
