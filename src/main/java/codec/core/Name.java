package codec.core;

/**
 * Role of a node or packet.
 */
public enum Name {
    /**
     * Packet.write puts the constant's name on the stream, so renaming one changes output.
     */
    OUTPUT,
    NODE
}
