/*
 * Shows the demo layout under an orange status bar; ButterKnife.bind comes after setContentView so
 * it sees the inflated layout.
 */
package cn.galvibex.hec.activity;

import android.os.Bundle;

import butterknife.ButterKnife;

import cn.galvibex.hec.R;

public final class DemoActivity extends AbstractActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置状态栏颜色
        super.setStatusBarColor(R.color.color_app_orange);
        // 设置Content view
        super.setContentView(R.layout.activity_demo);
        // 绑定View
        ButterKnife.bind(this);

    }
}
