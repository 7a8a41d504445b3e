/*
 * Response wrapper whose value list holds records pairing an id with a last-read message id. The
 * list is null until setValue is called, and the getters and setters add no checks.
 */
package com.pingan.doctor.entities.docplatform;

import java.util.List;

public class Api_KANGAROO_ChatMessageReadMsgIdDO_ArrayResp {

    /**
     * 数据列表
     */
    private List<Api_KANGAROO_ChatMessageReadMsgIdDO> value;

    public List<Api_KANGAROO_ChatMessageReadMsgIdDO> getValue() {
        return value;
    }

    public void setValue(List<Api_KANGAROO_ChatMessageReadMsgIdDO> value) {
        this.value = value;
    }

    /**
     * Non-static inner class, so code outside ArrayResp must create one through an enclosing
     * instance, as in resp.new Api_KANGAROO_ChatMessageReadMsgIdDO().
     */
    public class Api_KANGAROO_ChatMessageReadMsgIdDO {
        /**
         * consultId//患教id
         */
        public long id;
        /**
         * 患教已读消息id
         */
        public long lastReadMsgId;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public long getLastReadMsgId() {
            return lastReadMsgId;
        }

        public void setLastReadMsgId(long lastReadMsgId) {
            this.lastReadMsgId = lastReadMsgId;
        }
    }
}
