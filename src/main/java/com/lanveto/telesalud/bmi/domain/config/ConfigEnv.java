/*
 * Keeps the app's environment settings in static fields behind a lazily created singleton. The
 * first getInstance call builds the setting, module and calibration repositories from the given
 * context and runs setConfigEnv. setConfigEnv reads setting row 1, picks the base URL for its
 * environment, then calls configModules to load module switches and the oximetry and temperature
 * calibration. Later getInstance calls return the same object and ignore their context, and the
 * instance getters read the shared static values.
 */
package com.lanveto.telesalud.bmi.domain.config;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;

import com.lanveto.telesalud.bmi.domain.db.model.Calibracion;
import com.lanveto.telesalud.bmi.domain.db.model.Module;
import com.lanveto.telesalud.bmi.domain.db.model.Setting;
import com.lanveto.telesalud.bmi.domain.db.repository.CalibracionRepository;
import com.lanveto.telesalud.bmi.domain.db.repository.ModuleRepository;
import com.lanveto.telesalud.bmi.domain.db.repository.SettingRepository;
import com.lanveto.telesalud.bmi.domain.help.UtilsHelp;

import java.util.List;
import java.util.Map;

/**
 * clase de configuraciones pra modo develop o production
 *
 */

public class ConfigEnv {

    /**
     * Copied from the stored setting on every setConfigEnv call; being public and static, it can
     * also be changed from outside.
     */
    public static Boolean isDemo = false;

    private static ConfigEnv instance = null;
    private static SettingRepository settingRepository;
    private static ModuleRepository moduleRepository;
    private static CalibracionRepository calibracionRepository;
    private static String baseUrl;
    private static String key;
    private static String ip;
    private static String mac;
    private static String imeiCache;

    private static ModuleConfig moduleConfig;

    private static Map<String, Module> mModules;


    private static Boolean isProd = true;


    //Valores de calibracion de oximetria y temperatura

    private static Double caliBraTem;
    /**
     * Both calibration values are parsed in configModules and stay null until it has run.
     */
    private static Double calibraOximetri;

    /**
     * Public and non-final, so any class can reassign the module type read from here.
     */
    public static String MODULE_TYPE = "PESO";

    private ConfigEnv() { }



    /**
     * get instance
     * @param context
     * @return
     */
    public static ConfigEnv getInstance(Context context) {

        // The repositories must exist before setConfigEnv runs because it reads them, and this
        // setup happens once per process.
        if (instance == null) {
            instance = new ConfigEnv();
            moduleConfig = new ModuleConfig();

            settingRepository = new SettingRepository(context);
            moduleRepository = new ModuleRepository(context);
            calibracionRepository = new CalibracionRepository(context);
            ConfigEnv.setConfigEnv();
        }
        return instance;
    }



    /**
     * configurate by enviroment QA
     */
    private static void qa(){

        baseUrl    = "https://qa-backend.example/";

    }

    /**
     * configurate by enviroment LOC: the system property evbi.loc.url, when set, names the
     * local service
     */
    private static void loc(){

        // The second argument is the fallback used when the property is unset.
        baseUrl    = System.getProperty("evbi.loc.url", "http://192.168.1.7:7100/");

    }


    /**
     * configurate by enviroment PROD
     */
    private static void prod() {

        baseUrl    = "https://backend.example/";

    }


    /**
     * configurate by enviroment DEVELOP
     */
    private static void develop(){

        baseUrl = "https://dev-backend.example/";

    }


    /**
     * set configuration for base app by enviroment
     */
    public static void setConfigEnv(){


        /**
         * obtener setting
         */
        Setting setting = settingRepository.findById( 1L );

        // Throws if setting row 1 is missing or its env is null, since both are dereferenced
        // without a guard.
        isDemo = setting.isDemo();
        key = setting.getKey();

        // Demo mode never gets the PROD URL: with env "PROD" and isDemo true, the switch below has
        // no "PROD" case and falls to develop. Unknown env names also end in develop.
        if( !isDemo && setting.getEnv().equals("PROD")) {
            prod();
            configModules();
            return;
        }

        switch (setting.getEnv()){
            case "DEVELOP":
                develop();
                break;
            case "QA":
                qa();
                break;
            case "LOC":
                loc();
                break;
            default:
                develop();
        }

        // configModules runs on every path, after baseUrl has been set.
        configModules();
    }






    /**
     * obtener imei del celular
     * @param context
     * @return
     */
    public static String getIMEI(Context context){

        // With READ_PHONE_STATE granted, the device IMEI is read; otherwise the Settings.Secure
        // ANDROID_ID is used. Either result overwrites imeiCache.
        if (ActivityCompat.checkSelfPermission( context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {

            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            imeiCache  =  telephonyManager.getImei();
            return imeiCache;
        }

        imeiCache = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

        return imeiCache;
    }



    /**
     * configurate enable lock for app Modules
     */
    public static void configModules(){

        // Each of the five module names below and both calibration names must be present in the
        // tables, or the chained getStatus or getValue call throws. A non-numeric calibration
        // value throws NumberFormatException.
        List<Module> modules = moduleRepository.findAll();

        mModules = UtilsHelp.converListModuleToMap( modules );



        // CARDIOVASCULAR drives the tesiometro flag, REGISTRO the register flag and METABOLICO the
        // solo-peso flag; the area and oximetry keys come from ModuleConfig's constants.
        moduleConfig.setTesiometro( mModules.get("CARDIOVASCULAR").getStatus() );
        moduleConfig.setRegistres( mModules.get("REGISTRO").getStatus() );
        moduleConfig.setSoloPeso( mModules.get("METABOLICO").getStatus() );
        moduleConfig.setArea( mModules.get(ModuleConfig.AREA).getStatus() );
        moduleConfig.setOximetria( mModules.get(ModuleConfig.OXIMETRO).getStatus() );



        List<Calibracion> calibracions = calibracionRepository.findAll();
        Map<String, Calibracion> mapCalibracion = UtilsHelp.converListCalibracionToMap(calibracions);

        calibraOximetri = Double.parseDouble( mapCalibracion.get("OXIMETRIA").getValue() ) ;
        caliBraTem = Double.parseDouble(mapCalibracion.get("TEMPERATURA").getValue() );


    }



    /**
     * Returns the single shared ModuleConfig, so changes made through it are seen by every caller.
     */
    public ModuleConfig getModuleDisable(){
        return this.moduleConfig;
    }


    public Module  getModuleConfig(String module){

        // Returns null for a module name not in the loaded table; mModules itself is null until
        // configModules has run.
        return mModules.get( module );
    }


    /**
     * obtener baseUrl
     * @return
     */
    public String getBaseUrl() {
        return baseUrl;
    }




    /**
     * obtener key
     * @return
     */
    public String getKey() {
        return key;
    }


    /**
     * obtener ip
     * @return
     */
    public String getIp() {
        return ip;
    }


   /**
     * obtener mac
     * @return
     */
    public String getMac() {
        return mac;
    }

    public static Double getCaliBraTem() {
        return caliBraTem;
    }

    public static Double getCalibraOximetri() {
        return calibraOximetri;
    }
}
