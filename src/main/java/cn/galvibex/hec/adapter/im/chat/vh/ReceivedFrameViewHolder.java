/*
 * Inflates the received-message row layout without attaching it to the parent, and leaves avatar
 * and content setup to the frame base class.
 */
package cn.galvibex.hec.adapter.im.chat.vh;

import android.view.ViewGroup;

import cn.galvibex.hec.R;
import cn.galvibex.hec.adapter.im.chat.IChatFunction;
import cn.galvibex.hec.adapter.im.chat.content.MsgContentFactory;

/**
 * 收到的消息View容器，共同点是头像在左侧，共通的控件有：头像，消息内容区域控件
 */
class ReceivedFrameViewHolder extends AbstractFrameViewHolder {

  private static final int FRAME_RES_ID = R.layout.item_chat_msg_received_frame;

  public ReceivedFrameViewHolder(IChatFunction chatFunction, ViewGroup parentView, MsgContentFactory.MsgContentType contentType) {
    // attachToRoot is false because RecyclerView adds item views to the list itself.
    super(chatFunction, chatFunction.getChatLayoutInflater().inflate(FRAME_RES_ID, parentView, false), contentType);
  }
}
