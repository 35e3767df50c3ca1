/*
 * Holds a colour as three float channels and passes the fixed code 7 to Color.
 */
package codec.core;

public class ColorRgb extends Color {

    public ColorRgb(float r, float g, float b) {
        super(7);
        red = r;
        green = g;
        blue = b;
    }

    public float red;
    public float green;
    public float blue;

}
