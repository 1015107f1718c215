/*
 * Connects ConsultHouseMsgContent to its inflated layout. The constructor finds each annotated
 * view by id in source, casts it to the declared type, and puts a debouncing click listener on the
 * parent layout that forwards taps to onClick. unbind clears those fields and the listener, and it
 * can succeed only once.
 */
package cn.galvibex.hec.adapter.im.chat.content;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.galvibex.hec.R;

import com.github.piasy.biv.view.BigImageView;

public final class ConsultHouseMsgContent_ViewBinding implements Unbinder {
  private ConsultHouseMsgContent target;

  /**
   * Held so that unbind can remove the click listener it set.
   */
  private View llIntentionHouseParentView;

  public ConsultHouseMsgContent_ViewBinding(final ConsultHouseMsgContent target, Finder finder,
      Object source) {
    this.target = target;

    View view;
    target.mBivConsultHouse = finder.findRequiredViewAsType(source, R.id.biv_chat_msg_image, "field 'mBivConsultHouse'", BigImageView.class);
    target.mTvHouseDesc = finder.findRequiredViewAsType(source, R.id.tv_consult_house_desc, "field 'mTvHouseDesc'", TextView.class);
    target.mTvOtherInfo = finder.findRequiredViewAsType(source, R.id.tv_consult_house_other_info, "field 'mTvOtherInfo'", TextView.class);
    target.mTvPriceInfo = finder.findRequiredViewAsType(source, R.id.tv_consult_house_price_info, "field 'mTvPriceInfo'", TextView.class);
    // A missing id makes this lookup fail; the description names the handler method for the error
    // message.
    view = finder.findRequiredView(source, R.id.ll_intention_house_parent, "method 'onClick'");
    llIntentionHouseParentView = view;
    // The debouncing listener drops taps that come too quickly after one already being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ConsultHouseMsgContent target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBivConsultHouse = null;
    target.mTvHouseDesc = null;
    target.mTvOtherInfo = null;
    target.mTvPriceInfo = null;

    llIntentionHouseParentView.setOnClickListener(null);
    llIntentionHouseParentView = null;
  }
}
