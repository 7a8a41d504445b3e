// Stand-in for the Unisound speech SDK's audio input base class (not served by Maven Central):
// the engine reads the microphone through it.
package sdk.speech.client;

public abstract class AudioSource {
    /** Opens the input; 0 on success. */
    public abstract int openAudioIn();

    /** Reads up to size bytes of 16 bit PCM into buffer; the count read, or a negative error. */
    public abstract int readData(byte[] buffer, int size);

    public abstract void closeAudioIn();
}
