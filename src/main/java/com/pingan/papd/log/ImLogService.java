/*
 * Adapts LogService to the IM module. It supplies the log directory from FileConstants, the
 * broadcast actions for business log messages and for switching log files, and the set of tags to
 * capture.
 */
package com.pingan.papd.log;

import com.pingan.im.core.util.FileConstants;

public class ImLogService extends LogService {
    @Override
    public String getLogDir() {
        return FileConstants.getLogDirPath(this);
    }

    @Override
    public String getMonitorLogAction() {
        return "com.pingan.papd";//业务log的接收广播action
    }

    @Override
    public String getSwitchLogAction() {
        return "com.pingan.papd.im.log.SWITCH_LOG_FILE_ACTION";//切换log文件的广播action
    }

    @Override
    public String getTags() {
        // Each tag is padded with one space on each side, so neighbouring tags end up separated by
        // two spaces.
        StringBuffer buffer = new StringBuffer();
        buffer.append(" ImUIManager ");
        buffer.append(" ConsultingRoomActivity ");
        buffer.append(" ImChatDetailActivity ");
        buffer.append(" ImControlPopActivity ");
        buffer.append(" ImGroupChatDetailActivity ");
        buffer.append(" SMACK ");
        buffer.append(" ImDataManager ");
        return buffer.toString();
    }
}
