package localeutil;

import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class LocaleHelper {

    /** Whether the default locale writes decimals with the Arabic decimal separator (U+066B). */
    public static boolean usesArabicSeparator() {
        // True, for example, when decimals print as 3٫5 rather than 3.5.
        return new DecimalFormatSymbols(Locale.getDefault()).getDecimalSeparator() == '\u066b';
    }
}
