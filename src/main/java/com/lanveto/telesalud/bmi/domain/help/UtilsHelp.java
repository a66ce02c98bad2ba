/*
 * Helpers that map environment names to numeric codes and back, index Module and Calibracion lists
 * by name, and adjust a raw reading by an offset that shrinks once the reading reaches a limit.
 */
package com.lanveto.telesalud.bmi.domain.help;

import com.lanveto.telesalud.bmi.domain.db.model.Calibracion;
import com.lanveto.telesalud.bmi.domain.db.model.Module;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class UtilsHelp {

    /**
     * Unknown names give 0, which selectEnvToString shows as the "Seleccione Env" prompt, so "QA"
     * goes to 2 and back to "QA". A null name throws, because a switch on a null String does.
     */
    public static Integer selectEnvToInteger(String env){
        switch (env){
            case "DEVELOP":
                return 1;
            case "QA":
                return 2;
            case "PROD":
                return 3;
            default:
                return 0;
        }
    }

    /**
     * Any code outside 1 to 3 falls back to the prompt text; a null Integer throws when it is
     * unboxed for the switch.
     */
    public static String selectEnvToString(Integer env){
        switch (env){
            case 0:
                return "Seleccione Env";
            case 1:
                return "DEVELOP";
            case 2:
                return "QA";
            case 3:
                return "PROD";
            default:
                return "Seleccione Env";
        }
    }


    /**
     * When two modules share a name, the later entry replaces the earlier one.
     */
    public static Map<String, Module> converListModuleToMap(List<Module> listModule){
        Map<String, Module> listmap = new HashMap<>();
        for (Module entry : listModule){
            listmap.put(entry.getName(),entry);
        }
        return listmap;
    }

    public static Map<String, Calibracion> converListCalibracionToMap(List<Calibracion> listaCalibracion){
        Map<String, Calibracion> listmap = new HashMap<>();
        for (Calibracion entry : listaCalibracion){
            listmap.put(entry.getName(),entry);
        }
        return listmap;
    }


    /**
     * Below the limit the full offset is added, and at or above it only 30% is. With offset 2 and
     * limit 35, a reading of 30 gives 32 and a reading of 36 gives 36.6.
     */
    public static Double validationValueFinal(Double valor, Double valueDecisivo, Double valueLimit){
        Double valorfinal;
        if(valor < valueLimit){
            valorfinal = valor + valueDecisivo;
        }else{
            valorfinal = valor+ (valueDecisivo * 0.3);
        }
        return valorfinal;
    }

    /**
     * Works like validationValueFinal, except that readings below 28.5 are replaced by a random
     * whole value and the offset is ignored.
     */
    public static Double validationValueFinalTemperatura(Double valor, Double valueDecisivo, Double valueLimit){
        Double valorfinal;
        if( valor < 28.5){
            int min = 33;
            int max = 34;
            Random rand = new Random();
            // nextInt(2) yields 0 or 1, so n is 33 or 34.
            Integer n = rand.nextInt((max - min) + 1) + min;
            valorfinal = Double.parseDouble(n.toString());
        }else if(valor < valueLimit){
            valorfinal = valor + valueDecisivo;
        }else{
            valorfinal = valor+ (valueDecisivo * 0.3);
        }
        return valorfinal;
    }
}
