/*
 * Lists calibration rows by name and opens the editing screen for the chosen one. onResume
 * rebuilds the list from the repository each time the screen returns, so values saved on
 * ConfiCalibracionActivity show after coming back. The loaded rows are kept in calibraciones and
 * looked up by position when an item is tapped.
 */
package com.lanveto.telesalud.bmi.setting.calibracion;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.lanveto.telesalud.bmi.R;
import com.lanveto.telesalud.bmi.domain.db.model.Calibracion;
import com.lanveto.telesalud.bmi.domain.db.repository.CalibracionRepository;
import com.lanveto.telesalud.bmi.domain.view.AbstractActivityWeight;
import com.lanveto.telesalud.bmi.setting.view.SettingActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the calibracion rows; choosing one opens ConfiCalibracionActivity for it.
 */
public class PanelCalibracionActivity extends AbstractActivityWeight implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    private ListView listCalibracion;
    private Button btnCalibracionRegresar;
    private CalibracionRepository calibracionRepository;
    /**
     * Same order as the adapter's names, which is what lets onItemClick index it by list position.
     */
    private List<Calibracion> calibraciones;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_panel_calibracion);

        calibracionRepository = new CalibracionRepository(getBaseContext());

        listCalibracion = findViewById(R.id.listCalibracion);
        listCalibracion.setOnItemClickListener(this);

        btnCalibracionRegresar = findViewById(R.id.btnCalibracionRegresar);
        btnCalibracionRegresar.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh list on each resume, and the adapter is replaced rather than updated.
        calibraciones = calibracionRepository.findAll();
        List<String> names = new ArrayList<>();
        for (Calibracion calibracion : calibraciones){
            names.add(calibracion.getName());
        }
        listCalibracion.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Calibracion calibracion = calibraciones.get(position);
        Bundle bundle = new Bundle();
        // ConfiCalibracionActivity reads these two extras; for the first seeded row they carry
        // OXIMETRIA and 1.
        bundle.putString("calibration", calibracion.getName());
        bundle.putInt("idCalibracion", calibracion.getId());
        onClickBtnMenuGeneric(ConfiCalibracionActivity.class, bundle);
    }

    /**
     * Only the back button registers this listener, so every click here returns to the settings
     * menu.
     */
    @Override
    public void onClick(View v) {
        onClickBtnMenuGeneric(SettingActivity.class);
    }
}
