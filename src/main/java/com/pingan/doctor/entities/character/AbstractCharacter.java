/*
 * Builds the list of chat function items for the doctor's role in a conversation. Each subclass
 * implements getFunctionItemListInner by starting with getFunList and then calling the add
 * helpers. Every helper appends to one shared list. getFunctionItemList clears that list before
 * delegating, so items do not pile up across calls. Subclasses also report a priority, a
 * visibility for an IM bottom element, and whether the role applies, using the presenter passed at
 * construction.
 */
package com.pingan.doctor.entities.character;

import com.pingan.doctor.R;
import com.pingan.doctor.entities.im.FunctionItem;

import com.pingan.doctor.interf.ICharacterPresenter;
import app.doctor.base.session.DoctorSessionManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 抽象的角色模型
 * 所有角色都应继承本类，并且重写{@link AbstractCharacter#getFunctionItemListInner()}
 *  1.个人助手
 *  2.家庭医生
 *  3.村医
 *  4.普通
 *  5.视频/语音问诊轮次的患者
 */
public abstract class AbstractCharacter {
    // 角色优先级
    public static final int PRIORITY_DEFAULT = 0;
    /**
     * Subclasses add multiples of this to PRIORITY_DEFAULT: 1 for the family doctor and per-visit
     * patient roles, and 2 for the village doctor.
     */
    public static final int PRIORITY_DOCTOR_PATIENT = 1;

    private final ICharacterPresenter mPresenter;
    /**
     * Shared by every helper and handed back to callers. Only getFunctionItemList clears it.
     */
    private final List<FunctionItem> mFunList = new ArrayList<>();

    public AbstractCharacter(ICharacterPresenter presenter) {
        mPresenter = presenter;
    }

    protected ICharacterPresenter getPresenter() {
        return mPresenter;
    }

    /**
     * Appends without clearing. Photo and video are added on every call. Prescribe is added when
     * cached doctor info exists and its permission is non-zero. A free-consult item is added for
     * status 1 (open icon) or 2 (closed icon), and a privacy item for status 1 (private) or 2
     * (share). Other status values add nothing.
     */
    protected List<FunctionItem> getFunList() {
        mFunList.add(new FunctionItem(R.drawable.icon_fun_photo, R.string.chat_func_photo, FunctionItem.Type.PHOTO));
        mFunList.add(new FunctionItem(R.drawable.icon_fun_video, R.string.chat_func_video, FunctionItem.Type.CAMERA));
        if (DoctorSessionManager.getInstance().getCachedDoctorInfo() != null) {
            if (DoctorSessionManager.getInstance().getCachedDoctorInfo().getPrescriptionPermission() != 0) {
                mFunList.add(new FunctionItem(R.drawable.icon_prescribe, R.string.prescribe, FunctionItem.Type.PRESCRIBE));
            }
        }
        //免费咨询状态
        switch (mPresenter.getFreeConsultStatus()) {
            case 1:
                mFunList.add(new FunctionItem(R.drawable.icon_free_consultation_open, R.string.free_consult, FunctionItem.Type.FREE_CONSULT));
                break;
            case 2:
                mFunList.add(new FunctionItem(R.drawable.icon_free_consultation_closed, R.string.free_consult, FunctionItem.Type.FREE_CONSULT));
                break;
        }

        //隐私设置状态
        switch (mPresenter.getUserPrivacyStatus()) {
            case 1:
                mFunList.add(new FunctionItem(R.drawable.icon_user_privacy_private, R.string.set_privacy, FunctionItem.Type.USER_PRIVACY));
                break;
            case 2:
                mFunList.add(new FunctionItem(R.drawable.icon_user_privacy_share, R.string.set_privacy, FunctionItem.Type.USER_PRIVACY));
                break;
        }
        return mFunList;
    }

    protected void addAudioAndVideoItem() {
        mFunList.add(new FunctionItem(R.drawable.bg_video_icon, R.string.chat_method_video, FunctionItem.Type.AUDIO_VIDEO));
    }

    /**
     * Only a permission of exactly 1 qualifies here, while getFunList accepts any non-zero value,
     * such as 2.
     */
    protected void addPrescribeItem() {
        if (null == DoctorSessionManager.getInstance().getCachedDoctorInfo() || 1 != DoctorSessionManager.getInstance().getCachedDoctorInfo().getPrescriptionPermission()) {
            return;
        }
        mFunList.add(new FunctionItem(R.drawable.icon_prescribe, R.string.prescribe, FunctionItem.Type.PRESCRIBE));
    }

    /**
     * Adds the VIP serve item only when cached info exists and its VIP authority equals the string
     * "1".
     */
    protected void getVipServe() {
        if (null != DoctorSessionManager.getInstance().getCachedDoctorInfo() && "1".equals(DoctorSessionManager.getInstance().getCachedDoctorInfo().getVipServeAuthority())) {
            mFunList.add(new FunctionItem(R.drawable.icon_created_vip_serve, R.string.created_vip_serve, FunctionItem.Type.ADD_SERVE));
        }
    }

    protected void addScheduleItem() {
        mFunList.add(new FunctionItem(R.drawable.icon_fun_schedule, R.string.chat_func_schedule, FunctionItem.Type.SCHEDULE));
    }

    public boolean showOfflineAppoint() {
        return false;
    }

    protected abstract List<FunctionItem> getFunctionItemListInner();


    public abstract int getPriority();

    public abstract int getImBottomTopGone();

    public abstract boolean isCurrentCharacter();

    /**
     * Clearing first makes each call rebuild the items from scratch. Subclasses built on
     * getFunList return this same list instance, so a list from an earlier call changes too.
     */
    public List<FunctionItem> getFunctionItemList() {
        mFunList.clear();
        return getFunctionItemListInner();
    }

    public boolean isHighlightSmartAssistant() {
        return false;
    }

    public boolean showSmartAssistant() {
        return true;
    }

}
