/*
 * Converts chat message DTOs into list row views by asking four matchers in turn whether they
 * accept a message; the first matcher that does builds the row view. One lazily created instance
 * holds the matcher list, which is built once in the constructor and never changed afterwards.
 * Messages that no matcher accepts are dropped, so the output can be shorter than the input.
 */
package com.pingan.doctor.ui.activities.referral.adapter.chat;

import com.pingan.doctor.entities.Api_DOCPLATFORM_ChatDataDTO;
import com.pingan.doctor.ui.activities.referral.adapter.chat.matcher.IViewMatchable;
import com.pingan.doctor.ui.activities.referral.adapter.chat.matcher.RImageMatcher;
import com.pingan.doctor.ui.activities.referral.adapter.chat.matcher.RTextMatcher;
import com.pingan.doctor.ui.activities.referral.adapter.chat.matcher.SImageMatcher;
import com.pingan.doctor.ui.activities.referral.adapter.chat.matcher.STextMatcher;
import com.pingan.doctor.ui.adapter.multi.IItemView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * ItemView的工厂
 */

public class ItemViewFactory {
    private static ItemViewFactory mInstance;
    private final List<IViewMatchable> mMatchableList;

    /**
     * 私有构造
     */
    private ItemViewFactory() {
        // Matchers are tried in this order, so if two could accept the same message, the earlier
        // one decides its row.
        mMatchableList = new ArrayList<>();
        mMatchableList.add(new RTextMatcher());
        mMatchableList.add(new STextMatcher());
        mMatchableList.add(new RImageMatcher());
        mMatchableList.add(new SImageMatcher());
    }

    /**
     * 获取单实例
     */
    public static ItemViewFactory getInstance() {
        if (mInstance == null) {
            mInstance = new ItemViewFactory();
        }
        return mInstance;
    }

    /**
     * 工厂方法，把消息数据转换为ItemView列表
     */
    public List<IItemView> entitys2ItemViews(List<Api_DOCPLATFORM_ChatDataDTO> entitys) {
        // Null or empty input yields null rather than an empty list, so callers must check the
        // result for null.
        int size = entitys == null ? 0 : entitys.size();
        if (size < 1) {
            return null;
        }

        List<IItemView> result = new ArrayList<>();
        IItemView itemview;
        // Null entries and unmatched messages are skipped; if every entry is skipped, the result
        // is an empty list, not null.
        for (Api_DOCPLATFORM_ChatDataDTO entity : entitys) {
            if (entity == null) {
                continue;
            }

            if ((itemview = entity2ItemView(entity)) == null) {
                continue;
            }

            result.add(itemview);
        }

        return result;
    }

    /**
     * 工厂方法，把单条消息数据转换为ItemView
     */
    private IItemView entity2ItemView(Api_DOCPLATFORM_ChatDataDTO entity) {
        Iterator<IViewMatchable> iterator = mMatchableList.iterator();
        IViewMatchable matcher;
        while (iterator.hasNext()) {
            if ((matcher = iterator.next()) == null) {
                continue;
            }

            // The first match wins and later matchers are not consulted; null comes back when none
            // matches.
            if (matcher.match(entity)) {
                return matcher.providerItemView(entity);
            }
        }

        return null;
    }
}
