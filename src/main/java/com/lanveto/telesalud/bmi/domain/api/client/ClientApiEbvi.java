/*
 * Sends users and measurements to the central service and reports the outcomes. Each instance
 * method first checks connectivity with isRed and then enqueues a Retrofit call. It reports
 * through responseApiCallback, which must be set beforehand; when there is no connection it calls
 * onFailnoRed and returns false. sendMeditionAllOne turns the cached UserClient from CacheWeight
 * into an AllOneRequest and hands it to sendAllOne. sendAllOne stores the user locally when there
 * is no network or the send fails. sendDataOffline later reads stored rows through getUserPage,
 * rebuilds a request for each and calls updateUserImcDb for a row once the server answers with
 * code 0000.
 */
package com.lanveto.telesalud.bmi.domain.api.client;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

import com.lanveto.telesalud.bmi.domain.CacheWeight;
import com.lanveto.telesalud.bmi.domain.api.model.AllOneRequest;
import com.lanveto.telesalud.bmi.domain.api.model.Evbi;
import com.lanveto.telesalud.bmi.domain.api.model.EvbiRequest;
import com.lanveto.telesalud.bmi.domain.api.model.GeneralResponse;
import com.lanveto.telesalud.bmi.domain.api.model.IgcDTO;
import com.lanveto.telesalud.bmi.domain.api.model.ImcDTO;
import com.lanveto.telesalud.bmi.domain.api.model.ModuloDTO;
import com.lanveto.telesalud.bmi.domain.api.model.Oximetria;
import com.lanveto.telesalud.bmi.domain.api.model.PresionAlterial;
import com.lanveto.telesalud.bmi.domain.api.model.ResposnseIMC;
import com.lanveto.telesalud.bmi.domain.api.model.UserEvbi;
import com.lanveto.telesalud.bmi.domain.config.ConfigEnv;
import com.lanveto.telesalud.bmi.domain.db.domain.DatabasesCentralHelp;
import com.lanveto.telesalud.bmi.domain.db.model.ImcDb;
import com.lanveto.telesalud.bmi.domain.db.model.Setting;
import com.lanveto.telesalud.bmi.domain.db.model.UserDb;
import com.lanveto.telesalud.bmi.domain.db.repository.SettingRepository;
import com.lanveto.telesalud.bmi.domain.help.MapperUser;
import com.lanveto.telesalud.bmi.weight.domain.model.UserClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ClientApiEbvi {

    /**
     * Receives the results of registerModule and the user lookups: a reply with code 0000, a reply
     * with another code or HTTP status, or a missing connection or transport error.
     */
    public interface ResponseApiCallback {
        void onResponseSussesApiMessage(ResposnseIMC response);
        void onResponseFailApi(String mensaje, ResposnseIMC response);
        void onFailnoRed(String mensaje);
    }

    /**
     * Shared by all instance methods and null until setResponseApiCallback is called, so set it
     * before sending any request.
     */
    public ResponseApiCallback responseApiCallback;

    public void setResponseApiCallback(ResponseApiCallback responseApiCallback) {
        this.responseApiCallback = responseApiCallback;
    }

    /**
     * Builds a new Retrofit with Gson conversion on every call; Retrofit rejects a base URL that
     * does not end in a slash.
     */
    public static Retrofit getClient(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }


    private static boolean isNetDisponible(Context con) {


        ConnectivityManager connectivityManager
                = (ConnectivityManager) con.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Only says that a network is active and connected, not that the internet is reachable;
        // isOnlineNet checks that.
        NetworkInfo actNetInfo = connectivityManager.getActiveNetworkInfo();
        return (actNetInfo != null && actNetInfo.isConnected());
    }

    // Checks real internet access by pinging a public host once
    public static Boolean isOnlineNet() {
        try {
            // Runs the system ping binary once. waitFor blocks the calling thread until ping
            // exits, and exit code 0 means a reply came back. Any exception, including an
            // interrupted wait, gives false.
            Process p = Runtime.getRuntime().exec("ping -c 1 www.google.com");

            int val           = p.waitFor();
            // Releases the finished process before the result is returned.
            p.destroy();
            return val == 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static Boolean isRed(Context con){
        // Short-circuits, so the ping is skipped when no network is connected; both checks must
        // pass for true.
        return isNetDisponible(con) && isOnlineNet();
    }

    /**
     * Returns true only to say the call was queued; the registration outcome arrives later through
     * responseApiCallback.
     */
    public Boolean registerModule(Context context ,CentralServices api, EvbiRequest requestRegister) {
        if(!isRed(context)){
            Log.e("DEVICE","NO RED");
            responseApiCallback.onFailnoRed("NO RED");
            return false;
        }
        Log.d("DEVICE","requestRegister: "+requestRegister.toString());
        Call<ResposnseIMC> call = api.registerModule(requestRegister);
        // The reply is handled in a Retrofit callback after this method has already returned true.
        call.enqueue(new Callback<ResposnseIMC>() {
            @Override
            public void onResponse(Call<ResposnseIMC> call, Response<ResposnseIMC> response) {
                Log.e("DEVICE","respose="+response.code());
                if(response.code()==200 && response.body()!=null){
                    // A 200 reply counts as success only when codigoRespuesta is 0000. Any other
                    // code forwards the server message with null as the response, whereas the
                    // lookups pass the body.
                    if(!response.body().getCodigoRespuesta().equals("0000")){
                        responseApiCallback.onResponseFailApi(response.body().getMensaje(), null);
                    }else{
                        responseApiCallback.onResponseSussesApiMessage(response.body());
                    }
                }else{
                    // A non-200 status, or a 200 with no body, reports the HTTP status message.
                    responseApiCallback.onResponseFailApi("Algo salio mal: "+response.message(), null);
                }


            }

            @Override
            public void onFailure(Call<ResposnseIMC> call, Throwable t) {
                Log.d("DEVICE","ERROR"+t.getMessage());
                // Transport errors such as timeouts go to the same callback as a missing
                // connection.
                responseApiCallback.onFailnoRed(t.getMessage());
            }
        });
        return true;
    }


    public Boolean findUserByDocOrPhone(Context context ,CentralServices api,
                                        String docOrPhone, String typeDocOrPhone){
        // The type is compared case-insensitively: doc or DOC searches by document, and any other
        // value searches by phone.
        if(typeDocOrPhone.toUpperCase().equals("DOC")){
            return findUserByDoc(context,api,docOrPhone);
        }else{
            return findUserByPhone(context,api,docOrPhone);
        }
    }

    private Boolean findUserByPhone(Context context ,CentralServices api,
                                    String docOrPhone){

        if(!isRed(context)){
            responseApiCallback.onFailnoRed("NO RED");
            return false;
        }
        Call<ResposnseIMC> call = api.findUserByPhone(docOrPhone);
        call.enqueue(new Callback<ResposnseIMC>() {
            @Override
            public void onResponse(Call<ResposnseIMC> call, Response<ResposnseIMC> response) {
                if(response.code()==200 && response.body()!=null){
                    if(!response.body().getCodigoRespuesta().equals("0000")){
                        // The lookups pass the body along even when the code is rejected, so the
                        // caller can read it.
                        responseApiCallback.onResponseFailApi(response.body().getMensaje(),response.body());
                    }else{
                        responseApiCallback.onResponseSussesApiMessage(response.body());
                    }
                }else{
                    // The body passed here may be null, for example on a non-200 status.
                    responseApiCallback.onResponseFailApi("Algo salio mal:"+response.message(),response.body());
                }


            }

            @Override
            public void onFailure(Call<ResposnseIMC> call, Throwable t) {
                Log.d("DEVICE","ERROR"+t.getMessage());
                responseApiCallback.onFailnoRed(t.getMessage());
            }
        });
        return true;
    }
    private Boolean findUserByDoc(Context context ,CentralServices api,
                                  String docOrPhone){
        if(!isRed(context)){
            responseApiCallback.onFailnoRed("NO RED");
            return false;
        }
        Call<ResposnseIMC> call = api.findUserByDocument(docOrPhone);
        call.enqueue(new Callback<ResposnseIMC>() {
            @Override
            public void onResponse(Call<ResposnseIMC> call, Response<ResposnseIMC> response) {
                // Handles the reply the same way as findUserByPhone, but against the document
                // endpoint.
                if(response.code()==200 && response.body()!=null){
                    if(!response.body().getCodigoRespuesta().equals("0000")){
                        responseApiCallback.onResponseFailApi(response.body().getMensaje(),response.body());
                    }else{
                        responseApiCallback.onResponseSussesApiMessage(response.body());
                    }
                }else{
                    responseApiCallback.onResponseFailApi("Algo salio mal:"+response.message(),response.body());
                }

            }

            @Override
            public void onFailure(Call<ResposnseIMC> call, Throwable t) {
                Log.d("DEVICE","ERROR"+t.getMessage());
                responseApiCallback.onFailnoRed(t.getMessage());
            }
        });
        return true;
    }

    /**
     * Returns false without sending or storing anything when the cached user has no document;
     * otherwise returns what sendAllOne returns.
     */
    public static Boolean sendMeditionAllOne(Context context ,CentralServices api,Setting setting){
        UserClient userClient = CacheWeight.getInstance().getUserClient();
        if(userClient.getDocument()!=null&& !userClient.getDocument().isEmpty()){
            AllOneRequest requestAllOne = new AllOneRequest();
            Evbi evbi = new Evbi();
            String imei =  ConfigEnv.getIMEI(context);
            evbi.setImei(imei);
            // The key is the setting key with an AO- prefix, the same form sendDataOffline builds.
            evbi.setKey("AO-"+setting.getKey());
            requestAllOne.setEvbi(evbi);
            UserEvbi user = new UserEvbi();
            user.setNumerodocumento(userClient.getDocument());
            user.setCelular(userClient.getPhone());
            user.setName(userClient.getFirstname());
            user.setGenero(userClient.getGender());
            user.setEmail(userClient.getEmail());
            user.setEdad(userClient.getFecha());
            user.setArea(userClient.getArea());
            if(userClient.getOximetria()!=null){
                Oximetria oximetria = new Oximetria();
                oximetria.setOximetria(userClient.getOximetria());
                requestAllOne.setOximetria(oximetria);
            }
            if(userClient.getBasalMetabolis()!=null && !userClient.getBasalMetabolis().isEmpty()){
                user.setBasalMetabolis(userClient.getBasalMetabolis());
                // Decimal commas become points before parsing, and skeletal muscle is scaled by
                // 100, e.g. "0,35" gives 35.0, sent as "35.0". This value is read whenever basal
                // metabolism is present, so the two are expected together.
                Float sm =Float.parseFloat(userClient.getSkeletalMuscle().replaceAll(",","."))*100F;
                user.setSkeletalMuscle(sm.toString());
                user.setVisceralFatLevel(userClient.getVisceralFatLevel());
            }
            // Example: "170,5" becomes 1.705. A session without height sends none.
            Double heightMeters = userClient.getHeight()==null ? null
                    : Double.parseDouble(userClient.getHeight().replaceAll(",","."))/100;
            user.setAltura(heightMeters);
            if(userClient.getWeight()!=null){
                // Weight is sent as parsed, with no unit conversion.
                user.setPeso(Double.parseDouble(userClient.getWeight().replaceAll(",",".")));
            }
            requestAllOne.setUser(user);
            // The IMC block needs both height and weight. IMC is weight over height in meters
            // squared, e.g. weight "70" and height "175" give 70/(1.75*1.75) = 22.86.
            if(userClient.getHeight()!=null && userClient.getWeight()!=null){
                Double weight = Double.parseDouble(userClient.getWeight().replaceAll(",","."));
                Double imc = weight/(heightMeters*heightMeters);
                ImcDTO imcdto = new ImcDTO();
                imcdto.setPeso(Float.parseFloat(userClient.getWeight().replaceAll(",",".")));
                // The IMC block carries a Float height re-parsed from the text, while the user
                // block carries the Double heightMeters.
                imcdto.setAltura(Float.parseFloat(userClient.getHeight().
                        replaceAll(",",".")) /100);
                imcdto.setImc(imc);
                if(userClient.getBasalMetabolis()!=null&& !userClient.getBasalMetabolis().isEmpty()){
                    imcdto.setBasalmetabolis(userClient.getBasalMetabolis());
                    Float sm =Float.parseFloat(userClient.getSkeletalMuscle().replaceAll(",","."))*100F;
                    imcdto.setSkeletalmuscle(sm.toString());
                    imcdto.setVisceralfatlevel(userClient.getVisceralFatLevel());
                }
                requestAllOne.setImc(imcdto);
            }

            if(userClient.getIgc()!=null && !userClient.getIgc().isEmpty()){
                Double icg =Double.parseDouble(userClient.getIgc().replaceAll(",","."));
                // IGC is scaled by 100, e.g. "0,25" gives 25.0.
                IgcDTO igc = new IgcDTO(icg*100);
                requestAllOne.setIgc(igc);
            }
            // The blood-pressure block is added only when the diastolic value is set; systolic and
            // heart rate are copied as they are.
            if(userClient.getDiastolica()!=null){
                PresionAlterial presionAlterial = new PresionAlterial();
                presionAlterial.setDiastolica(userClient.getDiastolica());
                presionAlterial.setSistolica(userClient.getSistolica());
                presionAlterial.setFrecuenciacardiaca(userClient.getRitmocardiaco());
                requestAllOne.setPresionArterial(presionAlterial);
            }

            // UNIFICADO matches the last path segment of the user lookups.
            ModuloDTO modulo = new ModuloDTO("UNIFICADO");
            requestAllOne.setModulo(modulo);

            return sendAllOne(context,api,requestAllOne);

        }
            return false;
    }

    /**
     * When offline, stores the cached user locally with response NO RED and returns false.
     * Otherwise returns true once the call is queued, whatever the server later answers.
     */
    public static Boolean sendAllOne(Context context ,CentralServices api, AllOneRequest request){
        if(!isRed(context)){
            Log.d("OFFLINE","No se pudo enviar datos.");
            // The cached user is read at the moment of storing. The callbacks below store the user
            // of this request, even if the next session has started when the reply arrives.
            UserDb userDb = MapperUser.clientByUserDb(CacheWeight.getInstance().getUserClient());
            userDb.setResponse("NO RED");
            DatabasesCentralHelp.getInstance().inserUserImc(context,userDb);
            return false;
        }
        // clarData swaps in a new object rather than clearing this one, so a reset leaves this
        // reference as it was.
        UserClient sessionUser = CacheWeight.getInstance().getUserClient();
        Call<GeneralResponse> call =  api.saveMeditionAllOne(request);
        Log.d("OFFLINE","Envia los datos AllOne.");
        call.enqueue(new Callback<GeneralResponse>() {
            @Override
            public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                if(response.code()==200){
                    // A 200 with no body or with code 0000 stores nothing. A 200 with another code
                    // stores the user with response "200", which is the HTTP status, not the
                    // body's code.
                    if(response.body()!=null&& !response.body().getCodigo().equals("0000")){
                        Log.d("OFFLINE","Servicio Fallido: "+response.body().getCodigo());
                        Log.e("DEVICE","respose"+response.body().getCodigo());
                        UserDb userDb = MapperUser.clientByUserDb(sessionUser);
                        userDb.setResponse(""+response.code());
                        DatabasesCentralHelp.getInstance().inserUserImc(context,userDb);
                        // Retrofit on Android delivers callbacks on the main thread, which Toast
                        // needs.
                        Toast.makeText(context,"ERROR: "+response.body().getMensaje(),Toast.LENGTH_LONG).show();

                    }

                }else{
                    Log.d("OFFLINE","Fallo en el servicio.");
                    Log.e("DEVICE","respose"+response.code());
                    // Other statuses store the status number as text, e.g. "500", with the user.
                    UserDb userDb = MapperUser.clientByUserDb(sessionUser);
                    userDb.setResponse(""+response.code());
                    DatabasesCentralHelp.getInstance().inserUserImc(context,userDb);
                    Toast.makeText(context,"ERROR: "+response.code(),Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(Call<GeneralResponse> call, Throwable t) {
                Log.d("OFFLINE","Entra a manejo de erores.");
                Log.d("DEVICE","ERROR"+t.getMessage());
                Toast.makeText(context,"ERROR: "+t.getMessage(),Toast.LENGTH_LONG).show();
                UserDb userDb = MapperUser.clientByUserDb(sessionUser);
                // A transport failure stores the exception message as the response, and that
                // message can be null.
                userDb.setResponse(t.getMessage());
                DatabasesCentralHelp.getInstance().inserUserImc(context,userDb);
            }
        });
            return true;
    }

    /**
     * Returns false when getUserPage yields no rows; otherwise returns true after every row has
     * been handled, whatever the server later answers.
     */
    public static Boolean sendDataOffline(Context context ,CentralServices api,
                                       SettingRepository settingRepository){
        List<ImcDb> users = DatabasesCentralHelp.getInstance().getUserPage(context,0,3);
        if(users.isEmpty()){
            Log.e("OFFLINE","NO User pendientes");
            return false;
        }
        // Needs a Setting with id 1, whose key gets the AO- prefix as in sendMeditionAllOne. One
        // Evbi object is shared by every request in the batch.
        Setting setting = settingRepository.findById(1L);
        Evbi evbi = new Evbi();
        String imei =  ConfigEnv.getIMEI(context);
        evbi.setImei(imei);
        evbi.setKey("AO-"+setting.getKey());
        // Each row gets its own request and call, and an exception while building one row is
        // caught for that row alone, so the loop goes on.
        for(ImcDb u:users){
            AllOneRequest requestAllOne = new AllOneRequest();
            requestAllOne.setEvbi(evbi);

            try {
                UserEvbi user = new UserEvbi();
                user.setNumerodocumento(u.getDocument());
                user.setCelular(u.getCelular());
                user.setName(u.getFirstname());
                user.setGenero(u.getGenero());
                user.setEmail(u.getEmail());
                user.setEdad(u.getFechanacimiento());
                user.setArea(u.getArea());
                // Stored height is divided by 100, e.g. 170 gives 1.7. A row without a height
                // throws here and goes to the catch.
                Double heightMeters = Double.parseDouble(u.getAltura().toString().replaceAll(",","."))/100;
                user.setAltura(heightMeters);
                if(u.getBasalMetabolis()!=null && !u.getBasalMetabolis().isEmpty()){
                    user.setBasalMetabolis(u.getBasalMetabolis());
                    Float sm =Float.parseFloat(u.getSkeletalMuscle().replaceAll(",","."))*100F;
                    user.setSkeletalMuscle(sm.toString());
                    user.setVisceralFatLevel(u.getVisceralFatLevel());
                }
                if(u.getPeso()!=null){
                    user.setPeso(Double.parseDouble(u.getPeso().toString()));// sin convertir a Kg
                }
                requestAllOne.setUser(user);
                if(u.getPeso()!=null){
                    // IMC uses the stored weight as it is, e.g. 70 at 1.7 m gives 70/2.89 = 24.22.
                    Double weight = Double.parseDouble(u.getPeso().toString());
                    Double imc = weight/(heightMeters*heightMeters);
                    ImcDTO imcdto = new ImcDTO();
                    imcdto.setPeso(Float.parseFloat(u.getPeso().toString()));
                    // Going through toString gives a Float with the same decimal digits as
                    // heightMeters.
                    imcdto.setAltura(Float.parseFloat(heightMeters.toString()));
                    imcdto.setImc(imc);
                    if(u.getBasalMetabolis()!=null && !u.getBasalMetabolis().isEmpty()){
                        imcdto.setBasalmetabolis(u.getBasalMetabolis());
                        Float sm =Float.parseFloat(u.getSkeletalMuscle().replaceAll(",","."))*100F;
                        imcdto.setSkeletalmuscle(sm.toString());
                        imcdto.setVisceralfatlevel(u.getVisceralFatLevel());
                    }
                    requestAllOne.setImc(imcdto);
                }

                if(u.getIgc()!=null && !u.getIgc().isEmpty()){
                    Double icg =Double.parseDouble(u.getIgc().replaceAll(",","."));
                    // The stored IGC is sent as parsed, with no scaling.
                    IgcDTO igc = new IgcDTO(icg);
                    requestAllOne.setIgc(igc);
                }
                if(u.getDiastolica()!=null){
                    PresionAlterial presionAlterial = new PresionAlterial();
                    presionAlterial.setDiastolica(Float.valueOf(u.getDiastolica()));
                    presionAlterial.setSistolica(Float.valueOf(u.getSistolica()));
                    presionAlterial.setFrecuenciacardiaca(Float.valueOf(u.getRicmocardiaco()));
                    requestAllOne.setPresionArterial(presionAlterial);
                }
                if(u.getOximetria()!=null){
                    Oximetria oximetria = new Oximetria();
                    oximetria.setOximetria(Float.valueOf(u.getOximetria()));
                    requestAllOne.setOximetria(oximetria);
                }
                ModuloDTO modulo = new ModuloDTO("UNIFICADO");
                requestAllOne.setModulo(modulo);

                Call<GeneralResponse> call =  api.saveMeditionAllOne(requestAllOne);
                Log.d("OFFLINE","Envia los datos AllOne.");
                call.enqueue(new Callback<GeneralResponse>() {
                    @Override
                    public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                        if(response.code()==200){
                            // Only a 200 with code 0000, or with no body, leads to updateUserImcDb
                            // for this row; every other outcome leaves the row as it is.
                            if(response.body()!=null&& !response.body().getCodigo().equals("0000")){
                                Log.d("OFFLINE","Servicio Fallido: "+response.body().getCodigo());
                                Log.e("DEVICE","respose"+response.body().getCodigo());
                                Toast.makeText(context,"ERROR: "+response.body().getCodigo(),Toast.LENGTH_LONG).show();
                            }else{
                                Integer res = DatabasesCentralHelp.getInstance().updateUserImcDb(context,u);
                                // A result below 1 means no row was changed, and this is only
                                // logged.
                                if(res<1){
                                    Log.e("OFFLINE","Error Guardando datos");
                                }
                            }

                        }else{
                            Log.d("OFFLINE","Fallo en el servicio.");
                            Log.e("DEVICE","respose"+response.code());
                            Toast.makeText(context,"ERROR: "+response.code(),Toast.LENGTH_LONG).show();
                        }

                    }

                    @Override
                    public void onFailure(Call<GeneralResponse> call, Throwable t) {
                        Log.d("OFFLINE","Entra a manejo de erores.");
                        Log.d("DEVICE","ERROR"+t.getMessage());
                        Toast.makeText(context,"ERROR: "+t.getMessage(),Toast.LENGTH_LONG).show();

                    }
                });
            }catch (Exception e){
                Log.d("DB-UDATE","ERROR"+e.getMessage());
                // A row that cannot be built into a request is also passed to updateUserImcDb, the
                // same call made after a successful send.
                DatabasesCentralHelp.getInstance().updateUserImcDb(context,u);
            }
        }
        return true;
    }


}
