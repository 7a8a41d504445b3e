package com.ixrovo.advertmodule.newData;

import com.ixrovo.advertmodule.newData.model.ADNewModel;

/**
 * Result of an ad booth request: the matched ads, or an error text.
 */
public interface OnADResultListener {
    void onSuccess(ADNewModel.Api_ADROUTER_AdAppResponse model);

    void onError(String error);
}
