/*
 * Holds a price selection and helpers for a doctor's basic-info screen, reading the doctor data
 * and edit permission from the ViewIf it is built with. The selection is kept as an index into the
 * Model's price list, where -1 means none and index 0 means a price of 0. setCheckIndexByPrice
 * maps a stored price onto that index, and getCheckedPrice maps it back.
 */
package com.pingan.doctor.ui.personalinfo;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.ixrovo.usercenter.utils.Const;
import com.pingan.doctor.data.ConfigManager;
import com.pingan.doctor.entities.DoctorBasicInfo;
import com.pingan.doctor.entities.common.Visibility;
import com.pingan.doctor.entities.scheme.Department;
import com.pingan.doctor.interf.IBaseView;
import com.pingan.doctor.presenter.BasePresenter;

class Presenter extends BasePresenter implements PresenterIf {
    private ViewIf mView;
    private Model mModel;
    private int mCheckedIndex = -1;

    public Presenter(ViewIf viewIf) {
        mModel = new Model(this);
        mView = viewIf;
    }

    /**
     * Reads a Department as JSON from the key_department extra and copies its id and name into
     * info. A missing or invalid value leaves info unchanged.
     */
    void setDepartment(Intent data, DoctorBasicInfo info) {
        String departJson = data.getStringExtra("key_department");
        if (!Const.isInvalid(departJson)) {
            Department department = JSON.parseObject(departJson, Department.class);
            if (!Const.isInvalid(department)) {
                info.departmentId = department.depID;
                info.departmentName = department.depName;
            }
        }
    }

    String getDepartmentUrl(long hospitalId) {
        return ConfigManager.getInstance().getEnvConfig().getDepartmentUrl()
                .replace("@hospitalId@", String.valueOf(hospitalId));
    }

    boolean canEdit() {
        return mView.canEdit();
    }

    @Visibility
    int getArrowVisible() {
        return mView.canEdit() ? View.VISIBLE : View.GONE;
    }

    void setCheckIndexByPrice() {
        // consultPrice is held in hundredths. Example: 5000 / 100 = 50, which is matched as the
        // text "50" against list entries from index 1 on. Integer division drops the remainder, so
        // 5050 also matches "50". A price with no match leaves the previous index in place.
        if (mView.getDoctorBasicInfo().consultPrice == -1) {
            mCheckedIndex = -1;
        } else if (mView.getDoctorBasicInfo().consultPrice == 0) {
            mCheckedIndex = 0;
        } else {
            for (int i = 1; i < mModel.getConsultationPriceArray().length; i++) {
                if (String.valueOf((mView.getDoctorBasicInfo().consultPrice) / 100).equals(mModel.getConsultationPriceArray()[i])) {
                    mCheckedIndex = i;
                    break;
                }
            }
        }
    }

    int getCheckedPrice() {
        if (mCheckedIndex == -1) {
            return -1;
        } else {
            if (mCheckedIndex == 0) {
                return 0;
            } else {
                // This reverses the lookup above: with entry "50" at the checked index it returns
                // 5000.
                return Integer.valueOf(getCheckedPriceText()) * 100;
            }
        }
    }

    String getCheckedPriceText() {
        // Returns null when no price is selected.
        if (!isPriceChecked()) {
            return null;
        } else{
            return getConsultationPriceArray()[mCheckedIndex];
        }
    }

    String[] getConsultationPriceArray() {return mModel.getConsultationPriceArray();}

    boolean isPriceChecked() {return mCheckedIndex != -1;}

    void setPriceCheckedIndex(int index) { mCheckedIndex = index; }

    int getPriceCheckedIndex() {return mCheckedIndex;}

    @Override
    public IBaseView getView() {return mView;}
}
