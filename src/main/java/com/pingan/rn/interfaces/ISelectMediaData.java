/*
 * Callback interface that is handed a list of MediaBean results.
 */
package com.pingan.rn.interfaces;

import com.ixrovo.selectpic.bean.MediaBean;

import java.util.List;

public interface ISelectMediaData {
    void onResultMediaDataListener(List<MediaBean> data);
}
