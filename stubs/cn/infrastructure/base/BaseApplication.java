/*
 * Stand-in for cn.infrastructure's BaseApplication (an in-house library that can't be had here).
 * The app's Application base class: on create it gives ToastUtil the application context.
 */
package cn.infrastructure.base;

import android.app.Application;

import cn.infrastructure.utils.ToastUtil;

public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ToastUtil.setContext(this);
    }
}
