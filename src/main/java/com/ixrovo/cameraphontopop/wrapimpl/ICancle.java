/*
 * Action codes passed to onCancleAction so a listener can tell which cancel path ended the photo
 * menu flow; ACTION_UNKONW (-1) marks an unidentified cause.
 */
package com.ixrovo.cameraphontopop.wrapimpl;

public interface ICancle{

    int ACTION_UNKONW = -1;
    /** 菜单之外的取消操作 */
    int ACTION_CANCLE_MENU_BTN = 1;
    /** 弹出菜单中的拍照按钮 */
    int ACTION_CANCLE_MENU_TAKEPHOTO_BTN  = 2;
    /** 弹出菜单中的相册按钮 */
    int ACTION_CANCLE_MENU_GALLERY_BTN  = 3;
    /** 弹出菜单中删除图片按钮 */
    int ACTION_CANCLE_MENU_DELETE_BTN = 4;
    /** 触摸点击取消 */
    int ACTION_CANCLE_TOUCH = 5;
    /** 没有访问权限 */
    int ACTION_CANCLE_PERMISSION = 6;
    /** 内嵌浏览器里未执行点击事件 */
    int ACTION_CANCLE_NO_OPPERATOR = 7;

    void onCancleAction(int action);
}
