/*
 * Checks a binary frame header read from a ByteReader against the stream parameters in StreamInfo,
 * and also holds small converters for ad request data. isValidHeader drives the check: it decodes
 * bit fields from a 32-bit word, then calls readNumber and getBlockSize, which may consume further
 * bytes, and finally compares a CRC-8 over the consumed bytes. The reader's position is shared
 * state: each helper advances it, and a rejected header leaves it wherever reading stopped.
 * toCode, buildProfile and addNonEmpty are independent of the header logic.
 */
package ads.parse;

import internal.AdRequestInfo;
import internal.ByteReader;
import internal.Crc8;
import internal.NumberHolder;
import internal.StreamInfo;

import android.text.TextUtils;

import com.google.android.gms.internal.ads.StringHolder;

import mediation.MediationRequest;
import request.ErrorCode;
import request.Gender;

import java.util.Date;
import java.util.HashSet;
import java.util.List;

/**
 * Helpers for checking frame headers and converting ad request data.
 */
public class HeaderParser {

    /**
     * Returns true only if every field agrees with info and the checksum matches; on success
     * numberHolder holds the decoded frame or sample number.
     */
    public static boolean isValidHeader(ByteReader data, StreamInfo info, int syncCode, NumberHolder numberHolder) {
            int start = data.getPosition();
            long header = data.readUnsignedInt();
            // The top 16 bits must equal syncCode, and the low bit of that marker then selects
            // variable block size.
            long marker = header >>> 16;
            if (marker != syncCode) return false;

            boolean variableBlockSize = (marker & 1L) == 1L;
            int blockSizeKey = (int) ((header >> 12) & 0xFL);
            int sampleRateKey = (int) ((header >> 8) & 0xFL);
            int channelKey = (int) ((header >> 4) & 0xFL);
            int sampleSizeKey = (int) ((header >> 1) & 7L);
            boolean reservedBit = (header & 1L) == 1L;

            // Keys 0 to 7 mean key + 1 channels, so key 1 needs info.channels == 2; keys 8 to 10
            // need exactly two channels; keys 11 to 15 are rejected.
            if (channelKey <= 7) {
                if (channelKey != info.channels - 1) return false;
            } else if (channelKey <= 10) {
                if (info.channels != 2) return false;
            } else {
                return false;
            }
            // Key 0 means the size comes from the stream info, so only a nonzero key must match.
            if ((sampleSizeKey != 0) && (sampleSizeKey != info.sampleSizeCode))
                return false;
            if (reservedBit)
                return false;
            if (!readNumber(data, info, variableBlockSize, numberHolder)) return false;
            // This must follow readNumber, because any extra block-size bytes sit after the coded
            // number in the data.
            int blockSize = getBlockSize(data, blockSizeKey);
            if (blockSize == -1) return false;
            if (blockSize > info.maxBlockSize) return false;
            int sampleRate = info.sampleRate;
            // Keys 12 to 14 read extra bytes: key 12 with byte 48 gives 48000, key 14 with short
            // 4410 gives 44100, and key 13 uses the short unchanged.
            if (sampleRateKey == 0) {
                // sample rate comes from the stream info
            } else if (sampleRateKey <= 11) {
                if (sampleRateKey != info.sampleRateCode)
                    return false;
            } else if (sampleRateKey == 12) {
                if (data.readUnsignedByte() * 1000 != sampleRate) return false;
            } else if (sampleRateKey <= 14) {
                int value = data.readUnsignedShort();
                if (sampleRateKey == 14) value *= 10;
                if (value != sampleRate) return false;
            } else {
                return false;
            }
            int expectedCrc = data.readUnsignedByte();
            int end = data.getPosition();
            byte[] bytes = data.data;
            int last = end - 1;
            int state = Crc8.state;
            int crc = 0;
            // CRC-8 over the header bytes before the checksum byte
            for (int position = start; position < last; position++) {
                crc = Crc8.TABLE[crc ^ (bytes[position] & 0xFF)];
            }
            return expectedCrc == crc;
        }

    /**
     * Ordinal 0 maps to 1, 1 to 3 and 2 to 2; any other ordinal returns 0.
     */
    public static int toCode(ErrorCode result) {
        switch (result.ordinal()) {
            case 0:
                return 1;
            case 1:
                return 3;
            case 2:
                return 2;
        }
        return 0;
    }

    /**
     * Gender 1 becomes MALE, 2 becomes FEMALE and anything else UNKNOWN; null keywords stay null,
     * and duplicates collapse in the set.
     */
    public static MediationRequest buildProfile(AdRequestInfo request, boolean singleUsage) {
        List<String> keywords = request.keywords;
        HashSet<String> keywordSet = (keywords == null) ? null : new HashSet<String>(keywords);
        int gender = request.gender;
        MediationRequest mediationRequest = new MediationRequest(new Date(request.birthday),
                (gender != 1) ? ((gender != 2) ? Gender.UNKNOWN : Gender.FEMALE) : Gender.MALE,
                keywordSet, singleUsage, request.location);
        return mediationRequest;
    }

    /**
     * Key 1 gives 192; key 3 gives 576 << 1 = 1152; key 15 gives 256 << 7 = 32768; keys 6 and 7
     * read a byte or short and add 1, so 255 gives 256; key 0 returns -1.
     */
    public static int getBlockSize(ByteReader data, int key) {
        switch (key) {
            case 1:
                return 192;
            case 2:
            case 3:
            case 4:
            case 5:
                return 576 << key - 2;
            case 6:
                return data.readUnsignedByte() + 1;
            case 7:
                return data.readUnsignedShort() + 1;
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
                return 256 << key - 8;
            default:
                return -1;
        }
    }

    public static void addNonEmpty(List<String> list, StringHolder source) {
        String s = source.getValue();
        // Null and zero-length strings are both skipped.
        if(!TextUtils.isEmpty(s)) {
            list.add(s);
        }
        return;
    }

    /**
     * With a fixed block size the coded number counts blocks, so 3 with maxBlockSize 4096 stores
     * 12288; a NumberFormatException rejects the header.
     */
    public static boolean readNumber(ByteReader data, StreamInfo info, boolean variableBlockSize, NumberHolder holder) {
        try {
            long l = data.readEncodedLong();
            long l0 = (!variableBlockSize) ? (l * info.maxBlockSize) : l;
            holder.value = l0;
        } catch (NumberFormatException ignored) {
            return false;
        }
        return true;
    }
}
