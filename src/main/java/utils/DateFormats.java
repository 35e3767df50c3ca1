package utils;

/**
 * Date patterns used by the blood sugar part.
 */
public class DateFormats {

    /** The day as the SQL queries compare it: text from SQLite's date(), e.g. 2024-03-07. */
    public static final String dateFormat = "yyyy-MM-dd";

    /** A backup's date and time in the restore list; as text it sorts like the time itself. */
    public static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    /** A day as the statistics filter dialog shows it. */
    public static final String DATE_FORMAT = "dd/MM/yyyy";
}
