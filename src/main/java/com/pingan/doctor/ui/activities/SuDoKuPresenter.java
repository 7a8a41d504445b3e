/*
 * Holds the URL read from an intent's key_next_url extra and passes validity checks to
 * Const.isValid.
 */
package com.pingan.doctor.ui.activities;

import android.content.Intent;

import com.ixrovo.usercenter.utils.Const;

class SuDoKuPresenter {

    private String mNextUrl;

    void setNextUrl(final Intent intent){
        mNextUrl = intent.getStringExtra("key_next_url");
    }

    String getNextUrl(){
        return mNextUrl;
    }

    <T> boolean isValid(T t){
        return Const.isValid(t);
    }
}
