package com.ixrovo.videosdk.liveshow.doctor.consult;

import com.ixrovo.videosdk.entities.BroadcastVO;
import com.ixrovo.videosdk.entities.ChatConsultQuestion;

/**
 * What the ask tab drives on the consult page: lifecycle, the room's broadcast, pushed questions.
 */
public interface ConsultController {
    void showMyQuestions();

    void submitQuestion(ChatConsultQuestion question);

    void hideNewQuestionTip();

    void onBroadcastReceived(BroadcastVO broadcast);

    void setEventListener(ConsultEventListener listener);

    void onStart();

    void onStop();

    void onDestroy();
}
