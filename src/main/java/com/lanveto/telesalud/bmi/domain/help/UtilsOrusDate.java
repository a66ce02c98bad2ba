package com.lanveto.telesalud.bmi.domain.help;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class UtilsOrusDate {

    /**
     * Current date and time as text, e.g. "2024-03-07 14:15:09", on the 24-hour clock.
     */
    public static String DateNowToString() {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return df.format(new Date());
    }
}
