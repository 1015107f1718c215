/*
 * Inflates the sent-message row and, after the shared content bind, shows a read or unread status
 * label for the message. An optional flag strips the content container's background and padding.
 */
package cn.galvibex.hec.adapter.im.chat.vh;

import android.view.ViewGroup;
import android.widget.TextView;

import cn.galvibex.hec.R;
import cn.galvibex.hec.adapter.im.chat.IChatFunction;
import cn.galvibex.hec.adapter.im.chat.content.MsgContentFactory;
import cn.galvibex.hec.model.im.IMMessageWrapper;

/**
 * 发送的消息View容器，共同点是头像在右侧，共通的控件有：头像，消息内容区域控件，消息发送状态
 */
class SentFrameViewHolder extends AbstractFrameViewHolder {

    private static final int FRAME_RES_ID = R.layout.item_chat_msg_sent_frame;

    private TextView mTvMsgStatus;

    public SentFrameViewHolder(IChatFunction chatFunction, ViewGroup parentView, MsgContentFactory.MsgContentType contentType) {
        super(chatFunction, chatFunction.getChatLayoutInflater().inflate(FRAME_RES_ID, parentView, false), contentType);
        // The sent layout must also contain a status view. It is looked up only after the base
        // class has set up the content.
        mTvMsgStatus = itemView.findViewById(R.id.tv_chat_msg_status);
        if (mTvMsgStatus == null) {
            throw new NullPointerException("msg status text view can not be null");
        }
    }

    /**
     * @param beConfiged   影响FrameView的布局结构
     */
    public SentFrameViewHolder(IChatFunction chatFunction, ViewGroup parentView, MsgContentFactory.MsgContentType contentType, boolean beConfiged) {
        // Runs the full three-argument setup first, so the container is already filled before it
        // is restyled.
        this(chatFunction, parentView, contentType);
        //增加一个布尔参数表示，当前item布局可能还需要进一步个性化一下
        customerFameContainer(beConfiged);
    }

    /**
     * 更新item容器施加自定义样式
     */
    private void customerFameContainer(boolean canItemFrame) {
        // With false nothing changes, which matches the three-argument constructor.
        if (canItemFrame) {
            mFlFrameContainer.setBackgroundColor(mFlFrameContainer.getContext().getResources().getColor(R.color.transparent));
            mFlFrameContainer.setPadding(0, 0, 0, 0);
        }
    }

    @Override
    protected void onBind(IMMessageWrapper msgWrapper) {
        super.onBind(msgWrapper);
        // A read message gets the read text with selected false, and an unread one gets the unread
        // text with selected true. Here msgWrapper and its iMMessage must not be null.
        if (msgWrapper.iMMessage.isRemoteRead()) {
            mTvMsgStatus.setText(R.string.msg_status_text_read);
            mTvMsgStatus.setSelected(false);
        } else {
            mTvMsgStatus.setText(R.string.msg_status_text_unread);
            mTvMsgStatus.setSelected(true);
        }
    }
}
