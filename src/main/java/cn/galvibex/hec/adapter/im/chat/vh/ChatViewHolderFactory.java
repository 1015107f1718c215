/*
 * Chooses the row holder from the frame type, then lets the content type decide what goes inside
 * sent and received frames.
 */
package cn.galvibex.hec.adapter.im.chat.vh;

import android.view.ViewGroup;

import cn.galvibex.hec.adapter.im.chat.IChatFunction;
import cn.galvibex.hec.adapter.im.chat.content.MsgContentFactory;

public final class ChatViewHolderFactory {
    /**
     * 根据View的类型的不同，分为时间标签、发送框、和接收框
     */
    public enum FrameType {
        TIME_LABEL, SENT, RECEIVED
    }

    /**
     * msgContentType is ignored for TIME_LABEL. For SENT and RECEIVED, a null value fails inside
     * MsgContentFactory.
     */
    public static AbstractChatViewHolder createChatViewHolder(IChatFunction chatFunction, ViewGroup parentView, FrameType frameType, MsgContentFactory.MsgContentType msgContentType) {
        if (frameType == null) {
            throw new NullPointerException("frame type can noe be null");
        }
        switch (frameType) {
            case TIME_LABEL:
                return new TimeLabelViewHolder(chatFunction, parentView);
            case SENT:
                // Consultant cards get the sent frame with a transparent, unpadded container.
                // Every other sent type keeps the default frame styling.
                if (MsgContentFactory.MsgContentType.SENT_CONSULTANT_CARD == msgContentType) {
                    return new SentFrameViewHolder(chatFunction, parentView, msgContentType, true);
                }
                return new SentFrameViewHolder(chatFunction, parentView, msgContentType);
            case RECEIVED:
                return new ReceivedFrameViewHolder(chatFunction, parentView, msgContentType);
        }
        // Reached only if a FrameType constant is added without a case.
        throw new RuntimeException("unknown frame type " + frameType);
    }
}
