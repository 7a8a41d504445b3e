package com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel;

/**
 * A file the file gateway stored: the local name it was sent as and the key it is kept under.
 */
public class Model_FileGW_Upload {
    public String sourceName;
    public String remoteName;
}
