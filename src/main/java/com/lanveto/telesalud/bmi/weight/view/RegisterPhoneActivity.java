/*
 * Fallback registration that collects a phone number and a name. It validates both, caches them on
 * the shared CacheWeight user and checks the local database by phone. A local match goes straight
 * to weighing, and a miss queries the central API with type "PHONE". The ClientApiEbvi callbacks
 * then decide the route. A user with both age and gender fills the cache and continues to weighing
 * or area selection. Missing data, an API error or a network failure each open the user profile
 * screen. onResume can hand off to another screen when the registration module setting is off.
 */
package com.lanveto.telesalud.bmi.weight.view;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lanveto.telesalud.bmi.R;
import com.lanveto.telesalud.bmi.domain.CacheWeight;
import com.lanveto.telesalud.bmi.domain.api.Apis;
import com.lanveto.telesalud.bmi.domain.api.client.ClientApiEbvi;
import com.lanveto.telesalud.bmi.domain.api.model.ResposnseIMC;
import com.lanveto.telesalud.bmi.domain.api.model.User;
import com.lanveto.telesalud.bmi.domain.config.ConfigEnv;
import com.lanveto.telesalud.bmi.domain.config.ModuleConfig;
import com.lanveto.telesalud.bmi.domain.db.domain.DatabasesCentralHelp;
import com.lanveto.telesalud.bmi.domain.view.AbstractActivityWeight;
import com.lanveto.telesalud.bmi.generic.view.NoRegisterActivity;

public class RegisterPhoneActivity extends AbstractActivityWeight  implements ClientApiEbvi.ResponseApiCallback    {


