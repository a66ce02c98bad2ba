/*
 * Copies a UserClient's profile and measurement fields into a new UserDb, turning text numbers
 * with decimal commas into floats or dotted strings. Each group of measurements is copied only
 * when its guard field is present, so skipped groups keep UserDb's defaults.
 */
package com.lanveto.telesalud.bmi.domain.help;

import com.lanveto.telesalud.bmi.domain.db.model.UserDb;
import com.lanveto.telesalud.bmi.weight.domain.model.UserClient;

public class MapperUser {

    /**
     * Decimal commas are turned into dots before parsing, so "1,75" becomes 1.75f. A null height
     * is left out; a non-numeric one throws.
     */
    public static UserDb clientByUserDb(UserClient user){
        UserDb userDb = new UserDb();
        userDb.setCelular(user.getPhone());
        if(user.getHeight() != null){
            userDb.setAltura(Float.parseFloat(user.getHeight().replace(",", ".")));
        }
        userDb.setFechanacimiento(user.getFecha());
        userDb.setEmail(user.getEmail());
        userDb.setGenero(user.getGender());
        userDb.setDocumento(user.getDocument());
        userDb.setArea(user.getArea());
        userDb.setFirstname(user.getFirstname());
        // imc is parsed under the weight guard, so a non-empty weight needs a numeric imc as well
        // or the parse throws.
        if(user.getWeight() != null && ! user.getWeight().isEmpty()){
            userDb.setPeso(Float.parseFloat(user.getWeight().replace(",", ".")));
            userDb.setImc(Float.parseFloat(user.getImc().replace(",", ".")));
        }if( user.getIgc() !=null && ! user.getIgc().isEmpty()){
            // igc stays a string, and only the comma is swapped, so "23,4" is stored as "23.4".
            userDb.setIgc(user.getIgc().replace(",", "."));
        }if(user.getDiastolica() != null){
            // A present diastolic value also gates systolic and heart rate, which are converted
            // with toString and so must be non-null alongside it.
            userDb.setDiastolica(user.getDiastolica().toString());
            userDb.setSistolica(user.getSistolica().toString());
            userDb.setRicmocardiaco(user.getRitmocardiaco().toString());
        }if(user.getOximetria()!=null){
            userDb.setOximetria(user.getOximetria().toString());
        }if(user.getBasalMetabolis()!= null && !user.getBasalMetabolis().isEmpty()){
            // A non-empty basal metabolism value gates skeletal muscle and visceral fat, which are
            // copied unchanged.
            userDb.setBasalMetabolis(user.getBasalMetabolis());
            userDb.setSkeletalMuscle(user.getSkeletalMuscle());
            userDb.setVisceralFatLevel(user.getVisceralFatLevel());
        }
        return userDb;
    }


}
