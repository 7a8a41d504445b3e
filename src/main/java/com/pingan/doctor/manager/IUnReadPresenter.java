/*
 * Contract for a paged IM message count query: a page number to read and increase, a handler for
 * each result, and a completion signal.
 */
package com.pingan.doctor.manager;

import android.content.Context;

import com.ixrovo.library.net.Api_DOCPLATFORM_IMMsgCountResult;

interface IUnReadPresenter {

    int getPageNo();

    void increasePageNo();

    void pageQueryComplete();

    void onQueryReceived(Context context, Api_DOCPLATFORM_IMMsgCountResult response);
}
