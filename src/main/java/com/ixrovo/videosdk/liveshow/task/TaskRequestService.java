package com.ixrovo.videosdk.liveshow.task;

import android.content.Context;

import com.ixrovo.healthmodulebridge.ServiceManager;
import com.ixrovo.healthmodulebridge.service.NetworkService;
import com.ixrovo.videosdk.entities.Api_HLINTERACT_DoInteractResult;
import com.ixrovo.videosdk.entities.Api_PROMOTION_TaskDoneResult;
import com.ixrovo.videosdk.entities.Api_PROMOTION_TaskListFloorVO;

import java.util.HashMap;
import java.util.Map;

/**
 * Gateway requests of the live room's reward tasks: the task list, reporting a task done, and
 * the interaction that counts toward a task (such as a share).
 */
public class TaskRequestService {
    private static final int SECURITY_USER_TOKEN = 8192;

    private static <T> void send(Context context, String apiName, Class<T> clazz,
                                 NetworkService.OnResponseListener<T> listener, Object... keyValues) {
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            Object value = keyValues[i + 1];
            params.put(String.valueOf(keyValues[i]), value == null ? "" : String.valueOf(value));
        }
        ServiceManager.get().getNetworkService().sendRequest(context, apiName, params, SECURITY_USER_TOKEN, clazz, listener);
    }

    /** The task floor of a scene (e.g. "liveshow") for a channel; tpCode carries the room's values as JSON. */
    public static void queryTaskList(Context context, String scene, String channel, String tpCode,
                                     NetworkService.OnResponseListener<Api_PROMOTION_TaskListFloorVO> listener) {
        send(context, "promotion.queryTaskList", Api_PROMOTION_TaskListFloorVO.class, listener, "scene", scene,
                "channel", channel, "tpCode", tpCode);
    }

    /** Reports the task with this code as done (e.g. "zbsc", watching a live show long enough). */
    public static void doTask(Context context, String code,
                              NetworkService.OnResponseListener<Api_PROMOTION_TaskDoneResult> listener) {
        send(context, "promotion.doTask", Api_PROMOTION_TaskDoneResult.class, listener, "code", code);
    }

    public static void doInteract(Context context, long bizId, int bizType, int count, int sourceType, int interactType,
                                  NetworkService.OnResponseListener<Api_HLINTERACT_DoInteractResult> listener) {
        send(context, "hlinteract.doInteract", Api_HLINTERACT_DoInteractResult.class, listener, "bizId", bizId,
                "bizType", bizType, "count", count, "sourceType", sourceType, "interactType", interactType);
    }
}
