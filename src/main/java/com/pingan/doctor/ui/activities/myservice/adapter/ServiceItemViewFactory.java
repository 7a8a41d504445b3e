/*
 * Turns lists of service DTOs into adapter row items. Null entries are skipped. The factory is a
 * lazily created singleton reached through getInstance.
 */
package com.pingan.doctor.ui.activities.myservice.adapter;

import com.ixrovo.hm.sdk.android.entity.docplatform.response.Api_DOCPLATFORM_ServicesDTO;
import com.pingan.doctor.ui.adapter.multi.IItemView;

import java.util.ArrayList;
import java.util.List;

public class ServiceItemViewFactory {

    private ServiceItemViewFactory() {
    }

    public static final ServiceItemViewFactory getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Holder idiom: INSTANCE is created when the JVM first initializes this class, on the first
     * call to getInstance, and class initialization makes that creation thread-safe.
     */
    private static class SingletonHolder {
        private static final ServiceItemViewFactory INSTANCE = new ServiceItemViewFactory();
    }

    private IItemView servicesDTO2ItemView(Api_DOCPLATFORM_ServicesDTO dto) {
        IItemView iTopicItemView = null;
        if (dto != null) {
            iTopicItemView = new ServiceItemView(dto);
        }
        return iTopicItemView;
    }

    public List<IItemView> servicesDTOs2ItemViews(List<Api_DOCPLATFORM_ServicesDTO> dtoList) {
        List<IItemView> youLikeBeanList = null;
        // Null or empty input returns null, not an empty list, so callers must check for null. For
        // example, [a, null, b] yields two rows.
        int len = dtoList == null ? 0 : dtoList.size();
        if (len < 1) {
            return youLikeBeanList;
        }

        youLikeBeanList = new ArrayList<>();
        for (Api_DOCPLATFORM_ServicesDTO dto : dtoList) {
            IItemView iTopicItemView = servicesDTO2ItemView(dto);
            if (iTopicItemView != null) {
                youLikeBeanList.add(iTopicItemView);
            }
        }

        return youLikeBeanList;
    }
}
