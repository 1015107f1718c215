/*
 * Shows a fixed fallback text in place of a message this chat cannot display, using the same sent
 * and received text layouts as plain text messages.
 */
package cn.galvibex.hec.adapter.im.chat.content;

import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import cn.galvibex.hec.R;
import cn.galvibex.hec.adapter.im.chat.IChatFunction;
import cn.galvibex.hec.model.im.IMMessageWrapper;

final class NotSupportMsgContent extends AbstractLayoutInflateMsgContent {
  private static final int RES_ID_SENT = R.layout.layout_chat_msg_content_sent_text;
  private static final int RES_ID_RECEIVED = R.layout.layout_chat_msg_content_received_text;

  @BindView(R.id.tv_text_msg)
  TextView mTvMsg;

  public NotSupportMsgContent(IChatFunction chatFunction, ViewGroup parentView, boolean isSentMsg) {
    super(chatFunction, parentView, isSentMsg);
    // Set once here. onBind leaves it alone, so the text never changes with the bound message.
    mTvMsg.setText("[无法查看该消息，请升级App]");
  }

  @Override protected void onBind(IMMessageWrapper msgWrapper) {
    //啥也不干
  }

  /**
   * Picks the sent or received layout from the flag given at construction.
   */
  @Override protected int getMsgContentResId(boolean isSentMsg) {
    return isSentMsg ? RES_ID_SENT : RES_ID_RECEIVED;
  }
}
