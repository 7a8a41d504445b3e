/*
 * Plain holder of one public string field named file.
 */
package com.pingan.rn.tfs.upload;

public class UploadResponseContent {
    public String file;
}
