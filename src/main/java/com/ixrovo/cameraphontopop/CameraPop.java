/*
 * Shows a full-screen popup over a translucent black backdrop with rows for taking a photo,
 * picking a photo, deleting, choosing a PDF and cancelling. Each button click calls the matching
 * ISelectPhotosPop callback, passing the options held by OperatePhotosImpl, then records a
 * dismissType and closes the popup. dismiss() notifies the ICancle listener only for cancel-like
 * closes, and it hides the PDF row again, so that row must be re-enabled for every showing. The
 * public show methods set row visibility and then call showMenu, which does nothing while the
 * popup is already showing or SdCardUtil reports storage unavailable. Activity results are passed
 * back through forResult.
 */
package com.ixrovo.cameraphontopop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixrovo.androidtools.SdCardUtil;
import com.ixrovo.cameraphontopop.wrapimpl.ICancle;
import com.ixrovo.cameraphontopop.wrapimpl.ISelectPhotosPop;
import com.ixrovo.cameraphontopop.wrapimpl.ISelectPhotosSupportPdfPop;
import com.ixrovo.cameraphontopop.wrapimpl.OnSelectFileListener;
import com.ixrovo.cameraphontopop.wrapimpl.OnSelectMoreFilesListener;
import com.ixreza.agent.android.harvest.crash.CrashTrail;
import com.ixreza.agent.android.instrumentation.Instrumented;
import com.pingan.doctor.R;


