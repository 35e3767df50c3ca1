package codec.core;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Packet with the OUTPUT role, carrying a header writer and a content body.
 */
public class OutputPacket extends Packet
{
	
	public DocumentWriter header;
	public Content body;
	
	public OutputPacket()
	{
		super(Name.OUTPUT);
	}
	
/**
 * Writes the object to an output stream.
 *
 * @param ctx Writer to use
 * @param os Output stream to write to
 *
 * @exception IOException I/O error in output stream
 */
@Override
public void write(DocumentWriter ctx, OutputStream os) throws java.io.IOException {
    
    // Runs DocumentWriter.check before the base class writes anything to os.
    DocumentWriter.check(ctx, 10, this);
    
    super.write(ctx, os);

}
	
}
