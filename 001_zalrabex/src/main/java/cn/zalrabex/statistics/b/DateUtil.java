/*
 * Formats a millisecond epoch timestamp with a SimpleDateFormat pattern in the default locale and
 * time zone.
 */
package cn.zalrabex.statistics.b;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

    public static String format(long timeStamp, String format){
        // A new formatter per call, so concurrent callers share no formatter state.
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        return formatter.format(new Date(timeStamp));
    }

}
