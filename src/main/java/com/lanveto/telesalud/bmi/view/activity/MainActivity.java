/*
 * Shows which base URL ConfigEnv resolves and whether ClientApiEbvi reports a network; the back
 * button returns to the settings menu.
 */
package com.lanveto.telesalud.bmi.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanveto.telesalud.bmi.R;
import com.lanveto.telesalud.bmi.domain.api.client.ClientApiEbvi;
import com.lanveto.telesalud.bmi.domain.config.ConfigEnv;
import com.lanveto.telesalud.bmi.domain.view.AbstractActivityWeight;
import com.lanveto.telesalud.bmi.setting.view.SettingActivity;

/**
 * Connection test: shows the base URL in use and whether the network check passes.
 */
public class MainActivity extends AbstractActivityWeight implements View.OnClickListener {

    private TextView txtMainUrl, txtMainEstado;
    private Button btnMainRegresar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        txtMainUrl = findViewById(R.id.txtMainUrl);
        txtMainEstado = findViewById(R.id.txtMainEstado);

        btnMainRegresar = findViewById(R.id.btnMainRegresar);
        btnMainRegresar.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        // Read on every resume, so an environment changed in settings shows on return. Per
        // ConfigEnvTest, PROD outside demo gives the production URL, PROD in demo or an unknown
        // env gives the develop URL, and LOC gives the local service.
        super.onResume();
        txtMainUrl.setText(ConfigEnv.getInstance(getBaseContext()).getBaseUrl());
        // Only a boolean is checked, so the screen shows one of two fixed texts.
        if(ClientApiEbvi.isRed(getBaseContext())){
            txtMainEstado.setText("Conexión exitosa");
        }else{
            txtMainEstado.setText("Sin conexión");
        }
    }

    @Override
    public void onClick(View v) {
        onClickBtnMenuGeneric(SettingActivity.class);
    }
}
