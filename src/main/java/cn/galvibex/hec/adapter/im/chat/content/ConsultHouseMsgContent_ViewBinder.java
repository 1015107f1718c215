/*
 * Factory that ButterKnife calls for ConsultHouseMsgContent; bind only creates the
 * ConsultHouseMsgContent_ViewBinding that fills the target.
 */
package cn.galvibex.hec.adapter.im.chat.content;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ConsultHouseMsgContent_ViewBinder implements ViewBinder<ConsultHouseMsgContent> {
  @Override
  public Unbinder bind(Finder finder, ConsultHouseMsgContent target, Object source) {
    return new ConsultHouseMsgContent_ViewBinding(target, finder, source);
  }
}
