/*
 * Builds weighing-station requests from the cached user measurement and decides, per call, whether
 * they can go out over the network. sendImcIgcByUser reads CacheWeight's UserClient, computes the
 * body mass index, attaches optional body-fat, blood-pressure, temperature and oximetry parts and
 * hands the RequestImc to sendApi. sendApi checks reachability with isRed and, when offline,
 * writes the cached user to the local database marked "NO RED". sendDataOffline later reads a page
 * of those stored records and rebuilds one RequestImc per record. State is static apart from the
 * callback field, and ConfigEnv supplies the station key, MAC and IP for each request.
 */
package com.lanveto.telesalud.bmi.domain.api.client;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.lanveto.telesalud.bmi.domain.CacheWeight;
import com.lanveto.telesalud.bmi.domain.api.model.Bascula;
import com.lanveto.telesalud.bmi.domain.api.model.Igc;
import com.lanveto.telesalud.bmi.domain.api.model.Imc;
import com.lanveto.telesalud.bmi.domain.api.model.Modulo;
import com.lanveto.telesalud.bmi.domain.api.model.Oximetria;
import com.lanveto.telesalud.bmi.domain.api.model.PresionAlterial;
import com.lanveto.telesalud.bmi.domain.api.model.RequestImc;
import com.lanveto.telesalud.bmi.domain.api.model.ResposnseIMC;
import com.lanveto.telesalud.bmi.domain.api.model.Temperatura;
import com.lanveto.telesalud.bmi.domain.api.model.User;
import com.lanveto.telesalud.bmi.domain.config.ConfigEnv;
import com.lanveto.telesalud.bmi.domain.db.domain.DatabasesCentralHelp;
import com.lanveto.telesalud.bmi.domain.db.model.ImcDb;
import com.lanveto.telesalud.bmi.domain.db.model.UserDb;
import com.lanveto.telesalud.bmi.domain.help.MapperUser;
import com.lanveto.telesalud.bmi.weight.domain.model.UserClient;

import java.util.List;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@Deprecated
public class ClienteApiCentral {

   /**
    * Phone number of the last user passed through sendImcIgcByUser; it is overwritten on every
    * call and shared by all instances.
    */
   private static String cel = "";

   public ResponseSussesApiCallback responseSussesApiCallback;


   public void setResponseSussesApiCallback(ResponseSussesApiCallback responseSussesApiCallback){
       this.responseSussesApiCallback = responseSussesApiCallback;
   }

   /**
    * Listener for three outcomes of a call: success with the parsed ResposnseIMC, an API failure
    * with its message and response, or a missing network.
    */
   public interface ResponseSussesApiCallback{
      void onResponseSussesApiMessage(ResposnseIMC response);
      void onResponseFailApi(String message, ResposnseIMC response);
      void onFailnoRed(String message);
   }


 /**
  * Builds a new Retrofit instance on every call with a Gson converter; Retrofit requires the base
  * URL to end with "/" and throws IllegalArgumentException otherwise.
  */
 public static Retrofit getClient( String url) {
        return new Retrofit.Builder()
                .baseUrl( url )
                .addConverterFactory( GsonConverterFactory.create() )
                .build();
   }



    public static Boolean isRed(Context context){

        // The && short-circuits, so the ping in isOnlineNet only runs when the connectivity
        // manager already reports an active connection.
        return isNetDisponible( context ) && isOnlineNet();
    }


    /**
     * True only when there is an active network and it reports connected; a null NetworkInfo,
     * meaning no active network, yields false.
     */
    private static boolean isNetDisponible(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo actNetInfo = connectivityManager.getActiveNetworkInfo();

        return (actNetInfo != null && actNetInfo.isConnected());
    }


    public static Boolean isOnlineNet(){

        try {
            // Runs one ping as a child process and blocks the calling thread until it exits; exit
            // code 0 means a reply arrived.
            Process p = java.lang.Runtime.getRuntime().exec("ping -c 1 www.google.com");
            int val           = p.waitFor();
            // The process is released only after its exit code has been read.
            p.destroy();
            return val == 0;
        } catch (Exception e) {e.printStackTrace();  return false;}

    }



