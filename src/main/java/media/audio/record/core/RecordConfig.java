/*
 * An immutable set of recording options read by AudioRecordManager.prepare. Nothing is checked
 * here, so null or zero values reach the recorder setup as they are.
 */
package media.audio.record.core;

/**
 * How to record: the file, sample rate, channels, quality ("Low", "Medium", "High"), encoding
 * ("aac", "amr_nb", "amr_wb"...) and whether loudness is reported while recording.
 */
public class RecordConfig {
    private final String path;
    /**
     * Cast to int before use; 0 or less leaves the recorder's default rate.
     */
    private final double sampleRate;
    /**
     * 0 or less leaves the recorder's default channel count.
     */
    private final int channels;
    /**
     * Compared without case: "High" gives 128000 bit/s, "Low" 16000, anything else 32000.
     */
    private final String quality;
    /**
     * Matched by prefix after lowercasing, so "AMR_WB_16K" still selects AMR wide band.
     */
    private final String encoding;
    private final boolean meteringEnabled;

    public RecordConfig(String path, double sampleRate, int channels, String quality, String encoding, boolean meteringEnabled) {
        this.path = path;
        this.sampleRate = sampleRate;
        this.channels = channels;
        this.quality = quality;
        this.encoding = encoding;
        this.meteringEnabled = meteringEnabled;
    }

    public String getPath() {
        return path;
    }

    public double getSampleRate() {
        return sampleRate;
    }

    public int getChannels() {
        return channels;
    }

    public String getQuality() {
        return quality;
    }

    public String getEncoding() {
        return encoding;
    }

    public boolean isMeteringEnabled() {
        return meteringEnabled;
    }

    @Override
    public String toString() {
        return "RecordConfig{path='" + path + "', sampleRate=" + sampleRate + ", channels=" + channels
                + ", quality='" + quality + "', encoding='" + encoding + "', meteringEnabled=" + meteringEnabled + '}';
    }
}