    private EditText editTextPhone;
    private Button btnTerminosCondiciones;
    private EditText editTextName;
    private ClientApiEbvi clientApiEbvi;
    private MediaPlayer mp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_phone);
        this.editTextPhone = findViewById(R.id.editTextPhone);
        this.btnTerminosCondiciones = findViewById(R.id.btnTerminosCondiciones);
        this.editTextName = findViewById(R.id.editTextName);
        this.editTextPhone.requestFocus();
        this.clientApiEbvi = new ClientApiEbvi();
        // Makes this activity the receiver of the phone lookup results through the callback
        // methods below.
        this.clientApiEbvi.setResponseApiCallback(this);


    }

    @Override
    protected void onResume() {
        super.onResume();
        ModuleConfig moduleConfig = ConfigEnv.getInstance(getApplicationContext()).getModuleDisable();
        // When viewOnModuleDisable returns true, onResume returns before the sound and the home
        // timeout are started.
        if(viewOnModuleDisable(moduleConfig.getRegistres(), NoRegisterActivity.class)) return;
        try {
            mp.start();
        }catch (Exception e) {
            e.printStackTrace();
        }
        // Arms the base class's home timeout; onPause removes it again.
        handlerHome.postDelayed(runnableHome, TIME_OUT);
    }
    @Override
    protected void onPause() {
        super.onPause();
        try {
            mp.stop();
        }catch (Exception e) {
            e.printStackTrace();
        }
        handlerHome.removeCallbacks(runnableHome);
    }

    public void onBtnTerminosCondiciones(View view) {
        String phonetext = this.editTextPhone.getText().toString();
        String nameText = this.editTextName.getText().toString();
        // The phone needs at least ten characters, so "3001234567" passes and "300123456" fails.
        if(phonetext.isEmpty()  || phonetext.length()<10){
            Toast.makeText(getBaseContext(),"El Celular no es válido", Toast.LENGTH_LONG).show();
            return;
        }
        // The name needs at least eight characters, and spaces count toward that total.
        if(nameText.isEmpty() || nameText.length()<8){
            Toast.makeText(getBaseContext(),"El nombre debe tener minimo 8 caracteres", Toast.LENGTH_LONG).show();
            return;
        }
        // The typed phone and name are cached before the lookup, so they are already stored when
        // later screens open on the API paths.
        CacheWeight.getInstance().getUserClient().setPhone(  phonetext  );
        CacheWeight.getInstance().getUserClient().setFirstname(  nameText  );
        // A local match goes directly to weighing with no area check, unlike the document screen.
        Boolean isUser = DatabasesCentralHelp.getInstance().selectUserDdByPhone(getBaseContext(), phonetext);
        if(!isUser){
            // The button stays disabled while the request is pending; each callback enables it
            // again and restores the label "Continuar".
            this.btnTerminosCondiciones.setEnabled(false);
            this.btnTerminosCondiciones.setText("Cargando ...");
            this.clientApiEbvi.findUserByDocOrPhone(getBaseContext(), Apis.getApiCentral(getBaseContext()),  phonetext, "PHONE");
        }else{
            Intent intend = new Intent(getBaseContext(), InitWeigthActivity.class);
            intend.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                    Intent.FLAG_ACTIVITY_NEW_TASK);

            startActivity(intend);
        }
    }

    @Override
    public void onResponseSussesApiMessage(ResposnseIMC resposnseIMC) {
        this.btnTerminosCondiciones.setEnabled(true);
        this.btnTerminosCondiciones.setText("Continuar");
        Gson gson = new Gson();
        String json  = gson.toJson(resposnseIMC.getRespuesta());
        User user =  gson.fromJson(json, User.class);
        // A missing age or gender sends the user to the profile screen to complete them; this
        // check does not look at name or height.
        if(user.getEdad() == null
                ||  user.getEdad().isEmpty()
                ||  user.getGenero() == null
                ||  user.getGenero().isEmpty()){

            Intent intend = new Intent(getBaseContext(), UserProfileActivity.class);
            intend.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                    Intent.FLAG_ACTIVITY_NEW_TASK);

            startActivity(intend);
            return;

        }

        // Height is converted as on the document screen, for example 1.5 becomes "150.0".
        Double alt = user.getAltura() * 100;
        CacheWeight.getInstance().getUserClient().setHeight(  alt.toString()  );
        CacheWeight.getInstance().getUserClient().setGender( user.getGenero() );
        CacheWeight.getInstance().getUserClient().setFecha( user.getEdad()  );
        CacheWeight.getInstance().getUserClient().setPhone( user.getCelular()  );
        CacheWeight.getInstance().getUserClient().setFirstname( user.getNombre()  );
        CacheWeight.getInstance().getUserClient().setEmail( user.getEmail()  );
        // The area only chooses the next screen here and is not copied into the cached user.
        if(user.getArea() != null && !user.getArea().isEmpty()){
            Intent intend = new Intent(getBaseContext(), InitWeigthActivity.class);
            intend.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                    Intent.FLAG_ACTIVITY_NEW_TASK);

            startActivity(intend);
        }else {
            Intent intend = new Intent(getBaseContext(), RegisterUserProfileAreaActivity.class);
            intend.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                    Intent.FLAG_ACTIVITY_NEW_TASK);

            startActivity(intend);
        }

    }

    @Override
    public void onResponseFailApi(String message, ResposnseIMC resposnseIMC) {
        this.btnTerminosCondiciones.setEnabled(true);
        this.btnTerminosCondiciones.setText("Continuar");
        // An API error routes to the same profile screen as an incomplete user.
        Intent intend = new Intent(getBaseContext(), UserProfileActivity.class);
        intend.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                Intent.FLAG_ACTIVITY_NEW_TASK);

        startActivity(intend);
    }

    @Override
    public void onFailnoRed(String message) {
        this.btnTerminosCondiciones.setEnabled(true);
        this.btnTerminosCondiciones.setText("Continuar");
        // A network failure takes the same route as an API error.
        Intent intend = new Intent(getBaseContext(), UserProfileActivity.class);
        intend.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                Intent.FLAG_ACTIVITY_NEW_TASK);

        startActivity(intend);
    }
}