    /**
     * Returns false without building anything when no weight is cached, otherwise whatever sendApi
     * returns. The height string is parsed without a null check, so a cached weight with no height
     * throws.
     */
    public static Boolean sendImcIgcByUser( Context context, CentralServices centralServices){

        UserClient userClient = CacheWeight.getInstance().getUserClient();

        if (userClient.getWeight() == null || userClient.getWeight().isEmpty()){
            return false;
        }

        // Commas are swapped for dots so decimal-comma input parses, and height is taken in
        // centimetres and divided by 100. Example: weight "70,5" and height "170" give p = 70.5, a
        // = 1.7 and imc = 70.5 / 2.89 ≈ 24.39.
        Float p = Float.parseFloat(userClient.getWeight().replaceAll(",", "."));
        Float a = Float.parseFloat( userClient.getHeight().replaceAll(",", ".") ) / 100;
        Float imc = p/(a*a);


       RequestImc requestImc = new RequestImc();

       Bascula bascula =  new Bascula();
       bascula.setKey( ConfigEnv.getInstance(context).getKey() );
       bascula.setMac( ConfigEnv.getInstance( context ).getMac() );
       bascula.setIp( ConfigEnv.getInstance(context).getIp() );


       Modulo modulo = new Modulo();
       modulo.setTipo( "PESO" );



       // altura here is in metres; muscle, basal metabolism and visceral fat are copied from the
       // cache as they are, without parsing.
       Imc imc1 = new Imc();
       imc1.setAltura( a );
       imc1.setPeso( p );
       imc1.setImc( imc );
       imc1.setSkeletalMuscle( CacheWeight.getInstance().getUserClient().getSkeletalMuscle() );
       imc1.setBasalMetabolis( CacheWeight.getInstance().getUserClient().getBasalMetabolis() );
       imc1.setVisceralFatLevel( CacheWeight.getInstance().getUserClient().getVisceralFatLevel() );

       User user = new User();
       user.setImc( imc );
       user.setEmail( CacheWeight.getInstance().getUserClient().getEmail() );
       user.setLg( "es" );
       user.setEdad( userClient.getFecha() );
       user.setGenero( userClient.getGender() );
       user.setCelular( userClient.getPhone());
       // Going through toString gives the double the float's short decimal form: 1.7f becomes 1.7
       // rather than the widened 1.7000000476837158.
       user.setPeso( Double.parseDouble( p.toString() ) );
       user.setAltura( Double.parseDouble( a.toString() ) );
       user.setArea( userClient.getArea() );
       user.setNumerodocumento( userClient.getNumerodocumento() );
       user.setFirstname( userClient.getFirstname() );

       if( userClient.getIgc() != null ) {
           Igc igc  = new Igc();
           // The stored body-fat fraction is scaled by 100, so "0,25" becomes 25.0; the value goes
           // both into the user and into the request's Igc part.
           Float i = Float.parseFloat( userClient.getIgc().replaceAll(",", ".") ) * 100;
           igc.setIgc( Double.parseDouble( i.toString() ) );
           user.setIgc( igc.getIgc() );
           requestImc.setIgc( igc );
       }

      // The blood-pressure part is added only when the diastolic value is present; systolic and
      // heart rate are copied even if null.
      if (userClient.getDiastolica() != null) {
          PresionAlterial presionAlterial = new PresionAlterial();
          presionAlterial.setDiastolica(userClient.getDiastolica());
          presionAlterial.setSistolica(userClient.getSistolica());
          presionAlterial.setFrecuenciacardiaca(userClient.getRitmocardiaco());
          requestImc.setPresionAlterial(presionAlterial);
      }

       // Oximetry rides on the temperature check: it is attached only when a temperature is cached
       // and is skipped otherwise, even if an oximetry value exists.
       if (userClient.getTemperatura() != null) {
           Temperatura temperatura = new Temperatura();
           temperatura.setTemperatura(userClient.getTemperatura());
           requestImc.setTemperatura(temperatura);

           Oximetria oximetria = new Oximetria();
           oximetria.setOximetria(userClient.getOximetria());
           requestImc.setOximetria(oximetria);
       }

       requestImc.setBascula( bascula );
       requestImc.setUser( user );
       requestImc.setImc( imc1 );
       requestImc.setModulo( modulo );


        cel = userClient.getPhone();

       return sendApi(context, centralServices, requestImc);
    }



      /**
       * When isRed is false, the cached UserClient rather than requestImc is mapped to a UserDb,
       * tagged "NO RED", stored for later, and false is returned; with a network the method
       * returns true.
       */
      public static Boolean sendApi(Context context, CentralServices centralServices, RequestImc requestImc){

          /**
          * if there is no network, the data is saved in the local database
          **/
         if(!isRed( context )){
             UserDb userDb = MapperUser.clientByUserDb(CacheWeight.getInstance().getUserClient());
             userDb.setResponse("NO RED");
             DatabasesCentralHelp.getInstance().inserUserImc(context, userDb);
             return false;

         }

        return true;
    }

    /**
     * Reads pending records with getUserPage(context, 0, 3). Returns false with a log line when
     * there are none, and true after building a request for each record.
     */
    public static Boolean sendDataOffline( Context context, CentralServices centralServices){

        List<ImcDb> users = DatabasesCentralHelp.getInstance().getUserPage(context, 0, 3);

        if (users.isEmpty()) {
           Log.e("OFFLINE", "NO User pendientes" );
           return false;
        }


        // One Bascula built from ConfigEnv is shared by every request in the loop.
        Bascula bascula =  new Bascula();
        bascula.setKey( ConfigEnv.getInstance(context).getKey() );
        bascula.setMac( ConfigEnv.getInstance( context ).getMac() );
        bascula.setIp( ConfigEnv.getInstance(context).getIp() );



        // Each record gets its own Imc, Modulo, User and RequestImc; a record with a null peso or
        // altura throws on toString.
        for (ImcDb u:users ) {

                Imc imc1 = new Imc();
                imc1.setAltura(u.getAltura());
                imc1.setPeso(u.getPeso());
                imc1.setImc(u.getImc());

                 Modulo modulo = new Modulo();
                 modulo.setTipo( "PESO" );

                 User user = new User();
                 user.setImc(u.getImc());
                 user.setLg("es");
                 user.setEdad(u.getFechanacimiento());
                 user.setGenero(u.getGenero());
                 user.setPeso(Double.parseDouble(u.getPeso().toString()));
                 user.setAltura(Double.parseDouble(u.getAltura().toString()));
                 user.setEmail(u.getEmail());
                 user.setCelular(u.getCelular());
                 user.setNumerodocumento(u.getDocument());
                 user.setArea(u.getArea());
                 user.setFirstname(u.getFirstname());

                RequestImc requestImc = new RequestImc();
                requestImc.setBascula(bascula);
                requestImc.setUser(user);
                requestImc.setImc(imc1);
                requestImc.setModulo(modulo);

                 // The stored body-fat string is parsed after comma-to-dot replacement with no
                 // scaling; a null or empty string leaves the request without an Igc part.
                 if( u.getIgc() != null && !u.getIgc().isEmpty()) {
                    Igc igc = new Igc();
                    igc.setIgc(Double.parseDouble(u.getIgc().replace(",", ".")));
                    requestImc.setIgc(igc);
                }


         }
        return true;
    }







}
