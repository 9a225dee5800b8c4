/*
 * Converts between java.util.Date and the "/Date(milliseconds±hhmm)/" text carried in JSON request
 * bodies. DateToJson writes that text using the default zone's current offset, and DateTime reads
 * it back, keeping only the milliseconds.
 */
package tr.com.lansavan.bistro.Class;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class JsonParser {
    /**
     * A leading minus survives because the split needs a digit before the sign, so
     * "/Date(-86400000)/" gives one day before the epoch.
     */
    public static Date DateTime(String dt){
        // Takes the digits between "/Date(" and any "+" or "-" offset, read as epoch milliseconds.
        // Example: "/Date(1500000000000+0300)/" gives 1500000000000.
        return new Date(Long.parseLong(dt.replaceAll("/Date\\((.*?)\\)/","$1").split("(?<=\\d)[+-]")[0]));
    }
    public static String DateToJson(Date dt){
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dt);
        TimeZone zone = calendar.getTimeZone();
        int offset = zone.getRawOffset();
        if(zone.inDaylightTime(new Date())){
            offset = offset + zone.getDSTSavings();
        }
        String sign = offset < 0 ? "-" : "+";
        offset = Math.abs(offset);
        // Example: UTC+3 is 10800000 ms, which gives 3 hours and 0 minutes, padded below to
        // "+0300"; 19800000 ms west of UTC gives "-0530".
        int offsetHrs = offset / 1000 / 60 / 60;
        int offsetMins = offset / 1000 / 60 % 60;
        String hr = "";String mins = "";String val = "";
        if (Integer.toString(offsetHrs).length() == 1){
            hr = "0" + Integer.toString(offsetHrs);
        }else{
            hr = Integer.toString(offsetHrs);
        }
        if (Integer.toString(offsetMins).length() == 1){
            mins = "0" + Integer.toString(offsetMins);
        }else{
            mins = Integer.toString(offsetMins);
        }
        // The sign is "-" west of UTC.
        val ="/Date(" + dt.getTime() + sign +hr+mins + ")/";
        return val;
    }
}
