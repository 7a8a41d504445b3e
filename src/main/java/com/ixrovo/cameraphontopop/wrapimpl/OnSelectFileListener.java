/*
 * Callback interface that receives the path of one selected file.
 */
package com.ixrovo.cameraphontopop.wrapimpl;

/**
 * 选中文件的监听回调
 */
public interface OnSelectFileListener {
    void onSelectedAsy(String selectPath);

}
