/*
 * Checks UtilsHelp conversions directly, without Robolectric: environment names to codes and back,
 * and two offset adjustments for measured values.
 */
package com.lanveto.telesalud.bmi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanveto.telesalud.bmi.domain.help.UtilsHelp;

import org.junit.Test;

public class UtilsHelpTest {

    @Test
    public void mapsEnvCodesBothWaysAndUnknownToZero() {
        assertEquals(Integer.valueOf(3), UtilsHelp.selectEnvToInteger("PROD"));
        assertEquals("QA", UtilsHelp.selectEnvToString(UtilsHelp.selectEnvToInteger("QA")));
        assertEquals(Integer.valueOf(0), UtilsHelp.selectEnvToInteger("LOC"));
        assertEquals("Seleccione Env", UtilsHelp.selectEnvToString(0));
    }

    @Test
    public void addsTheFullOffsetBelowTheLimitAndThirtyPercentAtIt() {
        // 36 + 1 stays under the limit of 37, giving 37.0; at the limit only 30% of the offset is
        // added, giving 37 + 0.3 = 37.3.
        assertEquals(37.0, UtilsHelp.validationValueFinal(36.0, 1.0, 37.0), 1e-9);
        assertEquals(37.3, UtilsHelp.validationValueFinal(37.0, 1.0, 37.0), 1e-9);
    }

    @Test
    public void replacesATemperatureUnder28Point5By33Or34() {
        Double value = UtilsHelp.validationValueFinalTemperatura(20.0, 1.0, 37.0);
        // Either value is accepted, since the replacement is not a single fixed number.
        assertTrue(String.valueOf(value), value == 33.0 || value == 34.0);
    }
}
