/*
 * Fills ConsultantCallTipMsgContent's text field by looking up its id in the inflated layout; the
 * lookup fails if the view is missing or is not a TextView. unbind clears the field, and a second
 * call throws.
 */
package cn.galvibex.hec.adapter.im.chat.content;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.galvibex.hec.R;

public final class ConsultantCallTipMsgContent_ViewBinding implements Unbinder {
  private ConsultantCallTipMsgContent target;

  public ConsultantCallTipMsgContent_ViewBinding(ConsultantCallTipMsgContent target, Finder finder,
      Object source) {
    this.target = target;

    target.mTvMsg = finder.findRequiredViewAsType(source, R.id.tv_text_msg, "field 'mTvMsg'", TextView.class);
  }

  @Override
  public void unbind() {
    ConsultantCallTipMsgContent target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvMsg = null;
  }
}
