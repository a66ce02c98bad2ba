/*
 * Takes an oximetry value typed by the user. When the value is accepted, it stores it on the
 * cached user, merges that user into the local database, sends all measurements to the central API
 * and returns to the weight home screen. The setting row with id 1 is reloaded on each resume and
 * used for the send.
 */
package com.lanveto.telesalud.bmi.oximetria.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lanveto.telesalud.bmi.R;
import com.lanveto.telesalud.bmi.domain.CacheWeight;
import com.lanveto.telesalud.bmi.domain.api.Apis;
import com.lanveto.telesalud.bmi.domain.api.client.ClientApiEbvi;
import com.lanveto.telesalud.bmi.domain.db.domain.DatabasesCentralHelp;
import com.lanveto.telesalud.bmi.domain.db.model.Setting;
import com.lanveto.telesalud.bmi.domain.db.model.UserDb;
import com.lanveto.telesalud.bmi.domain.db.repository.SettingRepository;
import com.lanveto.telesalud.bmi.domain.help.MapperUser;
import com.lanveto.telesalud.bmi.domain.view.AbstractActivityWeight;
import com.lanveto.telesalud.bmi.weight.view.HomeWeightActivity;

public class OxiTemActivity extends AbstractActivityWeight {

    private TextView editTextOximetria;
    private Setting setting;
    private SettingRepository settingRepository;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oxi_tem);
        editTextOximetria = findViewById(R.id.editTextOximetria);
        settingRepository =  new SettingRepository(getBaseContext());
    }

    @Override
    protected void onResume() {
        super.onResume();
        setting = settingRepository.findById(1L);

    }

    /**
     * Accepts only values from 85 to 99.9 inclusive. An empty field shows an alert and a toast, a
     * value below 85 only a toast, and a value above 99.9 both. Every rejection stays on this
     * screen. For example, 97.5 passes while 84 and 100 are rejected.
     */
    public void onBtnRegresar(View v){
        String strOxi = editTextOximetria.getText().toString();
        if (strOxi == null || strOxi.isEmpty()){
            this.getAlert(getBaseContext(), "Alerta", "Valor no permitido", null, true);
            Toast.makeText(getBaseContext(), "Valor no permitido", Toast.LENGTH_LONG).show();
            return;
        }
        Double oxi = Double.parseDouble(strOxi);
        if (oxi < 85){
            Toast.makeText(getBaseContext(), "Valor no permitido", Toast.LENGTH_LONG).show();
            return;
        }
        if (oxi < 85 || oxi > 99.9){
            this.getAlert(getBaseContext(), "Alerta", "Valor no permitido", null, true);
            Toast.makeText(getBaseContext(), "Valor no permitido", Toast.LENGTH_LONG).show();
            return;
        }

        // Converts through the Double's decimal text into the float the cached user holds. The
        // send below uses the setting read in onResume.
        CacheWeight.getInstance().getUserClient().setOximetria(Float.parseFloat(oxi.toString()));
        UserDb userDb  = MapperUser.clientByUserDb(CacheWeight.getInstance().getUserClient());
        DatabasesCentralHelp.getInstance().mergeUser(getBaseContext(), userDb);
        ClientApiEbvi.sendMeditionAllOne(getBaseContext(), Apis.getApiCentral(getBaseContext()), this.setting);
        Intent intend = new Intent(getBaseContext(), HomeWeightActivity.class);
        intend.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intend);
    }
}
