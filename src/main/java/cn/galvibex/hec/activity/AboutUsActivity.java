/*
 * Shows a titled screen with the app's installed version name, read from the package manager when
 * the screen is created, and closes when the title bar's back icon is tapped.
 */
package cn.galvibex.hec.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.galvibex.hec.R;

/**
 * 关于我们的界面
 */
public class AboutUsActivity extends BaseActivity {

    @BindView(R.id.common_tv_titlebar_title) TextView tvTitle;
    @BindView(R.id.tv_version_name) TextView tvVersionName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must follow super.onCreate, because on KitKat the tint manager this call recolours is
        // only created there.
        setStatusBarColor(R.color.color_app_orange);
        setContentView(R.layout.activity_about_us);
        // Binding must come after setContentView, since the bound views are looked up in that
        // layout.
        ButterKnife.bind(this);

        tvTitle.setText(R.string.titile_about_us);

        PackageManager packageManager = getPackageManager();
        try {
            // Flag 0 asks for no extra package data, as only versionName is read; if the lookup
            // fails, the label keeps whatever text the layout gives it.
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            String versionName = packageInfo.versionName;
            tvVersionName.setText(versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.common_iv_titlebar_left)
    void onClick(View view) {
        int id = view.getId();
        if (id == R.id.common_iv_titlebar_left) {
            finish();
        }
    }
}
