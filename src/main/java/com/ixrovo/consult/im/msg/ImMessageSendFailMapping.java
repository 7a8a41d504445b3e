/*
 * Database row that links an _imid with the previousMsgId of a failed message and carries its own
 * nullable _id.
 */
package com.ixrovo.consult.im.msg;

public class ImMessageSendFailMapping {

    //SQLITE关键字
    public Long _id;
    /**
     * Package-private; code outside this package reaches it only through get_imid and set_imid.
     */
    long _imid;
    //对应失败消息，前一条消息id
    public long previousMsgId;

    public long getPreviousMsgId() {
        return previousMsgId;
    }

    public Long get_id() {
        return _id;
    }

    public long get_imid() {
        return _imid;
    }

    public void setPreviousMsgId(long previousMsgId) {
        this.previousMsgId = previousMsgId;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public void set_imid(long _imid) {
        this._imid = _imid;
    }

}
