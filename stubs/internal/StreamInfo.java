// Stand-in for the ad SDK's internal stream description (not served by any registry here).
package internal;

public class StreamInfo {
    public int channels;
    public int sampleSizeCode;
    public int maxBlockSize;
    public int sampleRate;
    public int sampleRateCode;
}
