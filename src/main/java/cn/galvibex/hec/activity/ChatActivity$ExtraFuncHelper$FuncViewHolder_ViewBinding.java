/*
 * Looks up a FuncViewHolder's icon, name and container views from the given source and routes
 * container clicks to the holder's onClick. The constructor does all lookups at once, so a missing
 * required view fails at bind time. unbind reverses this: it clears the holder's fields and the
 * container's listener, and a second call throws because target is already null.
 */
package cn.galvibex.hec.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.galvibex.hec.R;

public class ChatActivity$ExtraFuncHelper$FuncViewHolder_ViewBinding<T extends ChatActivity.ExtraFuncHelper.FuncViewHolder> implements Unbinder {
  protected T target;

  private View viewLlFuncContainer;

  public ChatActivity$ExtraFuncHelper$FuncViewHolder_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mIvFunc = finder.findRequiredViewAsType(source, R.id.iv_func_image, "field 'mIvFunc'", ImageView.class);
    target.mTvFuncName = finder.findRequiredViewAsType(source, R.id.tv_func_name, "field 'mTvFuncName'", TextView.class);
    view = finder.findRequiredView(source, R.id.ll_func_container, "method 'onClick'");
    viewLlFuncContainer = view;
    // The debouncing listener filters rapid repeat clicks before forwarding to the holder.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvFunc = null;
    target.mTvFuncName = null;

    // The listener is removed explicitly because the view may outlive this binding.
    viewLlFuncContainer.setOnClickListener(null);
    viewLlFuncContainer = null;

    this.target = null;
  }
}
