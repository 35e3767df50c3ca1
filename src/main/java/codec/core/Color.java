package codec.core;

/**
 * Base of the colour types; the kind number a subclass passes is not kept, as nothing reads it.
 */
public class Color {

    /**
     * The argument is ignored; every number gives the same object.
     */
    public Color(int number) {
    }
}
