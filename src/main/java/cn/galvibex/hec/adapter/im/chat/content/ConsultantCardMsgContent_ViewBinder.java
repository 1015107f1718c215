/*
 * Factory that ButterKnife calls for ConsultantCardMsgContent; bind only creates the
 * ConsultantCardMsgContent_ViewBinding that fills the target.
 */
package cn.galvibex.hec.adapter.im.chat.content;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ConsultantCardMsgContent_ViewBinder implements ViewBinder<ConsultantCardMsgContent> {
  @Override
  public Unbinder bind(Finder finder, ConsultantCardMsgContent target, Object source) {
    return new ConsultantCardMsgContent_ViewBinding(target, finder, source);
  }
}
