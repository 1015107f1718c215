package cn.galvibex.hec.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.galvibex.hec.R;

public class OnlineConsultFragment$ViewHolder_ViewBinding<T extends OnlineConsultFragment.ViewHolder> implements Unbinder {
  protected T target;

  private View view2131165337;

  public OnlineConsultFragment$ViewHolder_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mTvUnreadMsgCount = finder.findRequiredViewAsType(source, R.id.tv_unread_msg_count, "field 'mTvUnreadMsgCount'", TextView.class);
    target.mTvUserNickname = finder.findRequiredViewAsType(source, R.id.tv_user_nickname, "field 'mTvUserNickname'", TextView.class);
    target.mTvConsultHouse = finder.findRequiredViewAsType(source, R.id.tv_consult_project, "field 'mTvConsultHouse'", TextView.class);
    target.mTvLastChatMsg = finder.findRequiredViewAsType(source, R.id.tv_last_chat_msg, "field 'mTvLastChatMsg'", TextView.class);
    target.mTvLastChatMsgTime = finder.findRequiredViewAsType(source, R.id.tv_last_chat_msg_time, "field 'mTvLastChatMsgTime'", TextView.class);
    view2131165337 = finder.findRequiredView(source, R.id.ll_chat_conversation_parent, "method 'onClick'");
    this.view2131165337.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvUnreadMsgCount = null;
    target.mTvUserNickname = null;
    target.mTvConsultHouse = null;
    target.mTvLastChatMsg = null;
    target.mTvLastChatMsgTime = null;

    view2131165337.setOnClickListener(null);
    view2131165337 = null;

    this.target = null;
  }
}