@Instrumented
public class CameraPop extends PopupWindow implements
        View.OnClickListener, View.OnTouchListener {
    private static String TAG = "CameraPop";
    private Context mContext;
    private View mLayoutTakePhotos;
    private LinearLayout ll_reload_photo;
    private TextView btn_take_photo, btn_pick_photo, btn_del_photo,btn_pdfview,
            btn_cancel;
    private ISelectPhotosPop mSelectPhotosPop;
    private OperatePhotosImpl mOperatePhotosImpl;
    private ICancle mOnCancleListener;
    private int clickId;
    /**
     * Starts at TYPE_DEFAULT (-1). onClick, onTouch and showMenu overwrite it before dismiss()
     * reads it, and its value decides whether the cancel listener fires.
     */
    int dismissType = TYPE_DEFAULT;
    private LinearLayout ll_show_del,ll_show_pdfview;
    private View clickView;


    /**
     * initContext must run before initView, because inflation reads mContext. The
     * OperatePhotosImpl is created last, so nothing in initView may use it.
     */
    public CameraPop(Context mcontext, ISelectPhotosPop selectPhotosPop,
                     OnSelectFileListener onSelectFileListener) {
        super(mcontext);
        initContext(mcontext, selectPhotosPop);
        initView();
        mOperatePhotosImpl = new OperatePhotosImpl(mcontext, onSelectFileListener);
    }
    public CameraPop(Context mcontext, ISelectPhotosPop selectPhotosPop,
                     OnSelectMoreFilesListener onSelectMoreFilesListener) {
        super(mcontext);
        initContext(mcontext, selectPhotosPop);
        initView();
        mOperatePhotosImpl = new OperatePhotosImpl(mcontext, onSelectMoreFilesListener);
    }

    /**
     * The Fragment variants use fragment.getActivity() as the popup context but give the fragment
     * itself to OperatePhotosImpl.
     */
    public CameraPop(Fragment fragment, ISelectPhotosPop selectPhotosPop,
                     OnSelectFileListener onSelectFileListener) {
        super(fragment.getActivity());
        initContext(fragment.getActivity(), selectPhotosPop);
        initView();
        mOperatePhotosImpl = new OperatePhotosImpl(fragment, onSelectFileListener);
    }
    public CameraPop(Fragment fragment, ISelectPhotosPop selectPhotosPop,
                     OnSelectMoreFilesListener onSelectMoreFilesListener) {
        super(fragment.getActivity());
        initContext(fragment.getActivity(), selectPhotosPop);
        initView();
        mOperatePhotosImpl = new OperatePhotosImpl(fragment, onSelectMoreFilesListener);
    }


    private void initContext(Context context, ISelectPhotosPop selectPhotosPop) {
        this.mContext = context;
        this.mSelectPhotosPop = selectPhotosPop;

    }


    private void initView() {
        mLayoutTakePhotos = ((LayoutInflater) mContext.getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.popup_take_select_photos, null);
        ll_reload_photo = (LinearLayout) mLayoutTakePhotos.findViewById(R.id.ll_reload_photo);
        btn_take_photo = (TextView) mLayoutTakePhotos.findViewById(R.id.btn_take_photo);
        btn_pick_photo = (TextView) mLayoutTakePhotos.findViewById(R.id.btn_pick_photo);
        ll_show_pdfview = (LinearLayout) mLayoutTakePhotos.findViewById(R.id.ll_show_pdfview);
        btn_pdfview = (TextView) mLayoutTakePhotos.findViewById(R.id.btn_pdfview);
        // The PDF row and the delete row start hidden, and only the show methods or setDel reveal
        // them.
        ll_show_pdfview.setVisibility(View.GONE);
        ll_show_del = (LinearLayout) mLayoutTakePhotos.findViewById(R.id.ll_show_del);
        btn_del_photo = (TextView) ll_show_del.findViewById(R.id.btn_del_photo);
        ll_show_del.setVisibility(View.GONE);
        btn_cancel = (TextView) mLayoutTakePhotos.findViewById(R.id.btn_cancel);
        setContentView(mLayoutTakePhotos);
        // 设置弹出窗体的宽
        this.setWidth(android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 实例化一个半透明的黑色
        ColorDrawable dw = new ColorDrawable(0x7f000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        btn_cancel.setOnClickListener(this);
        btn_pick_photo.setOnClickListener(this);
        btn_take_photo.setOnClickListener(this);
        btn_del_photo.setOnClickListener(this);
        // Touches on the root layout, including the dimmed area around the panel, go to onTouch.
        mLayoutTakePhotos.setOnTouchListener(this);
        btn_pdfview.setOnClickListener(this);

    }

    /**
     * 点击弹出布局上方的空白区域时关闭弹窗
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only an ACTION_UP above the top edge of pop_layout closes the popup. For example, with a
        // top of 600 and a release at y 450, the popup closes with TYPE_TOUCH_CLICK. Returning
        // true consumes every touch on the root.
        int height = mLayoutTakePhotos.findViewById(R.id.pop_layout).getTop();
        int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (y < height) {
                dismissType = TYPE_TOUCH_CLICK;
                dismiss();
            }
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, CameraPop.class);
        int id = v.getId();
        if (id == R.id.btn_take_photo) {
            // 拍照
            mSelectPhotosPop.onOpenCameraItemListener(mOperatePhotosImpl.getOptions());
            // Values 2 and 3 are outside the cancel set checked in dismiss(), so picking a source
            // closes the popup without notifying the cancel listener.
            dismissType = 2;
        } else if (id == R.id.btn_pick_photo) {
            // 相册选择
            mSelectPhotosPop.onPickPhotosItemListener(mOperatePhotosImpl.getOptions());
            dismissType = 3;
        } else if (id == R.id.btn_del_photo) {
            // 删除
            mSelectPhotosPop.onDelPhotoItemListener();
            dismissType = TYPE_DEL;
        } else if (id == R.id.btn_pdfview) {
            // 选择pdf
            if (mSelectPhotosPop instanceof ISelectPhotosSupportPdfPop) {
                ((ISelectPhotosSupportPdfPop) mSelectPhotosPop)
                        .onPickPdfItemListener(mOperatePhotosImpl.getOptions());
            }
            dismissType = 3;
        }
        // If no branch above matched, dismissType keeps its current value, normally the -1 set by
        // showMenu, which counts as a cancel.
        if (id == R.id.btn_cancel) {
            dismissType = TYPE_DISMISS;
        }

        // Every click closes the popup, including clicks on the action buttons.
        dismiss();
    }


    public void showMenu(View parent, int clickId) {
        // Callers can read this back later through getClickId.
        this.clickId = clickId;
        showMenu(parent);
    }

    public void showMenu(View parent) {
        // menu浮层没显示
        // 时才显示
        if (!isShowing() && SdCardUtil.isAvailable()) {
            try {
                // The reset means a close without a button click is reported as a cancel.
                dismissType = -1;
                InputMethodManager inputMethodManager = (InputMethodManager) mContext
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden only when parent is the active input target.
                if (inputMethodManager != null) {// 这里判断是否需要隐藏输入法
                    if (inputMethodManager.isActive(parent)) {
                        inputMethodManager.hideSoftInputFromWindow(
                                parent.getWindowToken(), 0);
                    }
                }
                showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            } catch (Exception e) {
            }
        }
    }
    public void showOnlyDelView(View parent){
        if (!isShowing() && SdCardUtil.isAvailable()) {
            // Rows hidden here stay hidden on a later plain showMenu, because only the PDF row is
            // reset on dismiss.
            ll_show_del.setVisibility(View.VISIBLE);
            ll_reload_photo.setVisibility(View.GONE);
            btn_take_photo.setVisibility(View.GONE);
            btn_pick_photo.setVisibility(View.GONE);
            ll_show_pdfview.setVisibility(View.GONE);
            showMenu(parent);
        }
    }

    public void showReloadView(View parent,View.OnClickListener onClickListener){
        if(isShowing()){
        	// Closing here goes through dismiss(), so the cancel listener may fire, depending on
        	// the current dismissType.
        	dismiss();
        }
        if (SdCardUtil.isAvailable()) {
            ll_show_del.setVisibility(View.VISIBLE);
            btn_take_photo.setVisibility(View.GONE);
            btn_pick_photo.setVisibility(View.GONE);
            ll_show_pdfview.setVisibility(View.GONE);
            ll_reload_photo.setVisibility(View.VISIBLE);
            // This replaces any reload listener set earlier.
            ll_reload_photo.setOnClickListener(onClickListener);
            showMenu(parent);
        }
    }
    public void showMenuSupportPdf(View parent){
        // The PDF row is visible for this showing only, because dismiss() hides it again.
        ll_show_pdfview.setVisibility(View.VISIBLE);
        showMenu(parent);
    }

    public void forResult(int requestCode, int resultCode, Intent intent) {
        // Every result is forwarded, and then RESULT_CANCELED is additionally reported to the
        // cancel listener with code 7, which matches none of the TYPE constants.
        mOperatePhotosImpl.forResult(requestCode, resultCode, intent);

        if (null != mOnCancleListener && resultCode == Activity.RESULT_CANCELED)
            mOnCancleListener.onCancleAction(7);

    }

    /**
     * 关闭弹窗，取消类的关闭会通知取消监听
     */
    @Override
    public void dismiss() {
        // The listener is notified after the window has closed.
        super.dismiss();
        // TYPE_DEL (4) and click codes 2 and 3 close silently; only -1, 1 and 5 notify.
        if (dismissType == TYPE_DEFAULT || dismissType == TYPE_DISMISS || dismissType == TYPE_TOUCH_CLICK) {
            if (null != mOnCancleListener)
                mOnCancleListener.onCancleAction(dismissType);
        }
        if(ll_show_pdfview!=null){
            ll_show_pdfview.setVisibility(View.GONE);
        }
    }

    public void setClickId(int mClickId) {
        clickId = mClickId;
    }

    /**
     * Only the delete row is toggled; the other rows keep their current visibility.
     */
    public void setDel(boolean isDel) {
        if (isDel)
            ll_show_del.setVisibility(View.VISIBLE);
        else
            ll_show_del.setVisibility(View.GONE);

    }

    public void setClickView(View clickView) {
        this.clickView = clickView;
    }

    public View getClickView() {
        return clickView;
    }

    public int getClickId() {
        return clickId;
    }

    public void setOnCancleListener(ICancle cancleListener) {
        mOnCancleListener = cancleListener;
    }

    public View getViewdel() {
        return ll_show_del;
    }

    /**
     * 打开相机的点击事件接口,外部调用
     */
    public void openCamera() {

        // This bypasses the popup entirely, so dismissType and the visibility of the rows are left
        // unchanged.
        if (mSelectPhotosPop != null) {
            mSelectPhotosPop.onOpenCameraItemListener(mOperatePhotosImpl.getOptions());
        }
    }

    /**
     * 打开相册点击事件接口,外部调用
     */
    public void openPickClick() {

        if (mSelectPhotosPop != null) {
            mSelectPhotosPop.onPickPhotosItemListener(mOperatePhotosImpl.getOptions());
        }
    }

    public void openPdf() {

        // The instanceof test already excludes null, so the separate null check adds nothing.
        if (mSelectPhotosPop != null
                && mSelectPhotosPop instanceof ISelectPhotosSupportPdfPop) {
            ((ISelectPhotosSupportPdfPop) mSelectPhotosPop)
                    .onPickPdfItemListener(mOperatePhotosImpl.getOptions());
        }
    }
    public void setCropBuilder(CropBuilder options) {
        // Sets the crop builder on the object returned by getOptions(), the same getter the click
        // callbacks pass to ISelectPhotosPop.
        mOperatePhotosImpl.getOptions().setCropBuilder(options);
    }

    public void process() {
        // Delegates straight to OperatePhotosImpl.
        mOperatePhotosImpl.process();
    }

    /**
     * Also assigned by showMenu, and counted as a cancel in dismiss().
     */
    private static final int TYPE_DEFAULT = -1;

    public static final int TYPE_DISMISS = 1;
    /**
     * These values are passed to ICancle.onCancleAction to tell the listener how the popup was
     * closed.
     */
    public static final int TYPE_TOUCH_CLICK = 5;
    public static final int TYPE_DEL = 4;
}
