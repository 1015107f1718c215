/*
 * Creates a ChatActivity_ViewBinding for the given chat activity; the returned Unbinder clears
 * those bindings.
 */
package cn.galvibex.hec.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChatActivity_ViewBinder implements ViewBinder<ChatActivity> {
  @Override public Unbinder bind(Finder finder, ChatActivity target, Object source) {
    return new ChatActivity_ViewBinding<>(target, finder, source);
  }
}
