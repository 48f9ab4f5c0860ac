package app.helper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/** Turns a date the API sends in the given pattern into the form the screens show. */
public class DateFormatter {
    public static final String DISPLAY_PATTERN = "dd MMM yyyy, HH:mm";

    /** The date as shown; the text unchanged when it does not match the pattern. */
    public static String format(String date, String pattern) {
        if (date == null)
            return "";
        try {
            return new SimpleDateFormat(DISPLAY_PATTERN, Locale.US).format(new SimpleDateFormat(pattern, Locale.US).parse(date));
        } catch (ParseException e) {
            return date;
        }
    }
}
