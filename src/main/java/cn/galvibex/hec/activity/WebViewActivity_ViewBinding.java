/*
 * Connects WebViewActivity to its layout. The constructor looks up each required view by id,
 * stores it in the activity's package-visible fields and routes the back icon's clicks to the
 * activity's onClick. unbind reverses all of this and may run only once per binding.
 */
package cn.galvibex.hec.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.galvibex.hec.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WebViewActivity_ViewBinding<T extends WebViewActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the listener from the same view.
   */
  private View titlebarLeftView;

  public WebViewActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.mTvHeaderTitle = finder.findRequiredViewAsType(source, R.id.common_tv_titlebar_title, "field 'mTvHeaderTitle'", TextView.class);
    target.mSmartRefreshLayout = finder.findRequiredViewAsType(source, R.id.refreshLayout_webview, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mWebView = finder.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
    view = finder.findRequiredView(source, R.id.common_iv_titlebar_left, "method 'onClick'");
    titlebarLeftView = view;
    // DebouncingOnClickListener passes a click on to doClick and drops rapid repeat clicks.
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
    // A second call throws, because the first call sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvHeaderTitle = null;
    target.mSmartRefreshLayout = null;
    target.mWebView = null;

    titlebarLeftView.setOnClickListener(null);
    titlebarLeftView = null;

    this.target = null;
  }
}
