package app.live.show.request;

import android.content.Context;

import com.ixrovo.bricksandroid.basicsupport.Config.ConfigReader;
import com.ixrovo.healthmodulebridge.service.NetworkService;
import com.ixrovo.videosdk.entities.Api_LongResp;

/**
 * The time an explain replay continues from: the server's current time in milliseconds, from the
 * clock the gateway client keeps in step with the server.
 */
public class ExplainTimeService {

    public static void fetch(Context context, NetworkService.OnResponseListener<Api_LongResp> listener) {
        if (listener == null) {
            return;
        }
        Api_LongResp resp = new Api_LongResp();
        resp.value = ConfigReader.getServerTime();
        listener.onComplete(true, resp, 0, null);
    }
}
