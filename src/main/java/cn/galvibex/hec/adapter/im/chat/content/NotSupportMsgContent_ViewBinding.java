/*
 * Fills the target's text view field with the required view found by id in the source, and clears
 * it again on the first unbind.
 */
package cn.galvibex.hec.adapter.im.chat.content;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.galvibex.hec.R;

public final class NotSupportMsgContent_ViewBinding implements Unbinder {
  private NotSupportMsgContent target;

  public NotSupportMsgContent_ViewBinding(NotSupportMsgContent target, Finder finder, Object source) {
    this.target = target;

    // Fails if the id is missing or the view found is not a TextView.
    target.mTvMsg = finder.findRequiredViewAsType(source, R.id.tv_text_msg, "field 'mTvMsg'", TextView.class);
  }

  @Override
  public void unbind() {
    NotSupportMsgContent target = this.target;
    // Calling unbind twice throws, because the first call drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvMsg = null;

    this.target = null;
  }
}
