package com.pingan.doctor.data;

/**
 * Description: 数据缓存接口
 */
public interface ICacheable {
}
