/*
 * Collects the user's gender from a spinner and birth date from a date picker, checks them, and
 * writes them into the shared cached user client. The spinner listener keeps the chosen gender
 * name in a field that the continue handler later reads. On success, the next screen depends on
 * the area module setting and on whether the cached client already has an email: the area
 * registration screen, the email and height screen, or the weight start screen. Each of these is
 * opened as a fresh task.
 */
package com.lanveto.telesalud.bmi.weight.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.lanveto.telesalud.bmi.R;
import com.lanveto.telesalud.bmi.domain.CacheWeight;
import com.lanveto.telesalud.bmi.domain.config.ConfigEnv;
import com.lanveto.telesalud.bmi.weight.domain.model.GeneroSelect;

import java.util.ArrayList;
import java.util.List;

public class UserProfileActivity extends AppCompatActivity {

    private EditText edAlturaUser;
    private Spinner spGenero;
    /**
     * Name of the chosen spinner entry, such as "Masculino", set only by the selection listener.
     */
    private String genero;
    private String dateBirth;
    private DatePicker edFechaNaimiento;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);

        spGenero = findViewById(R.id.spGenero2);
        edFechaNaimiento = findViewById(R.id.edFechaNaimiento2);

        List<GeneroSelect> generoSelects = new ArrayList<>();
        // Position 0 is a placeholder, and onBtncontinue rejects it, so the user must choose one
        // of the two real entries.
        generoSelects.add(new GeneroSelect(0,"Seleccione.",""));
        generoSelects.add(new GeneroSelect(1,"Masculino",""));
        generoSelects.add(new GeneroSelect(2,"Femenino",""));
        ArrayAdapter<GeneroSelect> arrayAdapter = new ArrayAdapter<GeneroSelect>(this,
                R.layout.support_simple_spinner_dropdown_item,
                generoSelects);
        spGenero.setAdapter(arrayAdapter);
        spGenero.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The adapter was built from this same list, so the position maps straight to the
                // shown entry.
                genero = generoSelects.get(position).getName();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


    }

    public void onBtncontinue(View view) {
        Integer day, mes, year;
        day = edFechaNaimiento.getDayOfMonth();
        // DatePicker months run from 0 to 11, so adding 1 gives the calendar month: March comes
        // back as 2 and becomes 3.
        mes = edFechaNaimiento.getMonth()+1;
        year = edFechaNaimiento.getYear();

        String sMes,sDia,gender;
        // Pads to two digits: month 3 becomes "03", while 11 stays "11".
        if(mes<10){
            sMes = "0"+mes;
        }
        else{
            sMes = mes.toString();
        }
        if(day<10){
            sDia = "0"+day;
        }
        else{
            sDia = day.toString();
        }

        // Any value other than "Masculino" or "M" maps to "F". The placeholder is filtered out by
        // the check below before gender is stored.
        if((genero.equals("Masculino"))||(genero.equals("M"))){
            gender = "M";
        }else{
            gender = "F";
        }
        // For 5 March 1990 this gives dateBirth "1990/03/05" and fecha "1990-03-05", the same date
        // in two formats.
        dateBirth = year+"/"+sMes+"/"+sDia;
        String fecha= year+"-"+sMes+"-"+sDia;


        // dateBirth is built from numbers, so it is never empty here. Only birth years up to 2006
        // are accepted.
        if((!dateBirth.isEmpty())
                &&(!genero.isEmpty())&&(!genero.equals("Seleccione."))&&(year<=2006)){
            // These setters change the shared cached client, which later screens read.
            CacheWeight.getInstance().getUserClient().setDateBirth(dateBirth);
            CacheWeight.getInstance().getUserClient().setGender(gender);
            CacheWeight.getInstance().getUserClient().setFecha(fecha);

            // If the area module is not disabled, area is filled with "NA" and the area screen is
            // skipped. Otherwise the user goes to the area registration screen.
            if(!ConfigEnv.getInstance(this).getModuleDisable().getArea()) {
                CacheWeight.getInstance().getUserClient().setArea("NA");
                String email =CacheWeight.getInstance().getUserClient().getEmail();
                // A client that already has an email skips the screen that asks for email and
                // height.
                if((email==null)||(email.isEmpty())){
                    Intent intend = new Intent(getBaseContext(), UserProfileEmailAndWeightActivity.class);
                    // Clearing the task means Back cannot return to this form once the profile is
                    // accepted.
                    intend.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intend);
                }else{
                    Intent intend = new Intent(getBaseContext(), InitWeigthActivity.class);
                    intend.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intend);
                }
            }else{
                Intent intend = new Intent(getBaseContext(), RegisterUserProfileAreaActivity.class);
                intend.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intend);
            }
        }else{
            Toast.makeText(getBaseContext(),"Debes llenar los campos. o verificar la fecha y género",Toast.LENGTH_LONG).show();
        }
    }
}
