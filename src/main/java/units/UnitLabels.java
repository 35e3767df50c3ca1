package units;

/**
 * The unit texts of the room thermometer.
 */
public class UnitLabels {

    /** 1 gives the Celsius unit, 2 the Fahrenheit unit. */
    public static String label(int unit) {
        // Any value other than 1, not only 2, gives Fahrenheit.
        return unit == 1 ? "\u00b0C" : "\u00b0F";
    }
}
