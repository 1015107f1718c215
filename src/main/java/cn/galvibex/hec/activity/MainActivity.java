package cn.galvibex.hec.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import cn.infrastructure.rxbus.RxBus;
import cn.infrastructure.rxbus.annotation.Subscribe;
import cn.infrastructure.rxbus.annotation.Tag;
import cn.infrastructure.rxbus.thread.EventThread;
import cn.jpush.android.api.JPushInterface;
import cn.galvibex.hec.R;
import cn.galvibex.hec.api.ApiWrapper;
import cn.galvibex.hec.common.Constant;
import cn.galvibex.hec.data.cache.UserDataCacheManager;
import cn.galvibex.hec.data.db.DaoFacade;
import cn.galvibex.hec.data.request.PostJPushRegIdRequest;
import cn.galvibex.hec.fragment.GetCustomerFragment;
import cn.galvibex.hec.fragment.ITitle;
import cn.galvibex.hec.fragment.MyCustomerFragment;
import cn.galvibex.hec.fragment.OnlineConsultFragment;
import cn.galvibex.hec.model.BaseModel;
import cn.galvibex.hec.model.entity.ProjectInfo;
import cn.galvibex.hec.model.entity.UserInfo;
import cn.galvibex.hec.widget.ScrollControllableViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.msg.MsgService;

import java.util.List;

import rx.Subscriber;

/**
 * 首页: the drawer menu, the three pages switched by the radio group and the unread-message badge.
 * A user who is not logged in is sent to the login screen.
 */
public class MainActivity extends BaseActivity {

    @BindView(R.id.common_tv_titlebar_title) TextView tvTitle;
    @BindView(R.id.common_iv_titlebar_left) ImageView mIvTitlebarleft;
    @BindView(R.id.common_iv_titlebar_right) ImageView mIvTitlebarRight;
    @BindView(R.id.tv_menu_customer_phoneNumber) TextView tvMenuCustomerPhoneNum;
    @BindView(R.id.tv_menu_customer_projectname) TextView tvMenuProjectName;
    @BindView(R.id.iv_menu_project_more) ImageView ivMenuProjectMore;
    @BindView(R.id.tv_menu_customer_name) TextView tvMenuCustomerName;
    @BindView(R.id.iv_menu_customer_head_iv) ImageView ivCustomerHeadPhoto;
    @BindView(R.id.rl_menu_customer_project) RelativeLayout mRlProject;
    @BindView(R.id.rl_menu_customer_password) RelativeLayout mRlPassword;
    @BindView(R.id.rl_menu_customer_aboutUs) RelativeLayout mRlAboutUs;
    @BindView(R.id.rl_menu_customer_exit) RelativeLayout mRlExit;
    @BindView(R.id.dl_main) DrawerLayout mDrawerLayout;
    @BindView(R.id.vp_main_func) ScrollControllableViewPager mViewPager;
    @BindView(R.id.rg_main_func) RadioGroup mRgMainFunc;
    @BindView(R.id.rb_online_consult) RadioButton mRbOnlineConsult;
    @BindView(R.id.tv_total_unread_msg_count) TextView mTvTotalUnreadMsgCount;

    // Page indexes, in the order of the radio buttons.
    private static final int PAGE_ONLINE_CONSULT = 0;
    private static final int PAGE_CUSTOMER_POOL = 1;
    private static final int PAGE_MY_CUSTOMER = 2;

