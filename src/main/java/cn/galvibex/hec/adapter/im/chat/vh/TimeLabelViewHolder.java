/*
 * Row holder that shows a time label for a message. It inflates its own layout and binds the label
 * view by id.
 */
package cn.galvibex.hec.adapter.im.chat.vh;

import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galvibex.hec.R;
import cn.galvibex.hec.adapter.im.chat.IChatFunction;
import cn.galvibex.hec.model.im.IMMessageWrapper;
import cn.galvibex.hec.util.ChatHelper;

final class TimeLabelViewHolder extends AbstractChatViewHolder {

  private static final int ROOT_VIEW_ID = R.layout.item_chat_msg_time_label;

  @BindView(R.id.tv_chat_msg_time_label)
  TextView mTvTimeLabel;

  public TimeLabelViewHolder(IChatFunction chatFunction, ViewGroup parentView) {
    super(chatFunction, chatFunction.getChatLayoutInflater().inflate(ROOT_VIEW_ID, parentView, false));//ROOT_VIEW_ID representing layout id
    // Runs after super so itemView is set, and fills mTvTimeLabel before any onBind.
    ButterKnife.bind(this, itemView);
  }

  @Override protected void onBind(IMMessageWrapper msgWrapper) {
    // ChatHelper turns the whole wrapper into the label text, and the result is shown unchanged.
    CharSequence text = ChatHelper.getLocalTimeMsg(msgWrapper);
    mTvTimeLabel.setText(text);
  }
}
