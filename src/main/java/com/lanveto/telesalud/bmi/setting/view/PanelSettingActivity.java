/*
 * Edits two records: the Setting row with id 1 (API key, environment, demo flag) and the admin
 * user with id 2 (password). It also shows the last connection date. onResume loads both records
 * and fills the form. The spinner and the demo switch write directly into the loaded Setting. The
 * save button checks the two text fields and then writes both records through their repositories.
 * The show-password checkbox only changes how the password field is rendered.
 */
package com.lanveto.telesalud.bmi.setting.view;

import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.lanveto.telesalud.bmi.R;
import com.lanveto.telesalud.bmi.domain.api.model.Usuario;
import com.lanveto.telesalud.bmi.domain.db.model.Setting;
import com.lanveto.telesalud.bmi.domain.db.model.UsuerAdmin;
import com.lanveto.telesalud.bmi.domain.db.repository.SettingRepository;
import com.lanveto.telesalud.bmi.domain.db.repository.UserAdminRepository;
import com.lanveto.telesalud.bmi.domain.help.UtilsHelp;
import com.lanveto.telesalud.bmi.domain.view.AbstractActivityWeight;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class PanelSettingActivity extends AbstractActivityWeight implements AdapterView.OnItemSelectedListener,
        View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private SettingRepository settingRepository;
    private UserAdminRepository userAdminRepository;
    /**
     * Both records are loaded in onResume. Listeners change them in memory, and saveConfgiSetting
     * persists them.
     */
    private Setting setting;
    private UsuerAdmin usuerAdmin;

    private Button btnSettingCancel;
    private Button btnSettingGuardar;
    private Button btnSettingConfig;

    private CheckBox chSettingShowPass;

    private EditText ediSettingPassUser;
    private EditText ediSettingApiKey;
    private TextView txtSettingDateUltimate;

    private Spinner spSettingEnv;
    private Switch swSettingIsDemo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_panel_setting);

        settingRepository = new SettingRepository(getBaseContext());
        userAdminRepository = new UserAdminRepository(getBaseContext());

        swSettingIsDemo = findViewById(R.id.swSettingIsDemo);
        swSettingIsDemo.setOnCheckedChangeListener(this);

        btnSettingCancel = findViewById(R.id.btnSettingCancel);
        btnSettingCancel.setOnClickListener(this);

        btnSettingGuardar = findViewById(R.id.btnSettingGuardar);
        btnSettingGuardar.setOnClickListener(this);

        btnSettingConfig = findViewById(R.id.btnSettingConfig);
        btnSettingConfig.setOnClickListener(this);

        chSettingShowPass = findViewById(R.id.chSettingShowPass);
        chSettingShowPass.setOnCheckedChangeListener(this);


        // FORMULARIO DE CONFIGURACIÓN ...
        ediSettingPassUser = findViewById(R.id.ediSettingPassUser);
        ediSettingApiKey = findViewById(R.id.ediSettingApiKey);

        txtSettingDateUltimate = findViewById(R.id.txtSettingDateUltimate);

        spSettingEnv = findViewById(R.id.spCalibracionEnv);

        // Same spinner list as the other configuration screen. Entry positions must match what
        // UtilsHelp.selectEnvToInteger returns.
        List<Usuario> envSelects = new ArrayList<Usuario>();
        envSelects.add(new Usuario(0, "Seleccione Env", ""));
        envSelects.add(new Usuario(1, "DEVELOP", ""));
        envSelects.add(new Usuario(2, "QA", ""));
        envSelects.add(new Usuario(3, "PROD", ""));

        ArrayAdapter<Usuario> arrayAdapter = new ArrayAdapter<Usuario>(this, R.layout.support_simple_spinner_dropdown_item, envSelects);
        spSettingEnv.setAdapter(arrayAdapter);
        spSettingEnv.setOnItemSelectedListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();

        setting = settingRepository.findById(1L);
        // The admin record is always the one with id 2.
        usuerAdmin = userAdminRepository.findById(2L);

        ediSettingApiKey.setText(setting.getApikey());
        spSettingEnv.setSelection(UtilsHelp.selectEnvToInteger(setting.getEnv()));
        // setChecked fires onCheckedChanged when the state differs, which copies the same value
        // back into setting through setDemo.
        swSettingIsDemo.setChecked(setting.isDemo());
        txtSettingDateUltimate.setText(setting.getDateConnection());
        ediSettingPassUser.setText(usuerAdmin.getPassword());

    }

    /**
     * Writing the whole Setting also saves the environment and demo flag that the spinner and
     * switch listeners already put on it. Leaving without saving drops those edits, because the
     * next onResume reloads from the repository.
     */
    private void saveConfgiSetting(){
        /*
         * Esta funcionalidad se ejecuta cuando se va modificar la configuracion *
         */
        String apikey = ediSettingApiKey.getText().toString();
        String passUser = ediSettingPassUser.getText().toString();

        // Both fields are required. If either is empty, nothing is written and the screen stays
        // open.
        if(passUser.isEmpty() || apikey.isEmpty()){
            Toast.makeText(getBaseContext(), "Los Datos son requeridos", Toast.LENGTH_LONG).show();
        } else {
            setting.setApikey(apikey);
            // update returns the stored object, which replaces the field. The same happens for the
            // admin user below.
            setting = settingRepository.update(setting, 1L);

            usuerAdmin.setPassword(passUser);
            usuerAdmin = userAdminRepository.update(usuerAdmin, 2L);

            Toast.makeText(getBaseContext(), "Se Guarda con exito", Toast.LENGTH_LONG).show();
            // Navigation happens only after both records are saved.
            onClickBtnMenuGeneric(SettingActivity.class);
        }
    }


    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        final Usuario usuario = ((Usuario)spSettingEnv.getAdapter().getItem(i));

        setting.setEnv(usuario.getName());
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // Cancel discards the in-memory edits and returns to SettingActivity.
            case R.id.btnSettingCancel:
                onClickBtnMenuGeneric(SettingActivity.class);
                break;
            case R.id.btnSettingGuardar:
                saveConfgiSetting();
                break;
            default:
                break;
        }

    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (compoundButton.getId()){
            case R.id.chSettingShowPass:
                // Checked shows the password as plain text, and unchecked masks it again.
                if(isChecked){
                    ediSettingPassUser.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    ediSettingPassUser.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
            case R.id.swSettingIsDemo:
                // The flag is only set in memory here. It is saved when the save button is
                // pressed.
                setting.setDemo(isChecked);
                break;
            default:
                break;
        }
    }
}
