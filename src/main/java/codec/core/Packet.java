package codec.core;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Packet with a role; writing it puts the role's name on the stream.
 */
public class Packet {

    public final Name role;

    public Packet(Name role) {
        this.role = role;
    }

    public void write(DocumentWriter ctx, OutputStream os) throws IOException {
        // Writes only the UTF-8 bytes of the role's name, e.g. OUTPUT gives six bytes, with no
        // separator.
        os.write(role.name().getBytes(StandardCharsets.UTF_8));
    }
}
