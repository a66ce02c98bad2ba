/*
 * Lets the user pick a work area from a fixed spinner list before weighing. The spinner listener
 * keeps the chosen name in areaSelect. The Continue button stores that name on the shared
 * CacheWeight user, then opens weighing if an email is already cached, or the email-and-weight
 * profile screen if not. On resume the cached area is first set to "NA", and when
 * viewOnModuleDisable returns true for the area module setting, that value stays and this screen
 * hands off.
 */
package com.lanveto.telesalud.bmi.weight.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import com.lanveto.telesalud.bmi.R;
import com.lanveto.telesalud.bmi.domain.CacheWeight;
import com.lanveto.telesalud.bmi.domain.config.ConfigEnv;
import com.lanveto.telesalud.bmi.domain.config.ModuleConfig;
import com.lanveto.telesalud.bmi.domain.view.AbstractActivityWeight;
import com.lanveto.telesalud.bmi.weight.domain.model.GeneroSelect;

import java.util.ArrayList;
import java.util.List;

public class RegisterUserProfileAreaActivity extends AbstractActivityWeight implements View.OnClickListener{


    private Button btnContinuar;
    private Spinner spArea;
    private String areaSelect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_user_profile_area);
        this.btnContinuar = findViewById(R.id.btnContinuarArea);
        this.btnContinuar.setOnClickListener(this::onClick);
        this.spArea = findViewById(R.id.spAreaArea);

        List<GeneroSelect> areaSelects = new ArrayList<>();
        // Item ids match list positions, and position 0 is the placeholder prompt that onClick
        // rejects.
        areaSelects.add(new GeneroSelect(0, "Seleccione.", ""));
        areaSelects.add(new GeneroSelect(1, "Agro", ""));
        areaSelects.add(new GeneroSelect(2, "Bodega", ""));
        areaSelects.add(new GeneroSelect(3, "Espacio Corporativo", ""));
        areaSelects.add(new GeneroSelect(4, "Flota Primaria", ""));
        areaSelects.add(new GeneroSelect(5, "Planta", ""));
        areaSelects.add(new GeneroSelect(6, "Ventas", ""));

       ArrayAdapter<GeneroSelect> arrayAdapter = new ArrayAdapter<GeneroSelect>(this, R.layout.support_simple_spinner_dropdown_item, areaSelects);

        this.spArea.setAdapter(arrayAdapter);
        this.spArea.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner position indexes the list directly, so position 5 stores "Planta"
                // and position 0 stores the placeholder.
                areaSelect = areaSelects.get(position).getName();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        ModuleConfig moduleConfig = ConfigEnv.getInstance(getApplicationContext()).getModuleDisable();
        // "NA" is written before the module check, so it remains the area if this screen is
        // bypassed or left without pressing Continue; a valid Continue tap overwrites it.
        CacheWeight.getInstance().getUserClient().setArea("NA");
        if(viewOnModuleDisable(moduleConfig.getArea(), InitWeigthActivity.class)) return;
    }

    @Override
    public void onClick(View view) {
        // The placeholder name is rejected, as is an empty name.
        if(this.areaSelect.isEmpty() || this.areaSelect.equals("Seleccione.")){
            Toast.makeText(getBaseContext(),"Debes Seleccionar un Area", Toast.LENGTH_LONG).show();
            return;
        }
        CacheWeight.getInstance().getUserClient().setArea(this.areaSelect);
        String email = CacheWeight.getInstance().getUserClient().getEmail();
        // A cached non-empty email skips the email screen and goes straight to weighing; otherwise
        // the email-and-weight screen opens.
        if(email != null && !email.isEmpty()){
            Intent intend = new Intent(getBaseContext(), InitWeigthActivity.class);
            intend.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                    Intent.FLAG_ACTIVITY_NEW_TASK);

            startActivity(intend);
        }else {

            Intent intend = new Intent(getBaseContext(), UserProfileEmailAndWeightActivity.class);
            intend.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                    Intent.FLAG_ACTIVITY_NEW_TASK);

            startActivity(intend);
        }

    }
}
