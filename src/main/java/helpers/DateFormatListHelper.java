package helpers;

import java.util.ArrayList;

import models.DateFormatOption;

/**
 * Builds Settings' list of date formats one option at a time.
 */
public class DateFormatListHelper {

    /** Adds the filled option to the list and returns a new, empty one to fill next. */
    public static DateFormatOption addAndCreateNext(ArrayList<DateFormatOption> list, DateFormatOption option) {
        // The list keeps this object itself, so after this the caller fills only the new one
        // returned.
        list.add(option);
        return new DateFormatOption();
    }
}
