package com.pingan.rn.tfs.upload;

/**
 * <p>上传 TFS 服务</p>
 *
 */

public interface ITFSUploadService<T,R> {
    /**
     * 上传文件到 TFS
     * @param t 文件地址
     * @return  TFS Key
     */
    R upload(T  t);

}
