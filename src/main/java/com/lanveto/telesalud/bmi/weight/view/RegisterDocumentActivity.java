/*
 * First step of a weigh-in, where the user enters a document number. onBtnTerminosCondiciones
 * validates the number, stores it in the shared CacheWeight user and checks the local database. A
 * local match goes straight to area selection or weighing. If there is no local match, the button
 * is disabled and ClientApiEbvi queries the central API, and its callbacks on this activity
 * continue the flow. A complete remote user fills the cache and moves on to weighing or area
 * choice. An incomplete user or an API error leads to phone registration. A network failure can
 * instead open a no-network screen, depending on the registration module setting. The base class's
 * home timeout is armed in onResume and cleared in onPause.
 */
package com.lanveto.telesalud.bmi.weight.view;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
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
import com.lanveto.telesalud.bmi.generic.view.NotRedActivity;
import com.lanveto.telesalud.bmi.generic.view.TerminosCondicionesActivity;

public class RegisterDocumentActivity extends AbstractActivityWeight  implements ClientApiEbvi.ResponseApiCallback , View.OnClickListener {


    private EditText editTextDocument;
    private Button btnDocTerminosCondiciones;
    private ClientApiEbvi clientApiEbvi;
    private MediaPlayer mp;
    private TextView textTerminoContra,  textVersionApp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_document);
        this.editTextDocument = findViewById(R.id.editTextDocument);
        this.btnDocTerminosCondiciones = findViewById(R.id.btnDocTerminosCondiciones);
        this.clientApiEbvi = new ClientApiEbvi();
        // Makes this activity the receiver of findUserByDocOrPhone results, through the three
        // callback methods below.
        this.clientApiEbvi.setResponseApiCallback(this);
        this.textTerminoContra = findViewById(R.id.textTerminoContra);
        // Tapping the terms text goes through onClick, which opens the terms-and-conditions
        // screen.
        this.textTerminoContra.setOnClickListener(this::onClick);
        this.textVersionApp = findViewById(R.id.textVersionApp);
        String versionName = "3.2.3";
        this.textVersionApp.setText("v"+versionName);
        // The welcome sound is created once here, started in onResume, stopped and prepared again
        // in onPause, and released in onDestroy.
        // Those calls are wrapped so an audio error does not stop the screen.
        mp = MediaPlayer.create(this, R.raw.bienvenido);


    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            mp.start();
        }catch (Exception e) {
            e.printStackTrace();
        }
        // Arms the base class's runnableHome after TIME_OUT; onPause removes it, so it can only
        // fire while this screen is in front.
        handlerHome.postDelayed(runnableHome, TIME_OUT);
    }
    @Override
    protected void onPause() {
        super.onPause();
        try {
            mp.stop();
            // A stopped MediaPlayer must be prepared before it can start again, which the next
            // onResume does.
            mp.prepare();
        }catch (Exception e) {
            e.printStackTrace();
        }
        handlerHome.removeCallbacks(runnableHome);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mp != null) mp.release();
    }

    public void onBtnTerminosCondiciones(View view) {
        // Clears the cache before reading input, so values left from a previous user do not mix
        // with this one.
        CacheWeight.getInstance().clarData();
        String document = this.editTextDocument.getText().toString();
        // Only inputs shorter than four characters are rejected here: "123" stops, while "1234"
        // continues.
        if(document.isEmpty() || document.length()<4){
            Toast.makeText(getBaseContext(),"El numero de documento no puede ser menor a 5  numeros", Toast.LENGTH_LONG).show();
            return;
        }

        // A ten-digit number starting with 3 is taken for a mobile number and rejected, for
        // example "3001234567"; a nine-digit "300123456" passes.
        if(document.startsWith("3") && document.length()==10){
            Toast.makeText(getBaseContext(),"No puede ser un numero de Celular", Toast.LENGTH_LONG).show();
            return;
        }
        // The document is stored in both document fields of the cached user before either lookup
        // path runs.
        CacheWeight.getInstance().getUserClient().setDocument(document);
        CacheWeight.getInstance().getUserClient().setNumerodocumento(document);
        // The else branch below reads the area from the cached user after this local lookup.
        Boolean isUser = DatabasesCentralHelp.getInstance().selectUserDdByDocument(getBaseContext(), document);
        if (!isUser) {
            // The button stays disabled while the request is pending, which blocks a second send;
            // every callback enables it again.
            this.btnDocTerminosCondiciones.setEnabled(false);
            this.btnDocTerminosCondiciones.setText("Cargando ...");
            clientApiEbvi.findUserByDocOrPhone(getBaseContext(), Apis.getApiCentral(getBaseContext()), document, "DOC");

        } else {
            String area =CacheWeight.getInstance().getUserClient().getArea();
            // A null or empty area sends the user to area selection before weighing.
            if(area == null || area.isEmpty() ){
                Intent intend = new Intent(getBaseContext(), RegisterUserProfileAreaActivity.class);
                intend.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                        Intent.FLAG_ACTIVITY_NEW_TASK);

                startActivity(intend);
                return;
            }
            Intent intend = new Intent(getBaseContext(), InitWeigthActivity.class);
            intend.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                    Intent.FLAG_ACTIVITY_NEW_TASK);

            startActivity(intend);
        }
    }

    @Override
    public void onResponseSussesApiMessage(ResposnseIMC resposnseIMC) {
        this.btnDocTerminosCondiciones.setEnabled(true);
        this.btnDocTerminosCondiciones.setText("Acepto Términos y condiciones");
        Gson gson = new Gson();
        // The generic response payload is serialized to JSON and parsed back, which maps it onto a
        // User.
        String json  = gson.toJson(resposnseIMC.getRespuesta());
        User user =  gson.fromJson(json, User.class);
        // A missing document, name or height marks the remote record as incomplete, and the user
        // registers by phone instead; unlike the other routes, this intent keeps the task.
        if(user.getNumerodocumento() == null
                ||  user.getNumerodocumento().isEmpty()
                ||  user.getNombre() == null
                ||  user.getNombre().isEmpty()
                ||  user.getAltura() == null){

            Intent intend = new Intent(getBaseContext(), RegisterPhoneActivity.class);
            startActivity(intend);
            return;

        }

        // Height is multiplied by 100 and stored as text, for example 1.5 becomes "150.0".
        Double alt = user.getAltura() * 100;
        CacheWeight.getInstance().getUserClient().setHeight(  alt.toString()  );
        CacheWeight.getInstance().getUserClient().setGender( user.getGenero() );
        CacheWeight.getInstance().getUserClient().setFecha( user.getEdad() );
        CacheWeight.getInstance().getUserClient().setPhone( user.getCelular()  );
        CacheWeight.getInstance().getUserClient().setFirstname( user.getNombre()  );
        CacheWeight.getInstance().getUserClient().setArea( user.getArea()  );
        CacheWeight.getInstance().getUserClient().setEmail( user.getEmail()  );
        // The remote area chooses the next screen: weighing when an area is present, area
        // selection when it is not.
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

        Log.e("DEVICE","ERROR"+message);
        this.btnDocTerminosCondiciones.setEnabled(true);
        this.btnDocTerminosCondiciones.setText("Acepto Términos y condiciones");
        // Any API error sends the user to phone registration and clears the task.
        Intent intend = new Intent(getBaseContext(), RegisterPhoneActivity.class);
        intend.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                Intent.FLAG_ACTIVITY_NEW_TASK);

        startActivity(intend);
    }

    @Override
    public void onFailnoRed(String message) {
        Log.e("DEVICE","ERROR "+ message);
        this.btnDocTerminosCondiciones.setEnabled(true);
        this.btnDocTerminosCondiciones.setText("Acepto Términos y condiciones");
        ModuleConfig moduleConfig = ConfigEnv.getInstance(getApplicationContext()).getModuleDisable();
        // If viewOnModuleDisable returns true for the registration module setting, the method ends
        // here; otherwise phone registration opens.
        if(viewOnModuleDisable(moduleConfig.getRegistres(), NotRedActivity.class)) return;
        Intent intend = new Intent(getBaseContext(), RegisterPhoneActivity.class);
        intend.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                Intent.FLAG_ACTIVITY_NEW_TASK);

        startActivity(intend);
    }

    /**
     * In the shown code, only the terms text uses this listener.
     */
    @Override
    public void onClick(View view) {
        Intent intend = new Intent(getBaseContext(), TerminosCondicionesActivity.class);
        startActivity(intend);
    }
}
