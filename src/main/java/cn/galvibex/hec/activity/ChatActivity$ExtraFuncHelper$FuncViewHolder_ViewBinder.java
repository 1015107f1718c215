/*
 * Gives Butter Knife the binder for FuncViewHolder: bind builds the matching ViewBinding, which
 * looks up the holder's views and wires its click, and returns it as the Unbinder.
 */
package cn.galvibex.hec.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChatActivity$ExtraFuncHelper$FuncViewHolder_ViewBinder implements ViewBinder<ChatActivity.ExtraFuncHelper.FuncViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ChatActivity.ExtraFuncHelper.FuncViewHolder target, Object source) {
    return new ChatActivity$ExtraFuncHelper$FuncViewHolder_ViewBinding<>(target, finder, source);
  }
}
