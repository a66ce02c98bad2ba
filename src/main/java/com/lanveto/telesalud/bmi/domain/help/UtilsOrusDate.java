package com.lanveto.telesalud.bmi.domain.help;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class UtilsOrusDate {

    /**
     * Current date and time as text, e.g. "2024-03-07 02:15:09". The hour is on the 12-hour clock
     * (hh) with no AM/PM marker.
     */
    public static String DateNowToString() {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        return df.format(new Date());
    }
}
