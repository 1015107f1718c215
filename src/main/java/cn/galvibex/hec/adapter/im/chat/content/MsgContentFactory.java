/*
 * Maps a message content type to the object that renders that kind of chat message inside a parent
 * view. The boolean passed on is true for sent messages and false for received ones.
 */
package cn.galvibex.hec.adapter.im.chat.content;

import android.view.ViewGroup;

import cn.galvibex.hec.adapter.im.chat.IChatFunction;

public final class MsgContentFactory {
  /**
   * Each constant selects one content class. SENT_ and RECEIVED_ pairs differ only in the flag
   * passed on, while IMAGE serves both directions with no flag.
   */
  public enum MsgContentType {
    SENT_NOT_SUPPORT, RECEIVED_NOT_SUPPORT,
    SENT_TEXT, RECEIVED_TEXT, IMAGE,
    SENT_CONSULT_HOUSE, RECEIVED_CONSULT_HOUSE,
    SENT_CONSULTANT_CARD, SENT_CONSULTANT_CALL_TIP,
    SENT_CONSULTANT_BUSY_TIP
  }
  public static IMsgContent createMsgContentByType(IChatFunction chatFunction, ViewGroup parentView, MsgContentType contentType) {
    // A null type fails at once instead of falling through to the fallback after the switch.
    if (contentType == null) {
      throw new NullPointerException("msg content type can not be null");
    }
    // All ten constants have a case, so the fallback after the switch runs only for a constant
    // added without one.
    switch (contentType) {
      case SENT_NOT_SUPPORT://暂不支持的消息类型
        return new NotSupportMsgContent(chatFunction, parentView, true);
      case RECEIVED_NOT_SUPPORT://暂不支持的消息类型
        return new NotSupportMsgContent(chatFunction, parentView, false);
      case SENT_TEXT://发送的文本消息
        return new TextMsgContent(chatFunction, parentView, true);
      case RECEIVED_TEXT://收到的文本消息
        return new TextMsgContent(chatFunction, parentView, false);
      case IMAGE://收到和发出的图片消息
        return new ImageMsgContent(chatFunction, parentView);
      case SENT_CONSULT_HOUSE://发送的咨询房源消息
        return new ConsultHouseMsgContent(chatFunction, parentView, true);
      case RECEIVED_CONSULT_HOUSE://收到的咨询房源消息
        return new ConsultHouseMsgContent(chatFunction, parentView, false);
      case SENT_CONSULTANT_CARD://顾问发送的个人名片消息
        return new ConsultantCardMsgContent(chatFunction, parentView, true);
      case SENT_CONSULTANT_CALL_TIP:
        return new ConsultantCallTipMsgContent(chatFunction, parentView, true);
      // Uses the same content class and flag as SENT_CONSULTANT_CALL_TIP.
      case SENT_CONSULTANT_BUSY_TIP:
        return new ConsultantCallTipMsgContent(chatFunction, parentView, true);
    }
    //不支持上面列出的消息类型一律用文本消息来显示
    return new NotSupportMsgContent(chatFunction, parentView, false);
  }
}
