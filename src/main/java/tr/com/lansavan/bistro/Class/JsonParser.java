package tr.com.lansavan.bistro.Class;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class JsonParser {
    public static Date DateTime(String dt){
        // Takes the digits between "/Date(" and any "+", read as epoch milliseconds. Example:
        // "/Date(1500000000000+0300)/" gives 1500000000000.
        return new Date(Long.parseLong(dt.replaceAll("/Date\\((.*?)\\)/","$1").split("\\+")[0]));
    }
    public static String DateToJson(Date dt){
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dt);
        TimeZone zone = calendar.getTimeZone();
        int offset = zone.getRawOffset();
        // Daylight saving is judged by the current moment, not by dt.
        if(zone.inDaylightTime(new Date())){
            offset = offset + zone.getDSTSavings();
        }
        // Example: an offset of 10800000 ms gives 3 hours and 0 minutes, written as "0300".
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
        // The sign is always "+".
        val ="/Date(" + dt.getTime() + "+" +hr+mins + ")/";
        return val;
    }
}
