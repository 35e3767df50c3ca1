package conversion;

public class TemperatureConverter {

    /** The value rounded to tenths, written as the screens' value arrays write it, e.g. "36.7". */
    public static String format(float value) {
        // 36.66 gives 366.6, which rounds to 367, so "36.7".
        return String.valueOf(Math.round(value * 10.0f) / 10.0f);
    }

    public static float celsiusToFahrenheit(float celsius) {
        // 37 gives about 98.6.
        return celsius * 1.8f + 32.0f;
    }
}
