/*
 * Tests the header parser against a fixed stream description: whole headers built byte by byte
 * with a computed checksum, block size keys, the variable-length frame number, and the request
 * conversions on the same class. Each refusal case changes one field of a header that the last
 * check accepts.
 */
package ads.parse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.internal.ads.StringHolder;
import internal.AdRequestInfo;
import internal.ByteReader;
import internal.Crc8;
import internal.NumberHolder;
import internal.StreamInfo;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import mediation.MediationRequest;
import org.junit.Test;
import request.ErrorCode;
import request.Gender;

public class HeaderParserTest {

    /**
     * Stream description passed to every check; its maxBlockSize of 4096 is what the accepted
     * frame number gets multiplied by.
     */
    private static StreamInfo info() {
        StreamInfo info = new StreamInfo();
        info.channels = 2;
        info.sampleSizeCode = 4;
        info.maxBlockSize = 4096;
        info.sampleRate = 44100;
        info.sampleRateCode = 9;
        return info;
    }

    /** A header of sync code 0xFFF8, the given keys, frame number 3 and then the extra bytes. */
    private static byte[] frame(int blockKey, int rateKey, int channelKey, int sizeKey, int reserved,
            boolean goodCrc, int... extra) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0xFF);
        out.write(0xF8);
        // Block key in the high nibble, rate key in the low nibble.
        out.write(blockKey << 4 | rateKey);
        // Channel key in the high nibble, size key in bits 3 to 1 and the reserved bit in bit 0.
        out.write(channelKey << 4 | sizeKey << 1 | reserved);
        out.write(3);
        for (int b : extra) {
            out.write(b);
        }
        // Checksum over every byte written so far, looking up the running value xor each byte in
        // Crc8.TABLE; goodCrc false flips its lowest bit so the check fails.
        int crc = 0;
        for (byte b : out.toByteArray()) {
            crc = Crc8.TABLE[crc ^ (b & 0xFF)];
        }
        out.write(goodCrc ? crc : crc ^ 1);
        return out.toByteArray();
    }

    private static boolean valid(byte[] bytes) {
        return HeaderParser.isValidHeader(new ByteReader(bytes), info(), 0xFFF8, new NumberHolder());
    }

    @Test
    public void validHeaderIsAcceptedAndNumberScaled() {
        NumberHolder holder = new NumberHolder();
        ByteReader reader = new ByteReader(frame(12, 14, 1, 4, 0, true, 4410 >> 8, 4410 & 0xFF));
        assertTrue(HeaderParser.isValidHeader(reader, info(), 0xFFF8, holder));
        // Frame number 3 comes back multiplied by maxBlockSize: 3 × 4096 = 12288.
        assertEquals(3 * 4096, holder.value);
        // Position 8 is the five header bytes, the two extra bytes after rate key 14 and the
        // checksum, so a valid header is read to its end.
        assertEquals(8, reader.getPosition());
        assertTrue(valid(frame(6, 0, 8, 0, 0, true, 99)));
    }

    @Test
    public void eachMismatchIsRefused() {
        // Same bytes as the accepted header below, but expecting sync 0xFFF9 instead of the 0xFFF8
        // written.
        assertFalse(HeaderParser.isValidHeader(new ByteReader(frame(12, 9, 1, 4, 0, true)), info(), 0xFFF9,
                new NumberHolder()));
        assertFalse(valid(frame(12, 9, 0, 4, 0, true)));
        assertFalse(valid(frame(12, 9, 11, 4, 0, true)));
        assertFalse(valid(frame(12, 9, 1, 2, 0, true)));
        assertFalse(valid(frame(12, 9, 1, 4, 1, true)));
        assertFalse(valid(frame(0, 9, 1, 4, 0, true)));
        assertFalse(valid(frame(13, 9, 1, 4, 0, true)));
        assertFalse(valid(frame(12, 8, 1, 4, 0, true)));
        assertFalse(valid(frame(12, 15, 1, 4, 0, true)));
        assertFalse(valid(frame(12, 9, 1, 4, 0, false)));
        assertTrue(valid(frame(12, 9, 1, 4, 0, true)));
    }

    @Test
    public void blockSizesAndNumbers() {
        // Keys 6 and 7 read from this reader, so call order matters: key 6 takes the next byte
        // plus one (9 → 10), key 7 the next two bytes high first plus one (0x0100 → 257), which
        // holds only if keys 0, 1, 3 and 10 read nothing.
        ByteReader reader = new ByteReader(new byte[] {9, 1, 0});
        assertEquals(-1, HeaderParser.getBlockSize(reader, 0));
        assertEquals(192, HeaderParser.getBlockSize(reader, 1));
        assertEquals(1152, HeaderParser.getBlockSize(reader, 3));
        assertEquals(1024, HeaderParser.getBlockSize(reader, 10));
        assertEquals(10, HeaderParser.getBlockSize(reader, 6));
        assertEquals(257, HeaderParser.getBlockSize(reader, 7));

        NumberHolder holder = new NumberHolder();
        // Two-byte UTF-8-style coding: 0xC2 gives 00010 and 0x81 gives 000001, so (2 << 6) | 1 =
        // 129.
        assertTrue(HeaderParser.readNumber(new ByteReader(new byte[] {(byte) 0xC2, (byte) 0x81}), info(), true,
                holder));
        assertEquals(129, holder.value);
        // A lone 0x80 cannot lead a number, and 0xC2 followed by 0x01, which lacks the 10 prefix
        // of a continuation byte, is refused.
        assertFalse(HeaderParser.readNumber(new ByteReader(new byte[] {(byte) 0x80}), info(), false, holder));
        assertFalse(HeaderParser.readNumber(new ByteReader(new byte[] {(byte) 0xC2, 0x01}), info(), false, holder));
    }

    @Test
    public void requestConversions() {
        assertEquals(1, HeaderParser.toCode(ErrorCode.INVALID_REQUEST));
        assertEquals(3, HeaderParser.toCode(ErrorCode.NO_FILL));
        assertEquals(2, HeaderParser.toCode(ErrorCode.NETWORK_ERROR));
        assertEquals(0, HeaderParser.toCode(ErrorCode.INTERNAL_ERROR));

        AdRequestInfo info = new AdRequestInfo();
        // Duplicate keywords collapse into a set, gender 2 maps to FEMALE, the birthday millis
        // become a Date and the flag becomes singleUsage.
        info.keywords = Arrays.asList("a", "b", "a");
        info.gender = 2;
        info.birthday = 1000L;
        MediationRequest request = HeaderParser.buildProfile(info, true);
        assertEquals(new HashSet<>(Arrays.asList("a", "b")), request.keywords);
        assertEquals(Gender.FEMALE, request.gender);
        assertEquals(1000L, request.birthday.getTime());
        assertTrue(request.singleUsage);
        // Null keywords stay null rather than becoming an empty set; gender 1 is MALE and an
        // unmapped code such as 5 is UNKNOWN.
        info.keywords = null;
        info.gender = 1;
        assertNull(HeaderParser.buildProfile(info, false).keywords);
        assertEquals(Gender.MALE, HeaderParser.buildProfile(info, false).gender);
        info.gender = 5;
        assertEquals(Gender.UNKNOWN, HeaderParser.buildProfile(info, false).gender);

        List<String> list = new ArrayList<>();
        // Empty and null strings are both skipped; only kw is added.
        HeaderParser.addNonEmpty(list, new StringHolder(""));
        HeaderParser.addNonEmpty(list, new StringHolder(null));
        HeaderParser.addNonEmpty(list, new StringHolder("kw"));
        assertEquals(Arrays.asList("kw"), list);
    }
}
