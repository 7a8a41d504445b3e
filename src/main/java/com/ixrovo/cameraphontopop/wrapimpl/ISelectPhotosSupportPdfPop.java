package com.ixrovo.cameraphontopop.wrapimpl;

import com.ixrovo.cameraphontopop.OperateOptions;

/**
 * 底部弹出菜单，在拍照、从图库选图、删除原来图片之外支持选择PDF
 */
public interface ISelectPhotosSupportPdfPop extends ISelectPhotosPop {



    /**
     * 选择PDF文件
     * @param mOptions 可变参数，便于扩展
     */
    void onPickPdfItemListener(OperateOptions mOptions);

}
