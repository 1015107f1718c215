/*
 * Creates the binding that fills TimeLabelViewHolder's label field from a view source, and returns
 * it as the Unbinder.
 */
package cn.galvibex.hec.adapter.im.chat.vh;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TimeLabelViewHolder_ViewBinder implements ViewBinder<TimeLabelViewHolder> {
  @Override
  public Unbinder bind(Finder finder, TimeLabelViewHolder target, Object source) {
    return new TimeLabelViewHolder_ViewBinding(target, finder, source);
  }
}
