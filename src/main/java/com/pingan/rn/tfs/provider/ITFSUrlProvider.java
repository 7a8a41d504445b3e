package com.pingan.rn.tfs.provider;

/**
 * <p>
 * TFS URL 提供
 * </p>
 *
 */
public interface ITFSUrlProvider<T> {
    /**
     * 提供对应的URL
     * @param t   provide params
     */
    String providerUrl(T  t);

    /**
     * 判断是否提供该供应URL
     * @param t    parameters which provides url
     */
    boolean match(T t);
}
