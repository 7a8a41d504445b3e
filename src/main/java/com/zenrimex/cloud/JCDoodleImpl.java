/*
 * Converts doodle drawing actions between JCDoodleAction objects and the text form used by
 * DoodleEngine, which works on numeric action handles. Parsing asks the engine to turn a string
 * into a handle, reads its parameters and point path back as JSON, builds an action and passes it
 * to the bound interactor. Serializing goes the other way: the action's fields become a JSON
 * parameter object, its points are added to a new handle, and the engine prints the result. Each
 * handle is created and deleted within one call. Locally generated actions are passed to the
 * callback unchanged.
 */
package com.zenrimex.cloud;

import android.text.TextUtils;

import com.ixreza.agent.android.instrumentation.Instrumented;
import com.ixreza.agent.android.instrumentation.JSONObjectInstrumentation;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

@Instrumented
public class JCDoodleImpl extends JCDoodle {

    /**
     * Receives locally generated actions; destroyObj sets it to null.
     */
    private JCDoodleCallback mDoodleCallback;
    private DoodleEngine mDoodleEngine;
    /**
     * Held weakly, so binding an interactor does not keep it alive; once it is collected, received
     * actions are only returned.
     */
    private WeakReference<JCDoodleInteractor> mDoodleInteractorRef;

    JCDoodleImpl(JCDoodleCallback doodleCallback, DoodleEngine doodleEngine) {
        mDoodleCallback = doodleCallback;
        mDoodleEngine = doodleEngine;
    }

    @Override
    protected void destroyObj() {
        mDoodleCallback = null;
    }

    @Override
    public void bindDoodleInteractor(JCDoodleInteractor doodleInteractor) {
        // Replaces any earlier binding; only one interactor is notified at a time.
        mDoodleInteractorRef = new WeakReference<>(doodleInteractor);
    }

    private JCDoodleInteractor getDoodleInteractor() {
        // Gives null both when nothing was bound and when the bound interactor has been garbage
        // collected.
        return mDoodleInteractorRef != null ? mDoodleInteractorRef.get() : null;
    }

    @Override
    public void generateDoodleAction(JCDoodleAction doodleAction) {
        // Passes the action through as is; no string conversion happens here.
        mDoodleCallback.onDoodleActionGenerated(doodleAction);
    }

    @Override
    public JCDoodleAction doodleActionFromString(String doodleStr) {
        // Null or empty input returns null without calling the engine.
        if (TextUtils.isEmpty(doodleStr)) {
            return null;
        }

        // The handle belongs to this call; the finally block deletes it on every path, including
        // returns and exceptions.
        long handle = mDoodleEngine.parseAction(doodleStr);
        try {
            String actionInfo = mDoodleEngine.getActionParms(handle);

            JSONObject jsonObject = (JSONObject) new JSONTokener(actionInfo).nextValue();
            String str = "stringFromDoodleAction: " + doodleStr + " actionInfo:" + actionInfo;
            // getInt, getString and getJSONObject throw JSONException when a key is missing, which
            // the catch turns into a null result.
            int actionType = jsonObject.getInt("MtcDoodleActionTypeKey");
            JCDoodleAction.Builder builder = new JCDoodleAction.Builder(actionType);
            builder.pageId(jsonObject.getInt("MtcDoodlePageIdKey"));
            builder.userId(jsonObject.getString("MtcDoodleUserUriKey"));

            JSONObject brushJson = jsonObject.getJSONObject("MtcDoodleBrushKey");
            builder.paintStrokeWidth((float) brushJson.getDouble("MtcDoodleWidthKey"));
            builder.paintColor(brushJson.getInt("MtcDoodleColorKey"));
            switch (actionType) {
                // actions carrying a point path
                case 260:
                case 261:
                    // The path is read separately from the parameters as a JSON array of arrays;
                    // each inner array must have at least three entries, and they are passed on as
                    // strings.
                    String posInfo = mDoodleEngine.getActionPath(handle);
                    JSONArray positionList = new JSONArray(posInfo);
                    for (int i = 0; i < positionList.length(); i++) {
                        JSONArray pointItem = (JSONArray) positionList.get(i);
                        builder.addActionPoint(pointItem.getString(0), pointItem.getString(1),
                                pointItem.getString(2));
                    }
                    break;
                // sticker action
                case 262:
                    // Sticker content is nested JSON inside a string: the content object holds
                    // sticker_content, which is itself a JSON string. When content is absent or
                    // empty, the sticker fields keep the builder's defaults.
                    String content = jsonObject.optString("MtcDoodleContentKey");
                    if(!TextUtils.isEmpty(content)){
                        JSONObject contentObj = (JSONObject) new JSONTokener(content).nextValue();
                        String stickerContent = contentObj.optString("sticker_content");

                        JSONObject stickerJson = (JSONObject) new JSONTokener(stickerContent).nextValue();
                        builder.stickerUnicode(stickerJson.optString("emoji_unicode"));
                        builder.stickerName(stickerJson.optString("name"));
                        // optString turns a stored number into text, so "12.5" or 12.5 both give
                        // 12.5f. A missing key gives "", and Float.valueOf then throws
                        // NumberFormatException, which the JSONException catch does not handle,
                        // though the finally block still deletes the handle.
                        builder.stickerX(Float.valueOf(stickerJson.optString("x")));
                        builder.stickerY(Float.valueOf(stickerJson.optString("y")));
                        builder.stickerWidth(Float.valueOf(stickerJson.optString("width")));
                        builder.stickerHeight(Float.valueOf(stickerJson.optString("height")));
                        builder.stickerRotate(stickerJson.optInt("rotate"));

                        builder.userDefine(contentObj.optString("sticker_user_define"));
                    }

                    break;
                default:
                    // For all other types, the raw content string is kept as the user-defined
                    // data.
                    builder.userDefine(jsonObject.optString("MtcDoodleContentKey"));
                    break;
            }

            JCDoodleAction doodleAction = builder.build();
            // The interactor is notified on the caller's thread before the action is returned.
            JCDoodleInteractor interactor = getDoodleInteractor();
            if (interactor != null) {
                interactor.onDoodleReceived(doodleAction);
            }
            return doodleAction;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        } finally {
            mDoodleEngine.deleteAction(handle);
        }
    }

