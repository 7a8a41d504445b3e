/*
 * Core-path tracking record with a single description string. The private constructor leaves
 * Builder, which creates its instance when the builder is initialised, as the only way to make
 * one.
 */
package com.pingan.doctor.entities.im;

import framework.app.base.data.BaseData;

/**
 * 核心链路的埋点数据
 */

public class ImCoreApmData extends BaseData {
    /**
     * 描述
     */
    public String description;

    private ImCoreApmData() {

    }

    public static class Builder {
        ImCoreApmData mData = new ImCoreApmData();

        public Builder() {

        }

        public Builder setDescription(String des) {
            mData.description = des;
            return this;
        }

        public ImCoreApmData build() {
            return mData;
        }
    }
}
