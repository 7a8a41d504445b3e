/*
 * Gives screen models two shared services through the presenter each subclass returns from
 * getPresenter: sending analytics events and turning a failed request into a toast. Both failure
 * helpers always dismiss the loading view.
 */
package com.pingan.doctor.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.ixrovo.usercenter.sdk.android.entity.Error;
import com.ixrovo.usercenter.utils.Const;
import com.pingan.common.EventHelper;
import com.pingan.doctor.interf.IBasePresenter;

import java.util.Map;

public abstract class BaseModel {

    public abstract IBasePresenter getPresenter();

    /**
     * When Const.isInvalid judges the map invalid, the event is sent without values. Otherwise the
     * map goes along with it. Both paths use the presenter's application context.
     */
    public void onEvent(String eventID, Map<String, Object> mapValue) {
        if (Const.isInvalid(mapValue)) {
            EventHelper.onEvent(getPresenter().getAppContext(), eventID);
        } else {
            EventHelper.onEvent(getPresenter().getAppContext(), eventID, mapValue);
        }
    }

    protected void handleThrowable(Throwable throwable) {
        Error error = null;
        try {
            // The exception message is read as a JSON Error. If parsing fails, the trace is
            // printed and no toast is shown.
            error = JSON.parseObject(throwable.getMessage(), Error.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (error != null) {
            getPresenter().showToast(error.message);
        }

        // This runs whether or not an Error was parsed, so the loading view never stays up after a
        // failure.
        getPresenter().dismissLoadingView();
    }

    protected void handleThrowable(int resId) {
        getPresenter().showToast(getPresenter().getAppContext().getString(resId));

        getPresenter().dismissLoadingView();
    }
}
