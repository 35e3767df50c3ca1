package codec.core;

/**
 * Colour identified by a number.
 */
public class Color {

    public final int number;

    public Color(int number) {
        this.number = number;
    }
}
