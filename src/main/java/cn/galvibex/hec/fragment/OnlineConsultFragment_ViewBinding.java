/*
 * Fills three view fields of an OnlineConsultFragment from source when constructed, and nulls them
 * and its own target reference on unbind. Each lookup is required, and the quoted field name
 * labels the error when an id is missing. A second unbind throws IllegalStateException because
 * target is already null.
 */
package cn.galvibex.hec.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.galvibex.hec.R;
import cn.galvibex.hec.widget.recyclerviewex.RecyclerViewEx;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OnlineConsultFragment_ViewBinding<T extends OnlineConsultFragment> implements Unbinder {
  protected T target;

  public OnlineConsultFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType also checks that the view found has the given class, here
    // SmartRefreshLayout and RecyclerViewEx.
    target.mSmartRefreshLayout = finder.findRequiredViewAsType(source, R.id.refreshLayout_conversation_list, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mRvConversation = finder.findRequiredViewAsType(source, R.id.rv_conversation_list, "field 'mRvConversation'", RecyclerViewEx.class);
    target.mViewEmptyConversationList = finder.findRequiredView(source, R.id.fl_empty_conversation_list, "field 'mViewEmptyConversationList'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSmartRefreshLayout = null;
    target.mRvConversation = null;
    target.mViewEmptyConversationList = null;

    this.target = null;
  }
}
