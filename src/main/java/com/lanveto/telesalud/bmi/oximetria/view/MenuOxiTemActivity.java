/*
 * Shows oximetry and temperature as the serial reader delivers them, each corrected by the stored
 * calibration, and writes both onto the session client held by CacheWeight. onCreate binds the
 * views and starts the reader with this screen as its listener. onResume reloads setting row 1 and
 * schedules runnableHome after TIME_OUT. onGetValue runs once per reading. Finalizar stores the
 * whole session client in the central database, sends the measurements with the setting last
 * loaded, and returns home.
 */
package com.lanveto.telesalud.bmi.oximetria.view;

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
import com.lanveto.telesalud.bmi.domain.help.UtilsHelp;
import com.lanveto.telesalud.bmi.domain.view.AbstractActivitySerialInputLanveto;
import com.lanveto.telesalud.bmi.weight.view.HomeWeightActivity;

/**
 * Oximetry and temperature from the serial device, corrected with the stored calibration as
 * ConfiCalibracionActivity previews it, and kept on the session.
 */
public class MenuOxiTemActivity extends AbstractActivitySerialInputLanveto implements View.OnClickListener,
        AbstractActivitySerialInputLanveto.SerialValueListener {

    private TextView txtOxiOximetria, txtOxiTemperatura;
    private Button btnOxiFinalizar, btnOxiManual;
    /**
     * Loaded in onResume, so onClickFinalizar sends with the row as it stood when the screen last
     * came to the front.
     */
    private Setting setting;
    private SettingRepository settingRepository;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_oxi_tem);

        txtOxiOximetria = findViewById(R.id.txtOxiOximetria);
        txtOxiTemperatura = findViewById(R.id.txtOxiTemperatura);

        btnOxiFinalizar = findViewById(R.id.btnOxiFinalizar);
        btnOxiFinalizar.setOnClickListener(this);

        btnOxiManual = findViewById(R.id.btnOxiManual);
        btnOxiManual.setOnClickListener(this);

        settingRepository = new SettingRepository(getBaseContext());
        // Loads the stored calibration if nothing has yet.
        ConfigEnv.getInstance(getBaseContext());
        // Read once per screen: the reader is released when the screen is destroyed.
        startSerial(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setting = settingRepository.findById(1L);
        handlerHome.postDelayed(runnableHome, TIME_OUT);
    }

    @Override
    public void onGetValue(String oximetria, String temperatura) {
        // Same correction as the calibration preview: with a calibration of 0.5 and a reading of
        // 97, which is at or above the limit of 90, only 30% of the 0.5 is added, giving 97.15.
        Double oxi = UtilsHelp.validationValueFinal(Double.parseDouble(oximetria), ConfigEnv.getCalibraOximetri(), 90D);
        // Temperature goes through its own routine, with the temperature calibration and 30 as the
        // third argument.
        Double tem = UtilsHelp.validationValueFinalTemperatura(Double.parseDouble(temperatura), ConfigEnv.getCaliBraTem(), 30D);
        txtOxiOximetria.setText(oxi.toString());
        txtOxiTemperatura.setText(tem.toString());
        // Stored as floats, and each new reading overwrites the last, so Finalizar sends the
        // values shown most recently.
        CacheWeight.getInstance().getUserClient().setOximetria(oxi.floatValue());
        CacheWeight.getInstance().getUserClient().setTemperatura(tem.floatValue());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnOxiFinalizar:
                onClickFinalizar();
                break;
            case R.id.btnOxiManual:
                onClickBtnMenuGeneric(OxiTemActivity.class);
                break;
        }
    }

    private void onClickFinalizar(){
        // Maps the whole session client, with weight, blood pressure and these readings, to a
        // UserDb and merges it into the central database before the send.
        UserDb userDb  = MapperUser.clientByUserDb(CacheWeight.getInstance().getUserClient());
        DatabasesCentralHelp.getInstance().mergeUser(getBaseContext(), userDb);
        ClientApiEbvi.sendMeditionAllOne(getBaseContext(), Apis.getApiCentral(getBaseContext()), setting);
        onClickBtnMenuGeneric(HomeWeightActivity.class);
    }
}
