// Stand-in for the Unisound speech SDK's listener of its understander (not served by Maven
// Central): errors, events and results of a recognition session.
package sdk.speech.client;

public interface MessageListener {
    void onError(int type, String value);

    void onEvent(int type, int message);

    void onResult(int type, String message);
}
