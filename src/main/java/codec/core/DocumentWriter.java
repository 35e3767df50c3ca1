package codec.core;

/**
 * Writer that packets are written with.
 */
public class DocumentWriter {

    /**
     * Refuses a missing writer before a packet is written at the given level.
     */
    public static void check(DocumentWriter writer, int level, Packet packet) {
        // Only a null writer is refused; the packet is read just to name its role.
        if (writer == null) {
            throw new FormatException("No writer for " + packet.role + " at level " + level);
        }
    }
}
