package utils;

/**
 * Date patterns used by the blood sugar part.
 */
public class DateFormats {

    /** The day as the SQL queries compare it: text from SQLite's date(), e.g. 2024-03-07. */
    public static final String dateFormat = "yyyy-MM-dd";
}
