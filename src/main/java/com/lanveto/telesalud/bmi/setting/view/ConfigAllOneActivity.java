/*
 * Edits the single Setting row with id 1, which holds a key built from a fixed prefix plus user
 * text, an API key, the value from getMacAddress() and an environment picked from a spinner.
 * onResume loads the row and fills the form. The spinner listener writes the environment name
 * straight into the loaded Setting. The sync button validates the fields, copies the key and API
 * key into that object and disables itself with a waiting label. The ClienteApiCentral callbacks
 * record the connection date and response code, save the row, show an alert and restore the
 * button.
 */
package com.lanveto.telesalud.bmi.setting.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.lanveto.telesalud.bmi.R;
import com.lanveto.telesalud.bmi.domain.api.client.ClienteApiCentral;
import com.lanveto.telesalud.bmi.domain.api.model.ResposnseIMC;
import com.lanveto.telesalud.bmi.domain.api.model.Usuario;
import com.lanveto.telesalud.bmi.domain.config.ConfigEnv;
import com.lanveto.telesalud.bmi.domain.db.model.Setting;
import com.lanveto.telesalud.bmi.domain.db.repository.SettingRepository;
import com.lanveto.telesalud.bmi.domain.help.UtilsHelp;
import com.lanveto.telesalud.bmi.domain.help.UtilsOrusDate;
import com.lanveto.telesalud.bmi.domain.view.AbstractActivityWeight;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class ConfigAllOneActivity extends AbstractActivityWeight implements View.OnClickListener,
        ClienteApiCentral.ResponseSussesApiCallback, AdapterView.OnItemSelectedListener{

    /**
     * This activity implements ClienteApiCentral.ResponseSussesApiCallback, so responses arrive in
     * onResponseSussesApiMessage, onResponseFailApi and onFailnoRed.
     */
    private ClienteApiCentral clienteApiCentral;
    private SettingRepository settingRepository;
    /**
     * Loaded in onResume. The spinner listener and the API callbacks change this object, so they
     * assume onResume has already run.
     */
    private Setting setting;

    private Button btnConfigCancelar;
    private Button btnConfigSincronizacion;

    private ImageView icoBntLoadMac;

    private TextView ediConfigMac;
    private EditText ediConfigKey;
    private EditText ediConfigApiKey;
    private Spinner spConfigEnv;
    private TextView txtConfigPrefijo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config_all_one);

        settingRepository = new SettingRepository(getBaseContext());

        btnConfigCancelar = findViewById(R.id.btnConfigCancelar);
        btnConfigCancelar.setOnClickListener(this);

        btnConfigSincronizacion = findViewById(R.id.btnConfigSincronizacion);
        btnConfigSincronizacion.setOnClickListener(this);

        icoBntLoadMac = findViewById(R.id.icoBntShowConfig);
        icoBntLoadMac.setOnClickListener(this);

        ediConfigMac = findViewById(R.id.ediConfigMac);
        ediConfigApiKey = findViewById(R.id.editConfigApiKey);
        ediConfigKey = findViewById(R.id.ediConfigKey);

        txtConfigPrefijo = findViewById(R.id.txtConfigPrefijo);

        /**
         * CLIENTE API CENTRAL
         **/
        clienteApiCentral = new ClienteApiCentral();

        spConfigEnv = findViewById(R.id.spConfigEnv);
        // Each entry's id equals its spinner position, and position 0 is a placeholder.
        // UtilsHelp.selectEnvToInteger must return positions in this same order for onResume to
        // select the right entry.
        List<Usuario> envSelects = new ArrayList<Usuario>();

        envSelects.add(new Usuario(0, "Seleccione Env", ""));
        envSelects.add(new Usuario(1, "DEVELOP", ""));
        envSelects.add(new Usuario(2, "QA", ""));
        envSelects.add(new Usuario(3, "PROD", ""));

        ArrayAdapter<Usuario> arrayAdapter = new ArrayAdapter<Usuario>(this, R.layout.support_simple_spinner_dropdown_item, envSelects);
        spConfigEnv.setAdapter(arrayAdapter);
        spConfigEnv.setOnItemSelectedListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();

        setting = settingRepository.findById(1L);

        // Once a key is stored, the key field is disabled and the stored key can no longer be
        // edited here.
        isSelectKey(setting.getKey());

        String prefiijo = txtConfigPrefijo.getText().toString();
        String key = "";

        // Strips the on-screen prefix from the stored key for display. For example, prefix "AB"
        // and stored "AB123" show "123". replace removes every occurrence, so "AB12AB" shows "12".
        // A null or empty key is passed through unchanged.
        if (setting.getKey() != null && !setting.getKey().isEmpty()){
            key = setting.getKey().replace(prefiijo,"");
        } else {
            key = setting.getKey();
        }

        ediConfigApiKey.setText(setting.getApikey());
        ediConfigKey.setText(key);
        spConfigEnv.setSelection(UtilsHelp.selectEnvToInteger(setting.getEnv()));

        // Also called from the MAC icon click, so the field is refreshed on every resume.
        setMacText();

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btnConfigCancelar:
                onClickBtnMenuGeneric(SettingActivity.class);

                break;
            case R.id.btnConfigSincronizacion:
                /**
                 * Guardar la clave y el api key en la configuracion.
                 **/
                saveConfgiSetting();

                break;
            case R.id.icoBntShowConfig:
                /**
                 * Obtener y mostrar le Mac del dispositivo
                 **/
                setMacText();

                break;
            default:
                break;
        }
    }

    private void saveConfgiSetting(){

        // The button is disabled first to block repeat taps. It is re-enabled on a validation
        // failure or in any of the three API callbacks.
        btnConfigSincronizacion.setEnabled(false);

        // The prefix is always prepended, so key is empty only when both the prefix and the typed
        // text are empty.
        String key = txtConfigPrefijo.getText().toString() + ediConfigKey.getText().toString();
        String mac = ediConfigMac.getText().toString();
        String apikey = ediConfigApiKey.getText().toString();

        if(key.isEmpty() || mac.isEmpty() || apikey.isEmpty()){
            Toast.makeText(getBaseContext(), "Los Datos son requeridos", Toast.LENGTH_LONG).show();
            btnConfigSincronizacion.setEnabled(true);
        } else {
            // These values change only the in-memory Setting. The row is written to the repository
            // in the API callbacks.
            setting.setKey(key);

            setting.setApikey(apikey);

            // This label stays until a callback resets it to "REGISTRAR CENTRAL DE VIDA".
            btnConfigSincronizacion.setText("Enviando datos. Espere ...");

        }
    }

    private void setMacText(){
        String mac = getMacAddress();
        ediConfigMac.setText(mac);

        isMacSelect(mac);
    }

    /**
     * Once a MAC is shown, the reload icon is disabled. Nothing in this class enables it again.
     */
    private void isMacSelect(String mac){
        if(mac != null && !mac.isEmpty()){
            icoBntLoadMac.setEnabled(false);
        }
    }

    private void isSelectKey(String key){
        if(key != null && !key.isEmpty()){
            ediConfigKey.setEnabled(false);
        }
    }

    @Override
    public void onResponseSussesApiMessage(ResposnseIMC resposnseIMC){
        // Stamps the current date and the returned code, then saves. The repository's result
        // replaces the field so later edits use the stored copy.
        setting.setDateConnection(UtilsOrusDate.DateNowToString());
        setting.setCodeResponse(resposnseIMC.getCodigoRespuesta());
        setting = settingRepository.update(setting, 1L);

        // The dialog is not cancelable. "Continuar" moves to PanelSettingActivity.
        getAlert(this, "Alerta", resposnseIMC.getRespuesta().toString(), null, false)
                .setPositiveButton("Continuar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                onClickBtnMenuGeneric(PanelSettingActivity.class);
            }
        }).show();

        // ACTUALIZA LA CONFIGURACION
        ConfigEnv.getInstance(getBaseContext());
        // Runs after getInstance has created or fetched the singleton, so the static refresh has
        // an instance to work on.
        ConfigEnv.setConfigEnv();

        btnConfigSincronizacion.setText("REGISTRAR CENTRAL DE VIDA");
        btnConfigSincronizacion.setEnabled(true);
    }

    @Override
    public void onResponseFailApi(String message, ResposnseIMC resposnseIMC) {
        // The new code is stored only when the saved code is non-null and not "0000". For example,
        // a saved "0000" is kept after a failure, and a saved "0105" is replaced by the returned
        // code.
        if (setting.getCodeResponse()!= null && !setting.getCodeResponse().equals("0000")){
            setting.setCodeResponse(resposnseIMC.getCodigoRespuesta());
            setting = settingRepository.update(setting, 1L);
        }
        getAlert(this, "Alerta", message, null, true).show();

        btnConfigSincronizacion.setText("REGISTRAR CENTRAL DE VIDA");
        btnConfigSincronizacion.setEnabled(true);
    }

    @Override
    public void onFailnoRed(String message) {
        // On a network failure nothing is stored. The method only shows an alert and restores the
        // button.
        getAlert(this, "Alerta", message, null, true).show();

        btnConfigSincronizacion.setText("REGISTRAR CENTRAL DE VIDA");
        btnConfigSincronizacion.setEnabled(true);
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Uses the adapter entry at position i. The environment saved is whatever getName()
        // returns for it, including the placeholder's name if position 0 is picked.
        final Usuario usuario = ((Usuario)spConfigEnv.getAdapter().getItem(i));

        setting.setEnv(usuario.getName());
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

}
