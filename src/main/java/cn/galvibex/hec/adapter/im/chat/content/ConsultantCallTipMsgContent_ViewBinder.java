/*
 * Factory that ButterKnife calls for ConsultantCallTipMsgContent; bind only creates the
 * ConsultantCallTipMsgContent_ViewBinding that fills the target.
 */
package cn.galvibex.hec.adapter.im.chat.content;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ConsultantCallTipMsgContent_ViewBinder implements ViewBinder<ConsultantCallTipMsgContent> {
  @Override
  public Unbinder bind(Finder finder, ConsultantCallTipMsgContent target, Object source) {
    return new ConsultantCallTipMsgContent_ViewBinding(target, finder, source);
  }
}
