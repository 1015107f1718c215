/*
 * Fills the holder's time label field with the required view found by id in the source, and clears
 * it again on the first unbind.
 */
package cn.galvibex.hec.adapter.im.chat.vh;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.galvibex.hec.R;

public final class TimeLabelViewHolder_ViewBinding implements Unbinder {
  private TimeLabelViewHolder target;

  public TimeLabelViewHolder_ViewBinding(TimeLabelViewHolder target, Finder finder, Object source) {
    this.target = target;

    // Fails if the layout lacks this id or the view found is not a TextView.
    target.mTvTimeLabel = finder.findRequiredViewAsType(source, R.id.tv_chat_msg_time_label, "field 'mTvTimeLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    TimeLabelViewHolder target = this.target;
    // Calling unbind twice throws, because the first call drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTimeLabel = null;

    this.target = null;
  }
}
