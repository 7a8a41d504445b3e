/*
 * Wraps a single BaseResult field and has no other data or behavior.
 */
package com.pingan.rn.enity;

import com.pingan.doctor.zenrimex.api.model.BaseResult;

/**
 * 诊后评价返回结果
 */
public class ConsultResultInfo {
    public BaseResult baseResult;
}
