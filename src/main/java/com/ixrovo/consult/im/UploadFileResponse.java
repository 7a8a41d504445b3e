/*
 * Result of a file upload: a numeric code paired with a content string, both set by the only
 * constructor.
 */
package com.ixrovo.consult.im;

public class UploadFileResponse {

    public int code  = 0;
    public String content = "";

    public UploadFileResponse(int code, String content){
        this.content = content;
        this.code = code;
    }

}
