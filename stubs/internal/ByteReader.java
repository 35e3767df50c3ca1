// Stand-in for the ad SDK's internal byte reader (not served by any registry here).
package internal;

/**
 * Big-endian reader over a byte array.
 */
public class ByteReader {

    public byte[] data;
    private int position;

    public ByteReader(byte[] data) {
        this.data = data;
    }

    public int getPosition() {
        return position;
    }

    public int readUnsignedByte() {
        return data[position++] & 0xFF;
    }

    public int readUnsignedShort() {
        return (readUnsignedByte() << 8) | readUnsignedByte();
    }

    public long readUnsignedInt() {
        return ((long) readUnsignedShort() << 16) | readUnsignedShort();
    }

    /**
     * Reads a number coded like a UTF-8 character (up to seven bytes, 36 bits).
     */
    public long readEncodedLong() {
        int first = readUnsignedByte();
        int length = 0;
        for (int mask = 0x80; (first & mask) != 0; mask >>= 1) {
            length++;
        }
        if (length == 0) {
            return first;
        }
        if (length == 1 || length > 7) {
            throw new NumberFormatException("Invalid coded number start: " + first);
        }
        long value = first & (0x7F >> length);
        for (int i = 1; i < length; i++) {
            int next = readUnsignedByte();
            if ((next & 0xC0) != 0x80) {
                throw new NumberFormatException("Invalid coded number byte: " + next);
            }
            value = (value << 6) | (next & 0x3F);
        }
        return value;
    }
}
