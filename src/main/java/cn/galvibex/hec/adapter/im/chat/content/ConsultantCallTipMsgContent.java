/*
 * Shows a consultant call tip as text in the plain text bubble, using the sent or received layout
 * according to the message direction. The constructor sets an upgrade notice, and onBind replaces
 * it with the tip content from the custom attachment, or with empty text when no data can be read.
 */
package cn.galvibex.hec.adapter.im.chat.content;

import android.text.method.LinkMovementMethod;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import cn.galvibex.hec.R;
import cn.galvibex.hec.adapter.im.chat.IChatFunction;
import cn.galvibex.hec.model.im.ConsultantCallTip;
import cn.galvibex.hec.model.im.CustomMsgData;
import cn.galvibex.hec.model.im.IMMessageWrapper;
import cn.galvibex.hec.util.ChatHelper;

final class ConsultantCallTipMsgContent extends AbstractLayoutInflateMsgContent {
    @BindView(R.id.tv_text_msg) TextView mTvMsg;

    private static final int RES_ID_SENT     = R.layout.layout_chat_msg_content_sent_text;
    private static final int RES_ID_RECEIVED = R.layout.layout_chat_msg_content_received_text;

    public ConsultantCallTipMsgContent(IChatFunction chatFunction, ViewGroup container, boolean isSentMsg) {
        super(chatFunction, container, isSentMsg);

        // This text is visible only until the first bind, because onBind always overwrites it.
        mTvMsg.setText("[无法查看该消息，请升级App]");
    }

    @Override
    protected void onBind(IMMessageWrapper msg) {
        CustomMsgData customMsgData = ChatHelper.getCustomMsgDataFromAttachment(msg.iMMessage.getAttachment());
        if (customMsgData == null) {
            mTvMsg.setText("");
        } else {
            // This assumes the data is a ConsultantCallTip; any other type throws
            // ClassCastException.
            mTvMsg.setText(((ConsultantCallTip) customMsgData.getData()).content);
            // Link movement lets clickable spans in the content take taps. It is set only on this
            // branch and stays set for later binds.
            mTvMsg.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    @Override
    protected int getMsgContentResId(boolean isSentMsg) {
        // isSentMsg true selects the sent layout, false the received one.
        return isSentMsg ? RES_ID_SENT : RES_ID_RECEIVED;
    }
}
