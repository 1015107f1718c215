/*
 * Creates the binding that fills TextMsgContent's text view field from a view source, and returns
 * it as the Unbinder.
 */
package cn.galvibex.hec.adapter.im.chat.content;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TextMsgContent_ViewBinder implements ViewBinder<TextMsgContent> {
  @Override
  public Unbinder bind(Finder finder, TextMsgContent target, Object source) {
    return new TextMsgContent_ViewBinding(target, finder, source);
  }
}
