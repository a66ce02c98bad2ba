/*
 * Acts as a settings menu: each of five buttons opens a different activity by passing its class to
 * onClickBtnMenuGeneric. The buttons lead to a connection test, module registration, module
 * enabling, calibration, and the weight home screen, which serves as logout. onResume reloads the
 * Setting row with id 1, the same single row that the registration screen reads and writes.
 * Nothing on this screen changes that row.
 */
package com.lanveto.telesalud.bmi.setting.view;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.lanveto.telesalud.bmi.R;
import com.lanveto.telesalud.bmi.domain.db.model.Setting;
import com.lanveto.telesalud.bmi.domain.db.repository.SettingRepository;
import com.lanveto.telesalud.bmi.domain.view.AbstractActivityWeight;
import com.lanveto.telesalud.bmi.setting.calibracion.PanelCalibracionActivity;
import com.lanveto.telesalud.bmi.view.activity.MainActivity;
import com.lanveto.telesalud.bmi.weight.view.HomeWeightActivity;

public class SettingActivity extends AbstractActivityWeight implements View.OnClickListener {

    private Button btnTestConnection, btnRegisterModule, btnSettingEnableModule, btnCalibrar, btnMenuLogout;
    private SettingRepository settingRepository;
    private Setting setting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        settingRepository = new SettingRepository(getBaseContext());

        btnTestConnection = findViewById(R.id.btnTestConnection);
        btnTestConnection.setOnClickListener(this);

        btnRegisterModule = findViewById(R.id.btnRegisterModule);
        btnRegisterModule.setOnClickListener(this);

        btnSettingEnableModule = findViewById(R.id.btnSettingEnableModule);
        btnSettingEnableModule.setOnClickListener(this);

        btnCalibrar = findViewById(R.id.btnMenuCalibrar);
        btnCalibrar.setOnClickListener(this);

        btnMenuLogout = findViewById(R.id.btnMenuLogout);
        btnMenuLogout.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Row 1 is read again on each resume, so values saved on another screen, such as by
        // RegisterModuleActivity, are current when the user returns here.
        setting = settingRepository.findById(1L);
    }

    @Override
    public void onClick(View v) {
        // The ids must match the buttons wired in onCreate; a click from any other view matches no
        // case and does nothing.
        switch (v.getId()){
            case R.id.btnTestConnection:
                onClickBtnMenuGeneric(MainActivity.class);
                break;
            case R.id.btnRegisterModule:
                onClickBtnMenuGeneric(RegisterModuleActivity.class);
                break;
            case R.id.btnSettingEnableModule:
                onClickBtnMenuGeneric(EnableModuleActivity.class);
                break;
            case R.id.btnMenuCalibrar:
                onClickBtnMenuGeneric(PanelCalibracionActivity.class);
                break;
            case R.id.btnMenuLogout:
                onClickBtnMenuGeneric(HomeWeightActivity.class);
                break;

        }

    }
}
