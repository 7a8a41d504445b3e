/*
 * Builds speech recognizers on top of the static YzsUtil engine calls and keeps a process-wide map
 * of boolean switches. create reads the medical switch when it is called: if the switch is on, the
 * recognizer gets the scene name as its voice model, and otherwise it gets none. Each recognizer
 * keeps the caller's callback and forwards the engine's text and error results to it, mapping
 * result kinds to change, partial, full or unknown. Its stop and release calls go straight to the
 * engine's stop or cancel.
 */
package framework.infra.speech.factory;

import android.content.Context;

import com.ixrovo.speech.UnisoundSpeech.UnisoundAsr;
import com.ixrovo.speech.tools.YzsUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import framework.infra.speech.source.AsrSource;

/**
 * Makes recognizers. Recognition runs on the Unisound speech service (YzsUtil, bound by
 * YzsUtil.Init before use); the flag
 * "speech-uscsdk-medical" set through setConfig makes a recognizer use its scene's voice model
 * (e.g. "medical") instead of the general one.
 */
public final class AsrFactory {

    public static final String KEY_USCSDK_MEDICAL = "speech-uscsdk-medical";

    /**
     * The concurrent map lets setConfig and create run on different threads. It rejects null keys,
     * so setConfig with a null key throws.
     */
    private static final Map<String, Boolean> sConfig = new ConcurrentHashMap<>();

    private AsrFactory() {
    }

    /**
     * The context is not used. A later call with the same key replaces the earlier value, and the
     * new value only affects recognizers created afterwards.
     */
    public static void setConfig(Context context, String key, boolean value) {
        sConfig.put(key, value);
    }

    /**
     * A recognizer for the scene (voice model name) in the given environment (DEVELOP, TEST, PRE
     * or PROD; the speech service picks its servers itself).
     */
    public static AsrSource create(Context context, String scene, String env) {
        Boolean medical = sConfig.get(KEY_USCSDK_MEDICAL);
        // An unset switch reads as null, which Boolean.TRUE.equals treats as off, so the default
        // is the general model. With the switch on, the scene "medical" becomes the voice model
        // "medical".
        return new YzsAsrSource(Boolean.TRUE.equals(medical) ? scene : null);
    }

    private static final class YzsAsrSource extends AsrSource {
        private final String voiceModel;
        /**
         * Marked volatile because the engine's listener reads it on whatever thread delivers
         * results, while release clears it on the caller's thread.
         */
        private volatile ResultCallback callback;

        YzsAsrSource(String voiceModel) {
            this.voiceModel = voiceModel;
        }

        @Override
        public void start(ResultCallback cb) {
            callback = cb;
            UnisoundAsr.IAsrResultListener listener = new UnisoundAsr.IAsrResultListener() {
                @Override
                public void OnAsrResult(boolean bOk, UnisoundAsr.AsrResultType resultType, String strAsrText, String strSessionId) {
                    // Copying the field into a local once means a release that runs between the
                    // null check and the call cannot cause a NullPointerException.
                    ResultCallback c = callback;
                    if (c != null) {
                        c.onResult(strSessionId == null ? "" : strSessionId, strAsrText == null ? "" : strAsrText,
                                typeName(resultType), 0);
                    }
                }

                @Override
                public void onAsrErrorResult(int nErrorCode, String strDesc) {
                    ResultCallback c = callback;
                    if (c != null) {
                        // The error callback gives no session id, so the last session id known to
                        // YzsUtil is reported instead.
                        c.onResult(YzsUtil.getLastSessionId(), strDesc == null ? "" : strDesc, "error", nErrorCode);
                    }
                }
            };
            // The business type from the option set through setOption decides how the engine is
            // opened. A null model uses the overload that takes no model.
            if (voiceModel != null) {
                YzsUtil.startASR(option.getType(), voiceModel, listener);
            } else {
                YzsUtil.startASR(option.getType(), listener);
            }
        }

        @Override
        public void stop(boolean cancel) {
            if (cancel) {
                YzsUtil.CancelASR();
            } else {
                YzsUtil.StopASR();
            }
        }

        @Override
        public void release() {
            // The callback is cleared before the cancel, so any results the engine still delivers
            // afterwards are dropped.
            callback = null;
            YzsUtil.CancelASR();
        }

        /**
         * Any kind other than the three known ones, including null, maps to "unknown".
         */
        private static String typeName(UnisoundAsr.AsrResultType type) {
            if (type == UnisoundAsr.AsrResultType.VOICE_CHANGE) {
                return "change";
            } else if (type == UnisoundAsr.AsrResultType.VOICE_PARTIAL) {
                return "partial";
            } else if (type == UnisoundAsr.AsrResultType.VOICE_FULL) {
                return "full";
            }
            return "unknown";
        }
    }
}
