/*
 * Shows one of four statistic lists (today's or total incoming calls, today's or total grabbed
 * customers) under a title bar whose title opens a drop-down menu for switching lists. onCreate
 * binds views, builds the menu, reads the starting list type from the intent or saved state, and
 * then setDefaultFragment shows that list; a menu click in mOnClickListener does the same for the
 * chosen item. Each list fragment is created on first use and kept, and showFragment hides the
 * current one and shows or adds the next, tracking it in mCurrentFragment. currentListType follows
 * the shown list, is handed to the search screen, and is saved across recreation together with the
 * four fragments.
 */
package cn.galvibex.hec.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.infrastructure.utils.DensityUtil;
import cn.galvibex.hec.R;
import cn.galvibex.hec.data.cache.UserDataCacheManager;
import cn.galvibex.hec.fragment.CustomerStatisticFragment;
import cn.galvibex.hec.fragment.PhoneStatisticFragment;
import cn.galvibex.hec.model.entity.HomeData;

/**
 * 文件描述：统计列表的容器Activity
 */
public class StatisticContainerActivity extends BaseActivity {
  /**
   * Used both as the intent extra that picks the starting list and as the saved-state key for the
   * list on screen.
   */
  public static final String KEY_LIST_TYPE = "KEY_LIST_TYPE";
  /**
   * These type values do not match the menu indexes of setMenuTextColor: total calls is type 2 but
   * menu index 3, and today's customers is type 3 but menu index 2.
   */
  public static final int TYPE_TODAY_CALL_RECORD = 1;
  public static final int TYPE_TOTAL_CALL_RECORD = 2;
  public static final int TYPE_TODAY_GRAB_CUSTOMER = 3;
  public static final int TYPE_TOTAL_GRAB_CUSTOMER = 4;
  @BindView(R.id.common_tv_titlebar_title)
  TextView tvTitle;
  @BindView(R.id.common_iv_titlebar_left)
  ImageView ivTitlebarLeft;
  @BindView(R.id.common_btn_titlebar_left)
  Button btnTitlebarLeft;
  @BindView(R.id.common_btn_titlebar_right)
  TextView btnTitlebarRight;
  @BindView(R.id.ll_statistic_titlebar)
  LinearLayout llCommonTitleBar;
  @BindView(R.id.common_iv_titlebar_right)
  ImageView mIvTitlebarRight;
  /**
   * Arrow drawn to the right of the title. It points down while the menu is closed and up
   * (rightUpArrow) while it is open.
   */
  private Drawable rightDownArrow;
  private FragmentManager mFragmentManager;
  /**
   * The list now shown. showFragment skips a repeat request for it and hides it before showing
   * another.
   */
  private Fragment mCurrentFragment;
  private PopupWindow mPopWindow;
  /**
   * Menu item views, found in initPowWindow. setMenuTextColor highlights one of them at a time.
   */
  private TextView tvTodayInCommingCall;
  private TextView tvTodayCustomer;
  private TextView tvTotalInCommingCall;
  private TextView tvTotalCustomer;
  /**
   * Each list is built on first use and then reused, so switching back keeps its state. Argument 0
   * is used for the today lists and 1 for the total lists.
   */
  private PhoneStatisticFragment todayCallRecordFragment;
  private PhoneStatisticFragment totalCallRecordFragment;
  private CustomerStatisticFragment todayCustomerFragment;
  private CustomerStatisticFragment totalCustomerFragment;
  /**
   * The list on screen. It is also sent to the search screen under CustomerSearchActivity.KEY_FROM.
   */
  private int currentListType = TYPE_TODAY_CALL_RECORD;
  private Drawable rightUpArrow;
  /**
   * 每个popupWindow item的点击事件
   */
  private View.OnClickListener mOnClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      // The cached home data may be null. A count is appended only when it is present and
      // non-empty; for example, todayCall "12" gives 今日来电(12), and otherwise the title is just
      // 今日来电.
      HomeData homeData = UserDataCacheManager.getInstance().getHomeData();
      StringBuilder builder = new StringBuilder();
      FragmentTransaction transaction = mFragmentManager.beginTransaction();
      switch (v.getId()) {
        case R.id.tv_today_incomming_call:
          // Dismissing runs the menu's dismiss listener, which restores full window opacity and
          // the down arrow.
          mPopWindow.dismiss();
          builder.append("今日来电");
          if (homeData != null && !TextUtils.isEmpty(homeData.todayCall)) {
            builder.append("(").append(homeData.todayCall).append(")");
          }
          tvTitle.setText(builder.toString());
          if (todayCallRecordFragment == null) {
            todayCallRecordFragment = new PhoneStatisticFragment(0);
          }
          showFragment(todayCallRecordFragment);
          currentListType = TYPE_TODAY_CALL_RECORD;
          mCurrentFragment = todayCallRecordFragment;
          setMenuTextColor(1);
          break;
        case R.id.tv_today_customer:
          mPopWindow.dismiss();
          builder.append("今日抢客");
          if (homeData != null && !TextUtils.isEmpty(homeData.todayRob)) {
            builder.append("(").append(homeData.todayRob).append(")");
          }
          tvTitle.setText(builder.toString());
          if (todayCustomerFragment == null) {
            todayCustomerFragment = new CustomerStatisticFragment(0);
          }
          showFragment(todayCustomerFragment);
          currentListType = TYPE_TODAY_GRAB_CUSTOMER;
          mCurrentFragment = todayCustomerFragment;
          // Menu index 2 here, although the type just stored is TYPE_TODAY_GRAB_CUSTOMER (3).
          setMenuTextColor(2);
          break;
        case R.id.tv_total_incomming_call:
          mPopWindow.dismiss();
          builder.append("累计来电");
          if (homeData != null && !TextUtils.isEmpty(homeData.totalCall)) {
            builder.append("(").append(homeData.totalCall).append(")");
          }
          tvTitle.setText(builder.toString());
          if (totalCallRecordFragment == null) {
            totalCallRecordFragment = new PhoneStatisticFragment(1);
          }
          showFragment(totalCallRecordFragment);
          currentListType = TYPE_TOTAL_CALL_RECORD;
          mCurrentFragment = totalCallRecordFragment;
          setMenuTextColor(3);
          break;
        case R.id.tv_total_customer:
          mPopWindow.dismiss();
          builder.append("累计抢客");
          if (homeData != null && !TextUtils.isEmpty(homeData.totalRob)) {
            builder.append("(").append(homeData.totalRob).append(")");
          }
          tvTitle.setText(builder.toString());
          if (totalCustomerFragment == null) {
            totalCustomerFragment = new CustomerStatisticFragment(1);
          }
          showFragment(totalCustomerFragment);
          currentListType = TYPE_TOTAL_GRAB_CUSTOMER;
          mCurrentFragment = totalCustomerFragment;
          setMenuTextColor(4);
          break;
      }
      transaction.commit();
    }
  };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    //设置状态栏颜色
    setStatusBarColor(R.color.color_app_orange);
    setContentView(R.layout.activity_statistic_container);
    ButterKnife.bind(this);

    // setCompoundDrawables draws a drawable using its own bounds, so both arrows get an explicit
    // 10×5 dp size before use.
    rightDownArrow = getResources().getDrawable(R.drawable.ic_down_arrow_white);
    rightUpArrow = getResources().getDrawable(R.drawable.ic_up_arrow_white);
    rightDownArrow.setBounds(0, 0, DensityUtil.dp2px(getContext(), 10), DensityUtil.dp2px(getContext(), 5));
    rightUpArrow.setBounds(0, 0, DensityUtil.dp2px(getContext(), 10), DensityUtil.dp2px(getContext(), 5));
    tvTitle.setCompoundDrawables(null, null, rightDownArrow, null);
    tvTitle.setCompoundDrawablePadding(DensityUtil.dp2px(getContext(), 8));

    // The menu must exist before setDefaultFragment, because setMenuTextColor writes to the menu
    // item views.
    initPowWindow();

    // Must be assigned before the saved lists are read back and before setDefaultFragment calls
    // showFragment.
    mFragmentManager = getSupportFragmentManager();
    // Defaults to today's calls when the caller passes no type. Saved state, if present, overrides
    // this.
    currentListType = getIntent().getIntExtra(KEY_LIST_TYPE, TYPE_TODAY_CALL_RECORD);
    // A recreated activity gets its lists back from the fragment manager. The fields take them up
    // again and the list chosen last is shown, rather than new lists being added on top.
    if (savedInstanceState != null) {
      currentListType = savedInstanceState.getInt(KEY_LIST_TYPE);
      // The keys list0 to list3 follow the array order in onSaveInstanceState. Each cast depends
      // on that order.
      todayCallRecordFragment = (PhoneStatisticFragment) mFragmentManager.getFragment(savedInstanceState, "list0");
      totalCallRecordFragment = (PhoneStatisticFragment) mFragmentManager.getFragment(savedInstanceState, "list1");
      todayCustomerFragment = (CustomerStatisticFragment) mFragmentManager.getFragment(savedInstanceState, "list2");
      totalCustomerFragment = (CustomerStatisticFragment) mFragmentManager.getFragment(savedInstanceState, "list3");
    }
    mIvTitlebarRight.setImageResource(R.mipmap.ic_search_normal);
    mIvTitlebarRight.setVisibility(View.VISIBLE);

    // Shows the list for currentListType, creating it only if neither an earlier run nor
    // restoration supplied one.
    setDefaultFragment();
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // The fragment manager saves the lists themselves; this keeps which one is shown and which
    // field holds which.
    outState.putInt(KEY_LIST_TYPE, currentListType);
    // The array index gives the key suffix read back in onCreate. A list never opened is null and
    // is left out.
    Fragment[] lists = {todayCallRecordFragment, totalCallRecordFragment, todayCustomerFragment, totalCustomerFragment};
    for (int i = 0; i < lists.length; i++) {
      if (lists[i] != null) {
        mFragmentManager.putFragment(outState, "list" + i, lists[i]);
      }
    }
  }

  /**
   * 初始化统计类型下拉菜单
   */
  private void initPowWindow() {
    // The menu is inflated with no parent. The PopupWindow gets full width, content height, and
    // focusable set by its fourth argument.
    LayoutInflater inflater = LayoutInflater.from(this);
    View view = inflater.inflate(R.layout.view_statistic_pop_menu, null);
    mPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    mPopWindow.setContentView(view);
    tvTodayInCommingCall = (TextView) view.findViewById(R.id.tv_today_incomming_call);
    tvTodayCustomer = (TextView) view.findViewById(R.id.tv_today_customer);
    tvTotalInCommingCall = (TextView) view.findViewById(R.id.tv_total_incomming_call);
    tvTotalCustomer = (TextView) view.findViewById(R.id.tv_total_customer);

    // Runs on every dismissal, whether from an item click or otherwise, undoing the dimming and
    // arrow change made when the menu opened.
    mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
      @Override
      public void onDismiss() {
        setAlpha(1f);
        tvTitle.setCompoundDrawables(null, null, rightDownArrow, null);
      }
    });

    tvTodayInCommingCall.setOnClickListener(mOnClickListener);
    tvTodayCustomer.setOnClickListener(mOnClickListener);
    tvTotalInCommingCall.setOnClickListener(mOnClickListener);
    tvTotalCustomer.setOnClickListener(mOnClickListener);
  }

  /**
   * 展示弹出菜单
   */
  private void showPopWindow() {
    // Dims the whole window to 70% opacity and then drops the menu just below the title bar.
    setAlpha(0.7f);
    mPopWindow.showAsDropDown(llCommonTitleBar, 0, 0);
  }

  /**
   * 设置透明度
   */
  private void setAlpha(float f) {
    // The window's attribute object is edited and then set back, which is what applies the new
    // alpha.
    WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
    layoutParams.alpha = f;
    getWindow().setAttributes(layoutParams);
  }


  /**
   * 设置弹出菜单中选中项的文字颜色
   * 1：今日来电，2：今日抢客，3：累计来电，4：累计抢客
   */
  public void setMenuTextColor(int type) {
    // All four items are recoloured on every call, so exactly one stays highlighted. Any value
    // outside 1 to 4 changes nothing.
    switch (type) {
      case 1:
        tvTodayInCommingCall.setTextColor(getResources().getColor(R.color.colorPrimary));
        tvTodayCustomer.setTextColor(getResources().getColor(R.color.common_text_333333));
        tvTotalInCommingCall.setTextColor(getResources().getColor(R.color.common_text_333333));
        tvTotalCustomer.setTextColor(getResources().getColor(R.color.common_text_333333));
        break;
      case 2:
        tvTodayInCommingCall.setTextColor(getResources().getColor(R.color.common_text_333333));
        tvTodayCustomer.setTextColor(getResources().getColor(R.color.colorPrimary));
        tvTotalInCommingCall.setTextColor(getResources().getColor(R.color.common_text_333333));
        tvTotalCustomer.setTextColor(getResources().getColor(R.color.common_text_333333));
        break;
      case 3:
        tvTodayInCommingCall.setTextColor(getResources().getColor(R.color.common_text_333333));
        tvTodayCustomer.setTextColor(getResources().getColor(R.color.common_text_333333));
        tvTotalInCommingCall.setTextColor(getResources().getColor(R.color.colorPrimary));
        tvTotalCustomer.setTextColor(getResources().getColor(R.color.common_text_333333));
        break;
      case 4:
        tvTodayInCommingCall.setTextColor(getResources().getColor(R.color.common_text_333333));
        tvTodayCustomer.setTextColor(getResources().getColor(R.color.common_text_333333));
        tvTotalInCommingCall.setTextColor(getResources().getColor(R.color.common_text_333333));
        tvTotalCustomer.setTextColor(getResources().getColor(R.color.colorPrimary));
        break;
    }
  }

  /**
   * 根据上级传递过来的类型添加相对应的fragment
   *
   * @see #KEY_LIST_TYPE
   */
  private void setDefaultFragment() {
    // Unlike the menu handler, this relies on showFragment to set mCurrentFragment. A type outside
    // the four constants shows nothing and leaves the title unchanged.
    HomeData homeData = UserDataCacheManager.getInstance().getHomeData();
    StringBuilder tvTitleBuilder = new StringBuilder();
    // Menu indexes differ from the types here too: TYPE_TOTAL_CALL_RECORD highlights item 3 and
    // TYPE_TODAY_GRAB_CUSTOMER highlights item 2.
    switch (currentListType) {
      case TYPE_TODAY_CALL_RECORD:
        if (todayCallRecordFragment == null) {
          todayCallRecordFragment = new PhoneStatisticFragment(0);
        }
        showFragment(todayCallRecordFragment);
        tvTitleBuilder.append("今日来电");
        if (homeData != null && !TextUtils.isEmpty(homeData.todayCall)) {
          tvTitleBuilder.append("(").append(homeData.todayCall).append(")");
        }
        tvTitle.setText(tvTitleBuilder.toString());
        setMenuTextColor(1);
        break;
      case TYPE_TOTAL_CALL_RECORD:
        if (totalCallRecordFragment == null) {
          totalCallRecordFragment = new PhoneStatisticFragment(1);
        }
        showFragment(totalCallRecordFragment);
        tvTitleBuilder.append("累计来电");
        if (homeData != null && !TextUtils.isEmpty(homeData.totalCall)) {
          tvTitleBuilder.append("(").append(homeData.totalCall).append(")");
        }
        tvTitle.setText(tvTitleBuilder.toString());
        setMenuTextColor(3);
        break;
      case TYPE_TODAY_GRAB_CUSTOMER:
        if (todayCustomerFragment == null) {
          todayCustomerFragment = new CustomerStatisticFragment(0);
        }
        showFragment(todayCustomerFragment);
        tvTitleBuilder.append("今日抢客");
        if (homeData != null && !TextUtils.isEmpty(homeData.todayRob)) {
          tvTitleBuilder.append("(").append(homeData.todayRob).append(")");
        }
        tvTitle.setText(tvTitleBuilder.toString());
        setMenuTextColor(2);
        break;
      case TYPE_TOTAL_GRAB_CUSTOMER:
        if (totalCustomerFragment == null) {
          totalCustomerFragment = new CustomerStatisticFragment(1);
        }
        showFragment(totalCustomerFragment);
        tvTitleBuilder.append("累计抢客");
        if (homeData != null && !TextUtils.isEmpty(homeData.totalRob)) {
          tvTitleBuilder.append("(").append(homeData.totalRob).append(")");
        }
        tvTitle.setText(tvTitleBuilder.toString());
        setMenuTextColor(4);
        break;
    }
  }

  /**
   * 根据FragmentTransaction切换Fragment
   */
  public void showFragment(Fragment fragment) {
    if (fragment == null) {
      return;
    }

    // Acts only when the requested list is not already the current one, so repeated selection
    // commits nothing.
    if (fragment == null || mCurrentFragment == null || fragment != mCurrentFragment) {

      FragmentTransaction transaction = mFragmentManager.beginTransaction();

      // Hiding the previous list keeps exactly one list visible in the shared container.
      if (mCurrentFragment != null) {
        transaction.hide(mCurrentFragment);
      }

      // A fragment is added to statistic_content once and afterwards only shown, so its instance
      // and views persist between switches.
      if (fragment.isAdded()) {
        transaction.show(fragment);
      } else {
        transaction.add(R.id.statistic_content, fragment);
      }
      // Updated before the commit so the next call compares against the list just requested.
      mCurrentFragment = fragment;
      transaction.commit();
    }
  }

  @OnClick({R.id.common_tv_titlebar_title, R.id.common_iv_titlebar_left, R.id.common_iv_titlebar_right})
  public void onClick(View view) {
    // The left icon closes the screen, the right icon opens search for the current list type, and
    // the title toggles the menu.
    switch (view.getId()) {
      case R.id.common_iv_titlebar_left:
        this.finish();
        break;
      case R.id.common_iv_titlebar_right:
        Intent intent = new Intent(this, CustomerSearchActivity.class);
        intent.putExtra(CustomerSearchActivity.KEY_FROM, currentListType);
        startActivity(intent);
        break;
      case R.id.common_tv_titlebar_title:
        showPopWindow();
        // Right after showAsDropDown the menu is normally showing, so the arrow turns up. The down
        // arrow comes back through the dismiss listener.
        if (mPopWindow != null) {//修改弹出菜单箭头方向
          if (mPopWindow.isShowing()) {
            tvTitle.setCompoundDrawables(null, null, rightUpArrow, null);
          } else {
            tvTitle.setCompoundDrawables(null, null, rightDownArrow, null);
          }
        }
        break;
    }
  }
}
