/*
 * Exercises the local user store through the shared DatabasesCentralHelp instance. One user is
 * merged before each test and then looked up by document or by phone. A successful lookup returns
 * true and copies the stored row into the user held by the CacheWeight singleton, which the tests
 * read back. Keys that were never merged return false, and afterwards getIsUserDb reports false.
 */
package com.lanveto.telesalud.bmi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanveto.telesalud.bmi.domain.CacheWeight;
import com.lanveto.telesalud.bmi.domain.db.domain.DatabasesCentralHelp;
import com.lanveto.telesalud.bmi.domain.help.MapperUser;
import com.lanveto.telesalud.bmi.weight.domain.model.UserClient;

import org.junit.Before;
import org.junit.Test;

public class DatabasesCentralHelpTest extends TabletFixture {

    private final DatabasesCentralHelp help = DatabasesCentralHelp.getInstance();

    /**
     * Stores one user with a comma-decimal height so every lookup has a known row; the mapper
     * turns "1,62" into a number, which is why the reads expect "1.62".
     */
    @Before
    public void saveUser() {
        UserClient user = new UserClient();
        user.setPhone("3001234567");
        user.setDocument("80123456");
        user.setFirstname("Ana");
        user.setHeight("1,62");
        user.setGender("F");
        user.setFecha("1990-04-12");
        user.setEmail("ana@example.org");
        user.setArea("VENTAS");
        help.mergeUser(app, MapperUser.clientByUserDb(user));
    }

    /**
     * The lookups fill the CacheWeight singleton's user, so each assertion fetches it again rather
     * than holding a copy.
     */
    private UserClient session() {
        return CacheWeight.getInstance().getUserClient();
    }

    @Test
    public void findsTheUserByDocumentAndFillsTheSession() {
        assertTrue(help.selectUserDdByDocument(app, "80123456"));
        assertEquals("1.62", session().getHeight());
        assertEquals("F", session().getGender());
        assertEquals("ana@example.org", session().getEmail());
        assertEquals("3001234567", session().getPhone());
        assertEquals("Ana", session().getFirstname());
        assertEquals("VENTAS", session().getArea());
        // The document lookup exposes the stored document through getNumerodocumento, while the
        // phone lookup below reads it through getDocument.
        assertEquals("80123456", session().getNumerodocumento());
    }

    @Test
    public void findsTheUserByPhoneAndFillsTheSession() {
        assertTrue(help.selectUserDdByPhone(app, "3001234567"));
        assertEquals("1.62", session().getHeight());
        assertEquals("1990-04-12", session().getFecha());
        assertEquals("ana@example.org", session().getEmail());
        assertEquals("80123456", session().getDocument());
        assertEquals("VENTAS", session().getArea());
    }

    @Test
    public void anUnknownUserIsNotFound() {
        // Neither key was merged in saveUser, so both lookups miss, and after the two misses
        // getIsUserDb is false.
        assertFalse(help.selectUserDdByDocument(app, "999"));
        assertFalse(help.selectUserDdByPhone(app, "3009999999"));
        assertFalse(help.getIsUserDb());
    }
}
