package framework.infra.speech.source;

import framework.infra.speech.option.AsrOption;

/**
 * One speech recognizer: opened with an option, started with a result callback, stopped (or
 * cancelled) and released.
 */
public abstract class AsrSource {

    /**
     * A recognition result or error. type is "change", "partial" or "full" for text (errorCode 0),
     * "error" for a failure (result holds the message).
     */
    public interface ResultCallback {
        void onResult(String sessionId, String result, String type, int errorCode);
    }

    protected AsrOption option = new AsrOption();

    public void setOption(AsrOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public abstract void start(ResultCallback callback);

    /** Ends recognition; with {@code cancel} the pending result is dropped instead of delivered. */
    public abstract void stop(boolean cancel);

    public abstract void release();
}
