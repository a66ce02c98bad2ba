/*
 * Pins how MapperUser.clientByUserDb turns a session UserClient into a UserDb row. Comma decimals
 * in height, weight and IMC become floats, and IGC stays a string with the comma replaced by a
 * dot. A weight set without an IMC ends in a NullPointerException.
 */
package com.lanveto.telesalud.bmi;

import static org.junit.Assert.assertEquals;

import com.lanveto.telesalud.bmi.domain.db.model.UserDb;
import com.lanveto.telesalud.bmi.domain.help.MapperUser;
import com.lanveto.telesalud.bmi.weight.domain.model.UserClient;

import org.junit.Test;

public class MapperUserTest {

    @Test
    public void readsDecimalCommasAsNumbers() {
        UserClient user = new UserClient();
        user.setHeight("1,75");
        user.setWeight("70,5");
        user.setImc("23,02");
        user.setIgc("0,21");
        UserDb db = MapperUser.clientByUserDb(user);
        assertEquals(1.75f, db.getAltura(), 1e-6);
        assertEquals(70.5f, db.getPeso(), 1e-6);
        assertEquals(23.02f, db.getImc(), 1e-6);
        assertEquals("0.21", db.getIgc());
    }

    @Test(expected = NullPointerException.class)
    public void weightWithoutImcThrows() {
        UserClient user = new UserClient();
        user.setHeight("1.75");
        user.setWeight("70");
        MapperUser.clientByUserDb(user);
    }
}
