/*
 * The robot content JSON is parsed into a RobotProtocol, and the typed body under its content
 * picks the text. Question-and-answer bodies prefer the question and fall back to the answer. Tip
 * and top-banner bodies give their content. Anything else gives null.
 */
package com.ixrovo.consult.im.internal.notify.summary;

import android.text.TextUtils;

import com.ixrovo.consult.im.internal.notify.summary.robot.entity.ContentBody;
import com.ixrovo.consult.im.internal.notify.summary.robot.entity.QABody;
import com.ixrovo.consult.im.internal.notify.summary.robot.entity.RobotProtocol;
import com.ixrovo.consult.im.internal.notify.summary.robot.entity.TipBody;
import com.ixrovo.consult.im.internal.notify.summary.robot.entity.TopBannerBody;
import com.ixrovo.consult.im.msg.ImMessage;
import com.ixrovo.consult.im.notify.ISummary;
import com.ixrovo.consult.im.notify.NotifyMessageContext;

/**
 * Robot messages: the question of a question-and-answer node, or the text of a tip or banner.
 * The protocol is the robot content when the message has one, else its text.
 */
public class RobotSummary implements ISummary<NotifyMessageContext> {

    @Override
    public String summary(NotifyMessageContext context) {
        ImMessage imMessage = context.getImMessage();
        // robotMsgContent is preferred; the plain msgText is used only when the robot field is
        // null or empty.
        String json = TextUtils.isEmpty(imMessage.robotMsgContent) ? imMessage.msgText : imMessage.robotMsgContent;
        RobotProtocol protocol = RobotProtocol.create(imMessage).parse(json);
        // Text that cannot be parsed, or a protocol with no content, yields no summary rather than
        // an exception.
        if (protocol == null || protocol.getContent() == null) {
            return null;
        }
        ContentBody<?> body = protocol.getContent().getBody();
        if (body instanceof QABody) {
            QABody qa = (QABody) body;
            // A question with empty text falls through to the answer, so a node with neither a
            // question text nor an answer body gives null.
            if (qa.questionBody != null && !TextUtils.isEmpty(qa.questionBody.questionText)) {
                return qa.questionBody.questionText;
            }
            return qa.answerBody != null ? qa.answerBody.answerText : null;
        }
        if (body instanceof TipBody) {
            return ((TipBody) body).content;
        }
        if (body instanceof TopBannerBody) {
            return ((TopBannerBody) body).content;
        }
        // Any other body class, or a content whose type has no typed body, gives no summary.
        return null;
    }
}
