/*
 * Collects systolic, diastolic and pulse from three text fields, writes them as floats onto the
 * CacheWeight session client and moves on to HomeOximetriaTemperaturaActivity. onResume schedules
 * runnableHome after TIME_OUT each time the screen comes back.
 */
package com.lanveto.telesalud.bmi.tenciometro.view;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.lanveto.telesalud.bmi.R;
import com.lanveto.telesalud.bmi.domain.CacheWeight;
import com.lanveto.telesalud.bmi.domain.view.AbstractActivityWeight;
import com.lanveto.telesalud.bmi.oximetria.view.HomeOximetriaTemperaturaActivity;
import com.lanveto.telesalud.bmi.weight.domain.model.UserClient;

/**
 * Blood pressure step: systolic, diastolic and pulse are typed in and kept on the session.
 */
public class InitTenciometroActivity extends AbstractActivityWeight implements View.OnClickListener {

    private EditText editTextSistolica, editTextDiastolica, editTextRitmo;
    private Button btnTenciometroContinuar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_init_tenciometro);

        editTextSistolica = findViewById(R.id.editTextSistolica);
        editTextDiastolica = findViewById(R.id.editTextDiastolica);
        editTextRitmo = findViewById(R.id.editTextRitmo);

        btnTenciometroContinuar = findViewById(R.id.btnTenciometroContinuar);
        btnTenciometroContinuar.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        handlerHome.postDelayed(runnableHome, TIME_OUT);
    }

    @Override
    public void onClick(View v) {
        // Trimmed so that a field holding only spaces counts as empty.
        String sistolica = editTextSistolica.getText().toString().trim();
        String diastolica = editTextDiastolica.getText().toString().trim();
        String ritmo = editTextRitmo.getText().toString().trim();
        // All three are required; if any one is blank the toast shows and nothing on the session
        // changes.
        if(sistolica.isEmpty() || diastolica.isEmpty() || ritmo.isEmpty()){
            Toast.makeText(getBaseContext(),"Los Datos son requeridos",Toast.LENGTH_LONG).show();
            return;
        }
        UserClient userClient = CacheWeight.getInstance().getUserClient();
        // Unlike the weight screen, no comma is swapped for a point here: the trimmed text goes to
        // Float.parseFloat as typed, so "120" becomes 120.0.
        userClient.setSistolica(Float.parseFloat(sistolica));
        userClient.setDiastolica(Float.parseFloat(diastolica));
        userClient.setRitmocardiaco(Float.parseFloat(ritmo));
        // Navigation happens only after all three values are stored.
        onClickBtnMenuGeneric(HomeOximetriaTemperaturaActivity.class);
    }
}
