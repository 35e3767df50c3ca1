package units;

/**
 * Holds the room thermometer's shown reading: its text (h) and its unit (g).
 */
public class a0_2 {

    public String h;
    public String g;

    /** The screen passes a kind number (6) that the holder does not use. */
    public a0_2(int kind) {
    }
}
