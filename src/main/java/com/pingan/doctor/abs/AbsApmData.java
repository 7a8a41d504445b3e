/*
 * Template for data objects made through a builder whose constructor calls the subclass's
 * createData, so build returns that same instance on every call.
 */
package com.pingan.doctor.abs;

/**
 * 模板，ApmData生成时继承当前类
 */
public abstract class AbsApmData {

    public static abstract class AbsBuilder<T extends AbsApmData> {
        private T mData;

        public AbsBuilder() {
            mData = createData();
        }

        public T build() {
            return mData;
        }

        /**
         * 创建Data对象
         *
         * @return T extends AbsApmData
         */
        public abstract T createData();
    }
}
