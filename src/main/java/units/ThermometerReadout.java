package units;

/**
 * Holds the room thermometer's shown reading: its text and its unit.
 */
public class ThermometerReadout {

    /**
     * text and unit are set separately; nothing keeps them in step.
     */
    public String text;
    public String unit;
}
