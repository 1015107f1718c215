/*
 * Creates the binding that fills NotSupportMsgContent's text view field from a view source, and
 * returns it as the Unbinder.
 */
package cn.galvibex.hec.adapter.im.chat.content;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NotSupportMsgContent_ViewBinder implements ViewBinder<NotSupportMsgContent> {
  @Override
  public Unbinder bind(Finder finder, NotSupportMsgContent target, Object source) {
    return new NotSupportMsgContent_ViewBinding(target, finder, source);
  }
}
