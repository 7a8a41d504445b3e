/*
 * JSON shape parsed by uploadFile: a status code, where zero means success, and a map from file
 * name to key.
 */
package com.pingan.rn.tfs.upload;

import java.util.Map;

public class UploadResponse {
    public int code;

    public Map<String,String>content;
}
