/*
 * Offers the blood-pressure step of a measurement session, or ends the session. onResume shows the
 * blood-pressure button only as the module configuration allows and loads Setting row 1. Starting
 * records TENCIOMETRO as the current flow in the shared CacheWeight singleton and opens the first
 * step screen. Finishing merges the cached user into the central database and sends all
 * measurements together with that Setting. It then returns to the weight home screen as a new
 * task.
 */
package com.lanveto.telesalud.bmi.tenciometro.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.lanveto.telesalud.bmi.R;
import com.lanveto.telesalud.bmi.domain.CacheWeight;
import com.lanveto.telesalud.bmi.domain.OnFlujo;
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

public class MenuTenciometroActivity extends AbstractActivityWeight implements View.OnClickListener{
    private Button btnTenciometro,btnFinalizar;


    private Setting setting;
    private SettingRepository settingRepository;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_tenciometro);



        btnTenciometro = findViewById(R.id.btnTenciometro);
        btnTenciometro.setOnClickListener(this);

        btnFinalizar = findViewById(R.id.btnFinalizarTenciometro);
        btnFinalizar.setOnClickListener(this);

        settingRepository = new SettingRepository(getBaseContext());

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Hidden first; the next line then sets the final visibility from selectEnable applied to
        // the tesiometro flag of the module configuration.
        btnTenciometro.setVisibility(View.GONE);

        btnTenciometro.setVisibility(selectEnable(ConfigEnv.getInstance(getBaseContext()).getModuleDisable().getTesiometro()));

        // OnClickFinalizar uses this row, so the send relies on onResume having run before the
        // click.
        setting = settingRepository.findById(1L);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnFinalizarTenciometro:
                OnClickFinalizar();
                break;
            case R.id.btnTenciometro:
                // The flow is recorded before the next screen starts, so that screen sees
                // TENCIOMETRO in CacheWeight.
                CacheWeight.getInstance().setOnFlujo(OnFlujo.TENCIOMETRO);
                Intent intent = new Intent(getBaseContext(), StepOneTenciometroActivity.class);
                // NEW_TASK with CLEAR_TASK starts a fresh task, so Back cannot return to this
                // menu.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;
        }
    }

    private void OnClickFinalizar(){
        //Actulizando usuario
        UserDb userDb = MapperUser.clientByUserDb(CacheWeight.getInstance().getUserClient());
        DatabasesCentralHelp.getInstance().mergeUser(getBaseContext(),userDb);
        ClientApiEbvi.sendMeditionAllOne(getBaseContext(),Apis.getApiCentral(getBaseContext()),setting);

        Intent intent = new Intent(getBaseContext(), HomeWeightActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);

    }

}
