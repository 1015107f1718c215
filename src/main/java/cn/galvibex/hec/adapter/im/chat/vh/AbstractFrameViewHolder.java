/*
 * Builds a chat row with an avatar and a content container. It asks MsgContentFactory for the
 * content object that matches the type, places that object's view in the container, and forwards
 * each bind to it. Subclasses supply the inflated row layout, which must contain both required
 * ids.
 */
package cn.galvibex.hec.adapter.im.chat.vh;

import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;

import cn.galvibex.hec.R;
import cn.galvibex.hec.adapter.im.chat.IChatFunction;
import cn.galvibex.hec.adapter.im.chat.content.IMsgContent;
import cn.galvibex.hec.adapter.im.chat.content.MsgContentFactory;
import cn.galvibex.hec.model.im.IMMessageWrapper;

/**
 * 主要功能：具有头像和消息内容区域的ViewHolder
 * 用户头像在左侧或者右侧由子类确定
 */
abstract class AbstractFrameViewHolder extends AbstractChatViewHolder {
  protected ImageView mImgAvatar;
  protected FrameLayout mFlFrameContainer;
  private IMsgContent mMsgContent;

  public AbstractFrameViewHolder(IChatFunction chatFunction, View itemView, MsgContentFactory.MsgContentType contentType) {
    super(chatFunction, itemView);

    //用户头像
    mImgAvatar = itemView.findViewById(R.id.iv_chat_msg_user_avatar);
    if (mImgAvatar == null) {
      throw new NullPointerException("avatar view can not be null");
    }

    //消息内容容器
    mFlFrameContainer = itemView.findViewById(R.id.fl_chat_msg_container);
    if (mFlFrameContainer == null) {
      throw new NullPointerException("frame container view can not be null");
    }

    // The content object gets the container as its parent view and is kept for the holder's whole
    // life, so one holder always renders one content type.
    mMsgContent = MsgContentFactory.createMsgContentByType(chatFunction, mFlFrameContainer, contentType);
    if (mMsgContent == null) {
      throw new NullPointerException("msg content can not be null");
    }

    //添加消息内容区域的View

    View contentView = mMsgContent.getMsgContentView();
    // A null content view adds nothing and leaves the container empty.
    if (contentView != null) {
      ViewParent parent = contentView.getParent();
      // A view with no parent is added. One already in this container is left in place, which
      // avoids a double add. One under any other parent fails, since a view can have only one
      // parent.
      if (parent == null) {
        mFlFrameContainer.addView(contentView);
      } else if (parent != mFlFrameContainer) {
        throw new RuntimeException("wrong parent has been assigned");
      }
    }

    //绑定消息内容区域的控件
    ButterKnife.bind(this, mFlFrameContainer);
  }

  @Override protected void onBind(IMMessageWrapper msgWrapper) {
    // Passes the base holder's bind position along with the message.
    mMsgContent.bind(msgWrapper, getBindPosition());
  }
}