    private Fragment[] mPages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!UserDataCacheManager.getInstance().isLogin()) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        setStatusBarColor(R.color.color_app_orange);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // Registered before the pages exist, so the online-consult page's first count reaches the
        // badge.
        RxBus.get().register(this);

        initMenu();

        mPages = new Fragment[]{new OnlineConsultFragment(), new GetCustomerFragment(), new MyCustomerFragment()};
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mPages[position];
            }

            @Override
            public int getCount() {
                return mPages.length;
            }
        });
        // The pages stay registered on the bus until they are destroyed, so all three are kept
        // alive.
        mViewPager.setOffscreenPageLimit(2);

        mRgMainFunc.check(R.id.rb_customer_pool);
        showPage(PAGE_CUSTOMER_POOL);
    }

    /**
     * Fills the drawer header from the cached login.
     */
    private void initMenu() {
        UserInfo userInfo = UserDataCacheManager.getInstance().getUserInfo();
        tvMenuCustomerName.setText(userInfo.fullName);
        tvMenuCustomerPhoneNum.setText(userInfo.mobile);
        List<ProjectInfo> projects = new Gson().fromJson(UserDataCacheManager.getInstance().getProjectInfo(),
                new TypeToken<List<ProjectInfo>>(){}.getType());
        if (projects != null && !projects.isEmpty()) {
            tvMenuProjectName.setText(projects.get(0).getBoroughName());
        }
    }

    private void showPage(int page) {
        mViewPager.setCurrentItem(page, false);
        tvTitle.setText(((ITitle) mPages[page]).getTitle());
        // Search is only offered on the my-customers page.
        mIvTitlebarRight.setVisibility(page == PAGE_MY_CUSTOMER ? View.VISIBLE : View.GONE);
    }

    @OnCheckedChanged({R.id.rb_online_consult, R.id.rb_customer_pool, R.id.rb_my_customer})
    void onRadioBtnCheckedChange(CompoundButton button, boolean isChecked) {
        // The button being unchecked also reports here; only the checked one switches the page.
        if (!isChecked) {
            return;
        }
        switch (button.getId()) {
            case R.id.rb_online_consult:
                showPage(PAGE_ONLINE_CONSULT);
                break;
            case R.id.rb_customer_pool:
                showPage(PAGE_CUSTOMER_POOL);
                break;
            case R.id.rb_my_customer:
                showPage(PAGE_MY_CUSTOMER);
                break;
        }
    }

    @OnClick({R.id.common_iv_titlebar_left, R.id.common_iv_titlebar_right, R.id.rl_menu_customer_project,
            R.id.rl_menu_customer_password, R.id.rl_menu_customer_aboutUs, R.id.rl_menu_customer_exit})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_iv_titlebar_left:
                mDrawerLayout.openDrawer(GravityCompat.START);
                break;
            case R.id.common_iv_titlebar_right:
                Intent search = new Intent(this, CustomerSearchActivity.class);
                search.putExtra(CustomerSearchActivity.KEY_FROM, CustomerSearchActivity.FROM_MY_CUSOMER);
                startActivity(search);
                break;
            case R.id.rl_menu_customer_project:
                startActivity(new Intent(this, ProjectListActivity.class));
                break;
            case R.id.rl_menu_customer_password:
                Intent reset = new Intent(this, ResetPwdActivity.class);
                reset.putExtra(ResetPwdActivity.KEY_RESET_MODE, ResetPwdActivity.MODE_RESET_SPECIFIC_MOBILE_PWD);
                reset.putExtra(ResetPwdActivity.KEY_RESET_MOBILE, UserDataCacheManager.getInstance().getUserInfo().mobile);
                startActivity(reset);
                break;
            case R.id.rl_menu_customer_aboutUs:
                startActivity(new Intent(this, AboutUsActivity.class));
                break;
            case R.id.rl_menu_customer_exit:
                logout();
                break;
        }
    }

    /**
     * Tells the server, leaves IM, clears the cached user and the database, then opens login.
     */
    private void logout() {
        PostJPushRegIdRequest request = new PostJPushRegIdRequest();
        request.registrationId = JPushInterface.getRegistrationID(getApplicationContext());
        // The server's answer is not waited for: the local logout goes ahead either way.
        ApiWrapper.getInstance().logout(request).subscribe(new Subscriber<BaseModel>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(BaseModel baseModel) {

            }
        });
        NIMClient.getService(AuthService.class).logout();
        UserDataCacheManager.getInstance().logoutAndClearUserInfo();
        DaoFacade.destroy();
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    /**
     * The String payload is ignored; the count is read from IM. Hidden at 0, "99+" above 99.
     */
    @Subscribe(tags = {@Tag(Constant.RX_BUS_TAG_REFRESH_TOTAL_UNREAD_MSG_COUNT)}, thread = EventThread.MAIN_THREAD)
    public void onRefreshTotalUnreadMsgCount(String s) {
        int countUnread = NIMClient.getService(MsgService.class).getTotalUnreadCount();
        if (countUnread <= 0) {
            mTvTotalUnreadMsgCount.setVisibility(View.GONE);
        } else {
            mTvTotalUnreadMsgCount.setVisibility(View.VISIBLE);
            if (countUnread <= 99) {
                mTvTotalUnreadMsgCount.setText(String.valueOf(countUnread));
            } else {
                mTvTotalUnreadMsgCount.setText("99+");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Not registered when onCreate sent the user to login; the error is only printed.
        try {
            RxBus.get().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
