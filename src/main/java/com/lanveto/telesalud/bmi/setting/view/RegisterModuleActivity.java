/*
 * Registers this device with a central service, using the stored Setting row with id 1 as its
 * state. onResume shows a masked IMEI and, if a key is already stored, locks the key field with
 * that key shown. A tap on register copies the key and a fixed flow type into the in-memory
 * Setting and sends an EvbiRequest through ClientApiEbvi. The answer comes back through one of
 * three callbacks: success, a refusal from the service, or a network failure. Only the success and
 * refusal callbacks write to the database, and all three re-enable the register button.
 */
package com.lanveto.telesalud.bmi.setting.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.lanveto.telesalud.bmi.R;
import com.lanveto.telesalud.bmi.domain.api.Apis;
import com.lanveto.telesalud.bmi.domain.api.client.ClientApiEbvi;
import com.lanveto.telesalud.bmi.domain.api.model.EvbiRequest;
import com.lanveto.telesalud.bmi.domain.api.model.ResposnseIMC;
import com.lanveto.telesalud.bmi.domain.config.ConfigEnv;
import com.lanveto.telesalud.bmi.domain.db.model.Setting;
import com.lanveto.telesalud.bmi.domain.db.repository.SettingRepository;
import com.lanveto.telesalud.bmi.domain.help.UtilsOrusDate;
import com.lanveto.telesalud.bmi.domain.view.AbstractActivityWeight;

/**
 * The activity is its own click listener and its own API callback, so onCreate must wire both
 * before any request is sent.
 */
public class RegisterModuleActivity extends AbstractActivityWeight implements View.OnClickListener, ClientApiEbvi.ResponseApiCallback{

    private Button btnRegisterModuleCancel,btnRegisterModuleRegister;
    private EditText ediRegiterModuleImei, ediRegisterModuleApiKey;
    private ClientApiEbvi clientApiEbvi;
    private SettingRepository settingRepository;
    /**
     * Holds row 1 as loaded in onResume; onClickRegsiter edits it and the callbacks save or
     * replace it.
     */
    private Setting setting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_module);

        btnRegisterModuleCancel = findViewById(R.id.btnRegisterModuloCancel);
        btnRegisterModuleCancel.setOnClickListener(this);

        btnRegisterModuleRegister = findViewById(R.id.btnRegisterModuleRegistro);
        btnRegisterModuleRegister.setOnClickListener(this);

        ediRegiterModuleImei = findViewById(R.id.ediRegiterModuleImei);
        ediRegisterModuleApiKey = findViewById(R.id.ediRegisterModuleApiKey);

        clientApiEbvi = new ClientApiEbvi();
        clientApiEbvi.setResponseApiCallback(this);
        settingRepository = new SettingRepository(getBaseContext());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The IMEI field is display-only; onClickRegsiter reads the real IMEI from ConfigEnv again
        // instead of from this field.
        ediRegiterModuleImei.setEnabled(false);

        ///MASCARA DE IMEI
        String mask = "**********";
        String imei=ConfigEnv.getIMEI(getApplicationContext());
        // Keeps only the last three characters, so an IMEI ending in 789 is shown as ten asterisks
        // followed by 789, 13 characters in all.
        String lastDignit= imei.substring(imei.length()-3);
        mask = mask +lastDignit;
        ediRegiterModuleImei.setText(mask);


        setting = settingRepository.findById(1L);

        // A stored, non-empty key is shown and locked, so a registered device cannot type a new
        // key here; with no key the field stays editable.
        if(setting.getKey()!=null && !setting.getKey().isEmpty()){
            ediRegisterModuleApiKey.setText(setting.getKey());
            ediRegisterModuleApiKey.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnRegisterModuleRegistro:
                onClickRegsiter();
                break;
            case R.id.btnRegisterModuloCancel:
                onClickBtnMenuGeneric(SettingActivity.class);

                break;
        }
    }

    private void onClickRegsiter() {

        // Surrounding spaces are trimmed, so a key of only spaces counts as empty and the request
        // is not sent.
        String key = ediRegisterModuleApiKey.getText().toString().trim();
        String imei = ConfigEnv.getIMEI(getApplicationContext());
        String tipe = "UNIFICADO";

        // These values change only the in-memory object. They are saved only on success; a
        // refusal reloads the stored row, so the refused key is not kept.
        setting.setFlujo(tipe);
        setting.setKey(key);

        if(!key.isEmpty() && !imei.isEmpty() && !tipe.isEmpty()){
            EvbiRequest evbiRequest = new EvbiRequest();
            // The prefix is added only to the request, so a typed key of abc is sent as AO-abc
            // while the Setting keeps abc.
            evbiRequest.setKey("AO-"+key);
            evbiRequest.setImei(imei);
            evbiRequest.setTipo(tipe);
            //Send Plataforma
            btnRegisterModuleRegister.setEnabled(false);
            btnRegisterModuleRegister.setText("Enviando datos. Espere ...");
            clientApiEbvi.registerModule(getBaseContext(),Apis.getApiCentral(getBaseContext()),evbiRequest);
        }else{
            Toast.makeText(getBaseContext(),"Los Datos son requeridos",Toast.LENGTH_LONG).show();

        }

    }

    @Override
    public void onResponseSussesApiMessage(ResposnseIMC resposnseIMC) {

        // The connection date and the service's response code go into the Setting edited by
        // onClickRegsiter, so the key and flow type are saved in the same update.
        setting.setDateConnection(UtilsOrusDate.DateNowToString());
        setting.setCodeResponse(resposnseIMC.getCodigoRespuesta());
        // The row returned by update replaces the field, so later edits start from the saved
        // state.
        setting = settingRepository.update(setting,1L);


        getAlert(this,"Alerta","Registro Exitoso.",null,false)
                .setPositiveButton("Continuar", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onClickBtnMenuGeneric(SettingActivity.class);
                    }
                })
                .show();

        ConfigEnv.getInstance(getBaseContext());
        ConfigEnv.setConfigEnv();

        // Restores the label and enabled state changed in onClickRegsiter, after the alert has
        // been shown.
        btnRegisterModuleRegister.setText("REGISTRAR MODULO");
        btnRegisterModuleRegister.setEnabled(true);
    }

    @Override
    public void onResponseFailApi(String message, ResposnseIMC resposnseIMC) {
        // Reading row 1 again drops the unsaved key and flow type that onClickRegsiter set.
        setting = settingRepository.findById(1L);
        // The failure code is saved only when the reply has one and the current code is neither
        // null nor "0000". A null or "0000" code is left as it is.
        if(resposnseIMC != null && !(setting.getCodeResponse() == null || setting.getCodeResponse().equals("0000"))){
            setting.setCodeResponse(resposnseIMC.getCodigoRespuesta());
            setting = settingRepository.update(setting,1L);
        }


        btnRegisterModuleRegister.setText("REGISTRAR MODULO");
        btnRegisterModuleRegister.setEnabled(true);
        getAlert(this,"Alerta",message,null,true).show();

    }

    @Override
    public void onFailnoRed(String message) {
        // A network failure leaves the database alone; only the button is restored and the message
        // is shown.
        btnRegisterModuleRegister.setText("REGISTRAR MODULO");
        btnRegisterModuleRegister.setEnabled(true);
        getAlert(this,"Alerta",message,null,true).show();
    }
}
