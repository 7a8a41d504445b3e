/*
 * Claims user messages whose image is null or empty and wraps them in RTextItemView.
 */
package com.pingan.doctor.ui.activities.referral.adapter.chat.matcher;

import android.text.TextUtils;

import com.pingan.doctor.ui.activities.referral.adapter.chat.items.RTextItemView;
import com.pingan.doctor.entities.Api_DOCPLATFORM_ChatDataDTO;
import com.pingan.doctor.ui.adapter.multi.IItemView;

public class RTextMatcher implements IViewMatchable<Api_DOCPLATFORM_ChatDataDTO> {
    @Override
    public boolean match(Api_DOCPLATFORM_ChatDataDTO data) {
        // This image test is the inverse of RImageMatcher's, so a non-null user message matches
        // exactly one of the two.
        return data != null && IFromType.FROM_USER.equals(data.messageFrom) && TextUtils.isEmpty(data.image);
    }

    @Override
    public IItemView providerItemView(Api_DOCPLATFORM_ChatDataDTO data) {
        return new RTextItemView(data);
    }
}
