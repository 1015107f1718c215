/*
 * Serializable record of one conversation, holding answer time, duration and conversation type as
 * private strings behind getters and setters. Duration is text, so no unit or numeric range is
 * enforced here and callers must interpret it. No toString is defined.
 */
package cn.galvibex.hec.model.entity;

import java.io.Serializable;

public class TalkItem implements Serializable {

    private String answerTime;
    private String duration;
    private String conversationType;

    public String getAnswerTime() {
        return answerTime;
    }

    public void setAnswerTime(String answerTime) {
        this.answerTime = answerTime;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getConversationType() {
        return conversationType;
    }

    public void setConversationType(String conversationType) {
        this.conversationType = conversationType;
    }
}
