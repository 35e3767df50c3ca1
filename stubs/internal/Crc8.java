// Stand-in for the ad SDK's internal CRC-8 table (not served by any registry here).
package internal;

/**
 * CRC-8 with polynomial 0x07.
 */
public final class Crc8 {

    public static final int[] TABLE = new int[256];
    public static int state;

    static {
        for (int i = 0; i < 256; i++) {
            int crc = i;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 0x80) != 0 ? ((crc << 1) ^ 0x07) & 0xFF : (crc << 1) & 0xFF;
            }
            TABLE[i] = crc;
        }
    }

    private Crc8() {
    }
}
