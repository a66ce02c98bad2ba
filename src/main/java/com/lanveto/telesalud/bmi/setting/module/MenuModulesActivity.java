/*
 * Shows three switches that turn measurement modules on or off and saves every change. onCreate
 * binds the switches and the back button and registers this activity as their listener. onResume
 * sets each switch from ConfigEnv's getModuleDisable() values. Each toggle goes through selectSw,
 * which loads the named Module from ConfigEnv, stores its new status through ModuleRepository and
 * then calls ConfigEnv.configModules().
 */
package com.lanveto.telesalud.bmi.setting.module;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.lanveto.telesalud.bmi.R;
import com.lanveto.telesalud.bmi.domain.config.ConfigEnv;
import com.lanveto.telesalud.bmi.domain.config.ModuleConfig;
import com.lanveto.telesalud.bmi.domain.db.model.Module;
import com.lanveto.telesalud.bmi.domain.db.repository.ModuleRepository;
import com.lanveto.telesalud.bmi.domain.view.AbstractActivityWeight;
import com.lanveto.telesalud.bmi.setting.view.SettingActivity;

public class MenuModulesActivity extends AbstractActivityWeight implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    private ModuleRepository moduleRepository;

    private Switch swModuleTenciometro;
    private Switch swModuleOximetria;
    private Switch swModuleArea;

    private Button btnModuleRegresar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_modules);

        moduleRepository = new ModuleRepository(getApplicationContext());

        swModuleTenciometro = findViewById(R.id.swModuleTenciometro);
        swModuleTenciometro.setOnCheckedChangeListener(this);

        swModuleOximetria = findViewById(R.id.swModuleOximetria);
        swModuleOximetria.setOnCheckedChangeListener(this);

        swModuleArea = findViewById(R.id.swModuleArea);
        swModuleArea.setOnCheckedChangeListener(this);

        btnModuleRegresar = findViewById(R.id.btnModuleRegresar);
        btnModuleRegresar.setOnClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Listeners are already attached, so setChecked fires onCheckedChanged whenever the stored
        // value differs from the switch's current state, and that writes the value back through
        // selectSw.
        swModuleTenciometro.setChecked(ConfigEnv.getInstance(getBaseContext()).getModuleDisable().getTesiometro());
        swModuleOximetria.setChecked(ConfigEnv.getInstance(getBaseContext()).getModuleDisable().getOximetria());
        swModuleArea.setChecked(ConfigEnv.getInstance(getBaseContext()).getModuleDisable().getArea());

    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Maps the switch id to a module name. The first switch passes the literal
        // "CARDIOVASCULAR" while the others use ModuleConfig constants. Each name must resolve to
        // a Module in getModuleConfig, because selectSw dereferences the result without a null
        // check.
        switch (compoundButton.getId()) {
            case R.id.swModuleTenciometro:
                selectSw(isChecked, "CARDIOVASCULAR");
                break;
            case R.id.swModuleOximetria:
                selectSw(isChecked, ModuleConfig.OXIMETRO);
                break;
            case R.id.swModuleArea:
                selectSw(isChecked, ModuleConfig.AREA);
                break;
            default:
                break;
        }
    }

    /**
     * The Module comes from ConfigEnv's in-memory configuration, gets its status changed and is
     * written back by id.
     */
    private void selectSw(Boolean isEnable, String moduleName){
        Module module = ConfigEnv.getInstance(getBaseContext()).getModuleConfig(moduleName);

        module.setStatus(isEnable);
        moduleRepository.update(module, module.getId().longValue());

        // Runs only after the repository update, so configModules sees the status that was just
        // stored.
        ConfigEnv.configModules();
    }

    @Override
    public void onClick(View view) {
        onClickBtnMenuGeneric(SettingActivity.class);
    }
}
