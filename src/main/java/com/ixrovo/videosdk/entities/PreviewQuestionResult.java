/*
 * Holds a success flag, a preview id and a question record.
 */
package com.ixrovo.videosdk.entities;

public class PreviewQuestionResult {
    public boolean       isSuccess;

    public long previewId;

    public PreviewQuestionVO previewQuestionVO;
}
