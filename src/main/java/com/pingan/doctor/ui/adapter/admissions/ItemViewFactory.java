/*
 * Converts MessageItem lists into IItemView rows through one lazily created shared instance, and
 * turns every non-null message into a UserItemView.
 */
package com.pingan.doctor.ui.adapter.admissions;

import com.pingan.doctor.entities.MessageItem;
import com.pingan.doctor.ui.adapter.admissions.items.UserItemView;
import com.pingan.doctor.ui.adapter.multi.IItemView;

import java.util.ArrayList;
import java.util.List;

public class ItemViewFactory {
    
    private static ItemViewFactory mInstance;
    
    private ItemViewFactory() {}
    
    public static ItemViewFactory getInstance() {
        if(mInstance == null) {
            mInstance = new ItemViewFactory();
        }
        return mInstance;
    }

    private IItemView messageItem2ItemView(MessageItem msgItem) {
        IItemView itemView = null;
        if(msgItem != null) {
            // The switch is on the TYPE_DEFAULT constant itself, so each non-null message takes
            // this case; a null message returns null.
            switch (IRowType.TYPE_DEFAULT) {
                case IRowType.TYPE_DEFAULT:
                    itemView = new UserItemView(msgItem);
                    break;
                default:
                    break;
            }
        }
        return itemView;
    }
    
    public List<IItemView> messageItemList2ItemViewList(List<MessageItem> itemList) {
        int size = (itemList == null ? 0 : itemList.size());
        List<IItemView> ret = null;
        
        // A null or empty input list returns null, not an empty list, so callers get null in both
        // cases.
        if(size < 1) {
            return ret;
        }else {
            ret = new ArrayList<>();
            for(MessageItem msgItem : itemList) {
                IItemView itemView = messageItem2ItemView(msgItem);
                // Null messages give null views and are skipped, so the result can be shorter than
                // the input.
                if(itemView != null) {
                    ret.add(itemView);
                }
            }
            
        }
        return ret;
    }
    
    
    
}
