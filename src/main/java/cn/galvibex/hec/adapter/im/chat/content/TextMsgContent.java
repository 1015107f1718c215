/*
 * Renders a text chat message into a TextView. It chooses the sent or received layout and turns
 * the wrapped message into display text whose links respond to taps.
 */
package cn.galvibex.hec.adapter.im.chat.content;

import android.text.method.LinkMovementMethod;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import cn.galvibex.hec.R;
import cn.galvibex.hec.adapter.im.chat.IChatFunction;
import cn.galvibex.hec.model.im.IMMessageWrapper;
import cn.galvibex.hec.util.ChatHelper;

final class TextMsgContent extends AbstractLayoutInflateMsgContent {
  private static final int RES_ID_SENT = R.layout.layout_chat_msg_content_sent_text;
  private static final int RES_ID_RECEIVED = R.layout.layout_chat_msg_content_received_text;

  @BindView(R.id.tv_text_msg)
  TextView mTvMsg;

  public TextMsgContent(IChatFunction chatFunction, ViewGroup parentView, boolean isSentMsg) {
    super(chatFunction, parentView, isSentMsg);
    // Shows the same fallback text as NotSupportMsgContent until onBind replaces it. The text
    // stays if onBind returns early on null input.
    mTvMsg.setText("[无法查看该消息，请升级App]");
  }

  @Override
  protected void onBind(IMMessageWrapper msgWrapper) {
    // If either is null, the current text is kept and nothing is thrown.
    if (mTvMsg == null || msgWrapper == null) {
      return;
    }
    CharSequence text = ChatHelper.getLocalTextMsg(msgWrapper);
    mTvMsg.setText(text);
    // Lets clickable spans in the converted text react to taps.
    mTvMsg.setMovementMethod(LinkMovementMethod.getInstance());
  }

  @Override protected int getMsgContentResId(boolean isSentMsg) {
    // Uses the same two layouts as NotSupportMsgContent, so both rely on the tv_text_msg id.
    return isSentMsg ? RES_ID_SENT : RES_ID_RECEIVED;
  }
}
