/*
 * Base activity that makes the status bar translucent or transparent on creation, lets subclasses
 * recolour it, keeps a weak reference to itself for toasts, and reports resume and pause to
 * MobclickAgent. Subclasses must call super.onCreate before setStatusBarColor, because on KitKat
 * the tint manager that method recolours is only created by setTranslucentStatus inside onCreate.
 */
package cn.galvibex.hec.activity;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import cn.galvibex.hec.R;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;

public abstract class AbstractActivity extends FragmentActivity

{
    private ProgressDialog baseProgressDialog;
    /**
     * Weak reference to this activity, set in onCreate and read by getContext.
     */
    private WeakReference<Context> mWeakContext;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setTranslucentStatus(true);
        mWeakContext = new WeakReference<Context>(this);
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls return the newest intent, not the
        // one that launched the activity.
        setIntent(intent);
    }

    /**
     * Created only on API 19 and 20; it stays null on every other version.
     */
    SystemBarTintManager mTintManager;

    /**
     * 设置沉浸式状态栏
     */
    @TargetApi(Build.VERSION_CODES.M)
    protected void setTranslucentStatus(boolean on)
    {
        // API 19–20 get translucent status and navigation bars with a tint drawn behind them; API
        // 21 and 22 match neither branch and keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
        {
            Window win = getWindow();
            win.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            win.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            mTintManager = new SystemBarTintManager(this);
            // 激活状态栏设置
            mTintManager.setStatusBarTintEnabled(on);
            // 设置状态栏颜色
            mTintManager.setStatusBarTintResource(R.color.colorPrimaryDark);

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            // From API 23 the layout extends under a transparent status bar and dark status icons
            // are requested.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    protected void setStatusBarColor(int colorId)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
        {
            // The tint manager exists only if setTranslucentStatus already ran on this version;
            // otherwise the colour change is skipped.
            if (mTintManager != null) mTintManager.setStatusBarTintResource(colorId);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            // On Lollipop and later the window draws the bar background itself, so the translucent
            // flag is cleared and the colour applied directly; on API 23+ the light-status-bar
            // flag set earlier stays on.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(getResources().getColor(colorId));
        }
    }

    protected Context getContext()
    {
        // Falls back to the activity itself if onCreate has not yet set the reference.
        return mWeakContext != null ? mWeakContext.get() : this;
    }

    protected void showToast(String msg)
    {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    protected void showLongToast(String msg)
    {
        Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Paired with the onPause call below so the agent can measure each period the screen is
        // visible.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
