/*
 * Bundles a permission request: the delegate activity, the permission codes, a request code and a
 * flag for opening settings and finishing. The private constructor makes the Builder the only way
 * to create one. The Builder's setters write the private fields directly, and build() returns that
 * same instance.
 */
package com.pingan.doctor.entities.main;

import com.pingan.doctor.delegate.PermissionDelegateActivity;

import java.util.List;

public class PermissionData {
    private PermissionDelegateActivity mActivity;
    private List<Integer> mPermissionList;
    private int mRequestCode;
    private boolean mIsStartSettingAndFinish;

    private PermissionData() {

    }

    public int getRequestCode() {
        return mRequestCode;
    }

    public boolean isStartSettingAndFinish() {
        return mIsStartSettingAndFinish;
    }

    public List<Integer> getPermissionList() {
        return mPermissionList;
    }

    public PermissionDelegateActivity getPermissionDelegateActivity() {
        return mActivity;
    }

    public static class Builder {
        private PermissionData mData;

        public Builder() {
            mData = new PermissionData();
        }

        public Builder setPermissionDelegateActivity(PermissionDelegateActivity aty) {
            mData.mActivity = aty;
            return this;
        }

        public Builder setRequestCode(int requestCode) {
            mData.mRequestCode = requestCode;
            return this;
        }

        /**
         * Only ever sets the flag to true; if this call is left out, the flag stays false.
         */
        public Builder setStartSettingAndFinish() {
            mData.mIsStartSettingAndFinish = true;
            return this;
        }

        public Builder setPermissionList(List<Integer> permissionList) {
            // The list is stored by reference, so later changes the caller makes to it show
            // through getPermissionList.
            mData.mPermissionList = permissionList;
            return this;
        }

        public PermissionData build() {
            return mData;
        }
    }
}
