/*
 * Lists the modules returned by the repository and saves a toggled module back to it, then reruns
 * module configuration through ConfigEnv. onCreate wires the views and builds the repository;
 * onResume reloads the list and attaches a fresh adapter each time the screen becomes visible; the
 * cancel button goes back to the settings screen.
 */
package com.lanveto.telesalud.bmi.setting.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.lanveto.telesalud.bmi.R;
import com.lanveto.telesalud.bmi.domain.config.ConfigEnv;
import com.lanveto.telesalud.bmi.domain.db.model.Module;
import com.lanveto.telesalud.bmi.domain.db.repository.ModuleRepository;
import com.lanveto.telesalud.bmi.domain.view.AbstractActivityWeight;
import com.lanveto.telesalud.bmi.setting.adapter.ModuloAdapter;

import java.util.List;

public class EnableModuleActivity extends AbstractActivityWeight implements View.OnClickListener,
        ModuloAdapter.OnSwitchCheckedChangeListener {

    private ModuloAdapter moduloAdapter;

    /**
     * Static, so all instances share it; each onCreate replaces it with one built on the
     * application context.
     */
    private static ModuleRepository moduleRepository;
    private Button btnEnableModuleCancel;
    private RecyclerView recViewEnableModule;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enable_module);

        btnEnableModuleCancel = findViewById(R.id.btnEnableModuleCancel);
        btnEnableModuleCancel.setOnClickListener(this);

        moduleRepository = new ModuleRepository(getApplicationContext());

        recViewEnableModule = findViewById(R.id.recViewEnableModule);
        recViewEnableModule.setLayoutManager(new LinearLayoutManager(this));

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloading here rather than in onCreate lets the list reflect changes made while the
        // screen was away.
        List<Module> listModule = moduleRepository.findAll();

        // The activity implements the adapter's switch listener, so toggles reach
        // onSwitchCheckedChange.
        moduloAdapter = new ModuloAdapter(this, listModule, this);
        recViewEnableModule.setAdapter(moduloAdapter);

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnEnableModuleCancel) {
            onClickBtnMenuGeneric(SettingActivity.class);
        }
    }

    @Override
    public void onSwitchCheckedChange(Module modulo, boolean isChecked) {
        // The update runs first, so configModules runs after the change is stored.
        moduleRepository.update(modulo, modulo.getId().longValue());
        ConfigEnv.getInstance(getApplicationContext());
        ConfigEnv.configModules();
    }
}
