/*
 * Shows one web page in a WebView inside a pull-to-refresh layout, under a title bar. Callers open
 * it through the static startActivity, which puts the URL and an optional title into the Intent
 * extras. onCreate reads them back, closes the screen when the URL is empty, and otherwise loads
 * the page. The header starts with the passed title, and the page's own title replaces it once the
 * WebChromeClient reports one. A pull reloads the page, and the WebViewClient stops the refresh
 * animation when a page finishes; tel: and sms: links go to other apps.
 */
package cn.galvibex.hec.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.galvibex.hec.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class WebViewActivity extends AbstractActivity {

    /**
     * Extra key for the page URL. startActivity writes it and onCreate reads it, so both sides
     * must use this constant.
     */
    private static final String STRING_KEY_URL = "string_key_url";

    /**
     * Extra key for the optional header title; a missing or null value leaves the header empty
     * until the page reports its title.
     */
    private static final String STRING_KEY_TITLE = "string_key_title";

    @BindView(R.id.common_tv_titlebar_title)
    TextView mTvHeaderTitle;

    /**
     * Pull-to-refresh container around the WebView; a pull reloads whatever page is currently
     * shown.
     */
    @BindView(R.id.refreshLayout_webview)
    SmartRefreshLayout mSmartRefreshLayout;

    @BindView(R.id.webview)
    WebView mWebView;

    /**
     * Builds an explicit Intent for this activity and starts it from the given context; the title
     * may be null.
     */
    public static void startActivity(@NonNull Context context, @NonNull String url, @Nullable String title) {
        Intent intent = new Intent();
        intent.setClass(context, WebViewActivity.class);
        intent.putExtra(STRING_KEY_URL, url);
        intent.putExtra(STRING_KEY_TITLE, title);

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setStatusBarColor(R.color.color_app_orange);
        this.setContentView(R.layout.activity_webview);
        // Binding must follow setContentView, because ButterKnife looks the views up in the
        // installed layout; the annotated fields stay null until this call.
        ButterKnife.bind(this);

        // Runs before the Intent checks, so the clients are attached before the single loadUrl at
        // the end of onCreate and the first page already goes through them.
        initWebView(mWebView);

        Intent intent = this.getIntent();
        // With no Intent or an empty URL there is nothing to show, so the activity closes and
        // returns before the refresh listener is set or anything is loaded.
        if (intent == null) {
            this.finish();
            return;
        }

        String url = intent.getStringExtra(STRING_KEY_URL);
        if (TextUtils.isEmpty(url)) {
            this.finish();
            return;
        }

        String title = intent.getStringExtra(STRING_KEY_TITLE);
        if (TextUtils.isEmpty(title)) {
            mTvHeaderTitle.setText("");
        } else {
            mTvHeaderTitle.setText(title);
        }

        // Only pull-down refresh is used; load-more is turned off.
        mSmartRefreshLayout.setEnableRefresh(true);
        mSmartRefreshLayout.setEnableLoadmore(false);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // reload refetches the page currently shown, which can differ from the starting
                // URL after links were followed; onPageFinished then ends the refresh.
                mWebView.reload();
            }
        });
        mWebView.loadUrl(url);
    }

    /**
     * Enables JavaScript and installs both clients on the given WebView; both clients write to
     * this activity's bound views, so it must run after binding.
     */
    private void initWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // tel: and sms: links go to the system as ACTION_VIEW intents, and returning true
                // keeps the WebView from loading them, also when no app handles them. This
                // startActivity is the Activity's Intent overload, not the static helper above.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    return true;
                } else if (url.startsWith("sms:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    return true;
                }

                // Every other URL returns false, so the WebView loads it itself and navigation
                // stays inside this screen.
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // The check limits finishRefresh to loads started by a pull; the first loadUrl
                // also ends here and is skipped.
                if(mSmartRefreshLayout.isRefreshing()){
                    mSmartRefreshLayout.finishRefresh();
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Overwrites the title taken from the Intent, so after a reload or a followed link
                // the header shows the new page's title.
                mTvHeaderTitle.setText(title);
            }
        });
    }

    /**
     * Bound to the title bar's left icon: a tap closes the screen, and any id the switch does not
     * list does nothing.
     */
    @OnClick({R.id.common_iv_titlebar_left})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_iv_titlebar_left:
                this.finish();
                break;
        }
    }
}
