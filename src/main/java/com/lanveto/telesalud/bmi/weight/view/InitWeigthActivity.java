/*
 * Takes the typed weight, computes the body mass index from it and the session's height, stores
 * both on the CacheWeight session client and goes on to the blood-pressure menu. onResume
 * schedules runnableHome after TIME_OUT.
 */
package com.lanveto.telesalud.bmi.weight.view;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.lanveto.telesalud.bmi.R;
import com.lanveto.telesalud.bmi.domain.CacheWeight;
import com.lanveto.telesalud.bmi.domain.view.AbstractActivityWeight;
import com.lanveto.telesalud.bmi.tenciometro.view.MenuTenciometroActivity;
import com.lanveto.telesalud.bmi.weight.domain.model.UserClient;

/**
 * Weighing step. The weight is typed in; IMC = kg / (height in m)^2 from the session's height in
 * centimetres, as ClientApiEbvi computes it.
 */
public class InitWeigthActivity extends AbstractActivityWeight implements View.OnClickListener {

    private EditText editTextPeso;
    private Button btnPesoContinuar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_init_weigth);

        editTextPeso = findViewById(R.id.editTextPeso);

        btnPesoContinuar = findViewById(R.id.btnPesoContinuar);
        btnPesoContinuar.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        handlerHome.postDelayed(runnableHome, TIME_OUT);
    }

    @Override
    public void onClick(View v) {
        String peso = editTextPeso.getText().toString().trim();
        // Trimmed first, so blank or space-only input shows the toast and computes nothing.
        if(peso.isEmpty()){
            Toast.makeText(getBaseContext(),"El peso es requerido",Toast.LENGTH_LONG).show();
            return;
        }
        UserClient userClient = CacheWeight.getInstance().getUserClient();
        // replaceAll takes a regex, but a comma is literal there, so "70,5" parses as 70.5; the
        // height follows the same rule.
        Double weight = Double.parseDouble(peso.replaceAll(",","."));
        Double heightMeters = Double.parseDouble(userClient.getHeight().replaceAll(",","."))/100;
        // For example, 70 kg at 175 cm: 1.75 × 1.75 = 3.0625, and 70 / 3.0625 ≈ 22.86. A height of
        // 0 gives Infinity, since double division does not throw.
        Double imc = weight/(heightMeters*heightMeters);
        userClient.setWeight(peso);
        userClient.setImc(imc.toString());
        onClickBtnMenuGeneric(MenuTenciometroActivity.class);
    }
}
