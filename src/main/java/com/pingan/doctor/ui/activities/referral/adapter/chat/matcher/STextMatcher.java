package com.pingan.doctor.ui.activities.referral.adapter.chat.matcher;

import com.pingan.doctor.entities.Api_DOCPLATFORM_ChatDataDTO;
import com.pingan.doctor.ui.adapter.multi.IItemView;

/**
 * Matcher over chat data entries; providerItemView is meant for entries that match accepts.
 */
public class STextMatcher implements IViewMatchable<Api_DOCPLATFORM_ChatDataDTO> {
    @Override
    public native boolean match(Api_DOCPLATFORM_ChatDataDTO data);

    @Override
    public native IItemView providerItemView(Api_DOCPLATFORM_ChatDataDTO data);
}