    @Override
    public String stringFromDoodleAction(JCDoodleAction action) {
        if (action == null) {
            return null;
        }

        int actionType = action.getActionType();
        // 255: action type not set
        if (actionType == 255) {
            // This is an unchecked exception, so callers must set a real action type before
            // serializing.
            throw new RuntimeException("please set actionType and other parameters first!");
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("MtcDoodleActionTypeKey", actionType);
            // An empty or null user id leaves the key out.
            if (!TextUtils.isEmpty(action.getUserId())) {
                jsonObject.put("MtcDoodleUserUriKey", action.getUserId());
            }
            jsonObject.put("MtcDoodlePageIdKey", action.getPageId());

            JSONObject brushJson = new JSONObject();
            int color = action.getPaintColor();
            // A color of 0 and a width of 0 or less are left out, so the brush object can be
            // written as {}.
            if (color != 0) {
                brushJson.put("MtcDoodleColorKey", action.getPaintColor());
            }

            if (action.getPaintStrokeWidth() > 0) {
                brushJson.put("MtcDoodleWidthKey", action.getPaintStrokeWidth());
            }

            jsonObject.put("MtcDoodleBrushKey", brushJson);
            JSONObject contentObj = new JSONObject();
            // sticker action
            if(actionType == 262){
                JSONObject stickerJson = new JSONObject();
                stickerJson.put("emoji_unicode", action.getStickerUnicode());
                stickerJson.put("name", action.getStickerName());
                stickerJson.put("x", action.getStickerX());
                stickerJson.put("y", action.getStickerY());
                stickerJson.put("width", action.getStickerWidth());
                stickerJson.put("height", action.getStickerHeight());
                stickerJson.put("rotate", action.getStickerRotate());

                contentObj.put("sticker_content", JSONObjectInstrumentation.toString(stickerJson));
                contentObj.put("sticker_user_define", action.getUserDefine());
                jsonObject.put("MtcDoodleContentKey", JSONObjectInstrumentation.toString(contentObj));
            }else if (!TextUtils.isEmpty(action.getUserDefine())) {
                jsonObject.put("MtcDoodleContentKey", action.getUserDefine());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Parameters are set on the new handle before any positions are added.
        long handle = mDoodleEngine.createAction();
        mDoodleEngine.setActionParms(handle, JSONObjectInstrumentation.toString(jsonObject));
        List<List<String>> positionList = action.getIntervalPointList();
        if (positionList != null && !positionList.isEmpty()) {
            for (List<String> points : positionList) {
                // Each point list is stored as [int, float, float], but the engine takes the
                // floats first; for example, ["3","10.5","20"] becomes addActionPosition(handle,
                // 10.5f, 20f, 3).
                mDoodleEngine.addActionPosition(handle, Float.valueOf(points.get(1)),
                        Float.valueOf(points.get(2)), Integer.valueOf(points.get(0)));
            }
        }

        String doodleStr = mDoodleEngine.printAction(handle);
        String str = "stringFromDoodleAction: " + doodleStr + " parms:" + JSONObjectInstrumentation.toString(jsonObject);
        // The printed string is kept, so the handle can be deleted before returning it.
        mDoodleEngine.deleteAction(handle);
        return doodleStr;
    }
}
