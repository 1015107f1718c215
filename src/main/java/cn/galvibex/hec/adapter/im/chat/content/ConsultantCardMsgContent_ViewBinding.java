/*
 * Fills ConsultantCardMsgContent's five TextView fields by id from the inflated layout. Any
 * missing view, or one that is not a TextView, makes the lookup fail. unbind sets the fields back
 * to null so the target no longer references the views.
 */
package cn.galvibex.hec.adapter.im.chat.content;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.galvibex.hec.R;

public final class ConsultantCardMsgContent_ViewBinding implements Unbinder {
  private ConsultantCardMsgContent target;

  public ConsultantCardMsgContent_ViewBinding(ConsultantCardMsgContent target, Finder finder,
      Object source) {
    this.target = target;

    target.tvName = finder.findRequiredViewAsType(source, R.id.tv_consultant_card_name, "field 'tvName'", TextView.class);
    target.tvFlag = finder.findRequiredViewAsType(source, R.id.tv_consultant_card_flag, "field 'tvFlag'", TextView.class);
    target.tvWorkExperienceAge = finder.findRequiredViewAsType(source, R.id.tv_consultant_card_work_experience_age, "field 'tvWorkExperienceAge'", TextView.class);
    target.tvServiceArea = finder.findRequiredViewAsType(source, R.id.tv_consultant_card_service_area, "field 'tvServiceArea'", TextView.class);
    target.tvServiceNumberSatisfaction = finder.findRequiredViewAsType(source, R.id.tv_consultant_card_service_number_satisfaction, "field 'tvServiceNumberSatisfaction'", TextView.class);
  }

  @Override
  public void unbind() {
    ConsultantCardMsgContent target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvFlag = null;
    target.tvWorkExperienceAge = null;
    target.tvServiceArea = null;
    target.tvServiceNumberSatisfaction = null;
  }
}
