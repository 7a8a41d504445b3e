package framework.chat.base.file;

import com.ixrovo.bricksandroid.framework.Components.BSBaseApplication;
import com.pingan.im.core.util.FileConstants;

/**
 * Folders of the chat's files; the voice folder is where the IM keeps recorded voice messages.
 */
public class ChatFilePaths {

    public static String getVoiceDirPath() {
        return FileConstants.getAudioMsgDirPath(BSBaseApplication.getAppContext());
    }
}
