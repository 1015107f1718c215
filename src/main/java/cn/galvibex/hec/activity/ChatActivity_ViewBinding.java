/*
 * Wires the chat screen: finds the container, title, refresh layout, message list, input box,
 * extra-function icon and panel, and send button, stores them in ChatActivity fields, and also
 * finds the back icon. Edits in the input box are forwarded to afterTextChanged, and clicks on the
 * extra-function icon, send button and back icon go to a single onClick. unbind may run only once;
 * it sets each field to null and detaches each listener it added.
 */
package cn.galvibex.hec.activity;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.galvibex.hec.R;
import cn.galvibex.hec.widget.KeyboardAwareLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ChatActivity_ViewBinding<T extends ChatActivity> implements Unbinder {
  protected T target;

  /**
   * Both the input view and its watcher are kept, because removing a TextWatcher needs the same
   * instance that was added.
   */
  private View viewEtChatMsgInput;
  private TextWatcher textWatcherEtChatMsgInput;
  private View viewIvExtraFunc;
  private View viewBtnChatMsgSend;
  private View viewTitlebarLeft;

  public ChatActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Reused for each view that is both stored in a field and given a listener.
    View view;
    target.mLlChatContainer = finder.findRequiredViewAsType(source, R.id.ll_chat_container, "field 'mLlChatContainer'", KeyboardAwareLayout.class);
    target.mTvHeaderTitle = finder.findRequiredViewAsType(source, R.id.common_tv_titlebar_title, "field 'mTvHeaderTitle'", TextView.class);
    target.mSmartRefreshLayout = finder.findRequiredViewAsType(source, R.id.refreshLayout_chat_msg, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerViewChatMsg = finder.findRequiredViewAsType(source, R.id.rv_chat_msg, "field 'mRecyclerViewChatMsg'", RecyclerView.class);
    // Looked up as a plain View so the watcher can be attached; castView then checks it is an
    // EditText before storing it.
    view = finder.findRequiredView(source, R.id.et_chat_msg_input, "field 'mEtChatMsgInput' and method 'afterTextChanged'");
    target.mEtChatMsgInput = finder.castView(view, R.id.et_chat_msg_input, "field 'mEtChatMsgInput'", EditText.class);
    viewEtChatMsgInput = view;
    // Only afterTextChanged is forwarded and the other two callbacks are empty, so the activity is
    // told once per edit, after the text has changed.
    textWatcherEtChatMsgInput = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.afterTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(textWatcherEtChatMsgInput);
    view = finder.findRequiredView(source, R.id.iv_chat_extra_func, "field 'mIvExtraFunc' and method 'onClick'");
    target.mIvExtraFunc = finder.castView(view, R.id.iv_chat_extra_func, "field 'mIvExtraFunc'", ImageView.class);
    viewIvExtraFunc = view;
    // The extra-function icon, send button and back icon all call the same target.onClick, which
    // must tell them apart by view id; the debouncing listener ignores clicks that follow in quick
    // succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_send_chat_msg, "field 'mBtnChatMsgSend' and method 'onClick'");
    target.mBtnChatMsgSend = finder.castView(view, R.id.btn_send_chat_msg, "field 'mBtnChatMsgSend'", Button.class);
    viewBtnChatMsgSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mFlExtraFuncContainer = finder.findRequiredViewAsType(source, R.id.fl_extra_func_container, "field 'mFlExtraFuncContainer'", FrameLayout.class);
    target.mRecyclerViewExtraFunc = finder.findRequiredViewAsType(source, R.id.rv_extra_func, "field 'mRecyclerViewExtraFunc'", RecyclerView.class);
    // The back icon has no field in the activity, so this binding holds it only to remove its
    // listener later.
    viewTitlebarLeft = finder.findRequiredView(source, R.id.common_iv_titlebar_left, "method 'onClick'");
    viewTitlebarLeft.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    // Fails on a repeated call, since target becomes null only at the end of a completed unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLlChatContainer = null;
    target.mTvHeaderTitle = null;
    target.mSmartRefreshLayout = null;
    target.mRecyclerViewChatMsg = null;
    target.mEtChatMsgInput = null;
    target.mIvExtraFunc = null;
    target.mBtnChatMsgSend = null;
    target.mFlExtraFuncContainer = null;
    target.mRecyclerViewExtraFunc = null;

    ((TextView) viewEtChatMsgInput).removeTextChangedListener(textWatcherEtChatMsgInput);
    // The watcher is removed before these references are dropped, so the input box no longer calls
    // into a released activity.
    textWatcherEtChatMsgInput = null;
    viewEtChatMsgInput = null;

    viewIvExtraFunc.setOnClickListener(null);
    viewIvExtraFunc = null;
    viewBtnChatMsgSend.setOnClickListener(null);
    viewBtnChatMsgSend = null;
    viewTitlebarLeft.setOnClickListener(null);
    viewTitlebarLeft = null;

    this.target = null;
  }
}
