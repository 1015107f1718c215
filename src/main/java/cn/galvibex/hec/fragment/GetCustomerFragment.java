/*
 * Runs the customer-grabbing screen. It loads the home statistics and the pool of unclaimed
 * customers through GetCustomerPresenter, shows the pool as a stack of overlaid cards, and lets
 * the user cycle the cards by swiping or claim the customer on a card. initdata sends both
 * requests in one call, and the presenter answers through onGetHomeDataReturn and
 * onGetGrabPoolReturn; a claim leaves from OnClickGrabCustomer and comes back through
 * onRobGuestReturn. The counters, the card list and the 1-based position/total pair are fields
 * shared by these callbacks, and reSetIndex writes that pair to the index label. Once the user
 * answers the dialog that a claim produces, moveToNextItem flies a card off and reloads the data.
 */
package cn.galvibex.hec.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.infrastructure.rxbus.RxBus;
import cn.infrastructure.rxbus.annotation.Subscribe;
import cn.infrastructure.rxbus.annotation.Tag;
import cn.infrastructure.utils.ToastUtil;
import cn.galvibex.hec.R;
import cn.galvibex.hec.activity.StatisticContainerActivity;
import cn.galvibex.hec.adapter.getcustomer.GetCustomerRvAdapter;
import cn.galvibex.hec.adapter.getcustomer.GetCustomerViewHolder;
import cn.galvibex.hec.adapter.getcustomer.OverLayCardLayoutManager;
import cn.galvibex.hec.adapter.getcustomer.RenRenCallback;
import cn.galvibex.hec.common.Constant;
import cn.galvibex.hec.common.GlobalApp;
import cn.galvibex.hec.constant.CommonConstants;
import cn.galvibex.hec.contract.GetCustomerContract;
import cn.galvibex.hec.contract.PhoneCallRecordContract;
import cn.galvibex.hec.data.cache.UserDataCacheManager;
import cn.galvibex.hec.data.request.GetGrabPoolRequest;
import cn.galvibex.hec.data.request.GetHomeDataRequest;
import cn.galvibex.hec.data.request.RobGuestRequest;
import cn.galvibex.hec.model.GetHomeDataModel;
import cn.galvibex.hec.model.RobGuestModel;
import cn.galvibex.hec.model.entity.GrabPool;
import cn.galvibex.hec.model.entity.HomeData;
import cn.galvibex.hec.presenter.GetCustomerPresenter;
import cn.galvibex.hec.presenter.PhoneRecordPresenter;
import cn.galvibex.hec.util.DialogUtils;
import cn.galvibex.hec.util.NetUtils;
import cn.galvibex.hec.util.ProgressDialogHelper;
import cn.galvibex.hec.widget.EmptyRecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.Collections;
import java.util.List;

/**
 * 抢客
 *
 */
public class GetCustomerFragment extends AbstractTitleFragment implements GetCustomerContract.View, PhoneCallRecordContract.CallFromAPPView, GetCustomerRvAdapter.OnClickGrabCustomerListener {
    private static final String TAG = "GetCustomerFragment";
    @BindView(R.id.tv_fragment_getcustomer_count)
    TextView tvGetCusCount;
    @BindView(R.id.tv_fragment_getcustomer_incoming)
    TextView tvGetCusIncoming;
    @BindView(R.id.tv_fragment_getcustomer_robGuest)
    TextView tvGetCusRobGuest;
    @BindView(R.id.tv_fragment_getcustomer_incomingNum)
    TextView tvGetCusIncomingNum;
    @BindView(R.id.tv_fragment_getcustomer_robCount)
    TextView tvGetCusRobCount;
    @BindView(R.id.fragment_getcustomer_tv_number)
    TextView mGetCustomerTvNumber;
    @BindView(R.id.fragment_get_customer)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.rv_fragment_getcustome)
    EmptyRecyclerView mEmptyRecyclerView;
    private GetCustomerPresenter getCustomerPresenter;
    private PhoneRecordPresenter phoneRecordPresenter;
    private GetCustomerRvAdapter mCustomerRvAdapter;
    /**
     * Pool last received from the presenter. onGetGrabPoolReturn reverses this same object in
     * place, so the field holds the displayed order; swipes rotate it in place, and grabPosition
     * indexes into it.
     */
    private List<GrabPool> grabPoolList;
    private View view;
    /**
     * Adapter position of the card whose claim request is pending. It stays -1 until the first
     * claim, and onRobGuestReturn reads it to find the claimed entry.
     */
    private int grabPosition = -1;
    private boolean hasGotGrabPoolList = false;
    private boolean hasGotHeaderData = false;
    private ProgressDialogHelper progressDialogHelper;
    private View mEmptyView;
    private RenRenCallback mCallback;
    /**
     * Held in a field so that moveToNextItem can call it directly after its fly-off animation,
     * outside the ItemTouchHelper path.
     */
    private RenRenCallback.OnSwipeListener mSwipeListener;
    ///今日抢客数
    private int todayGetCustomerCount = 0;
    ///抢客总数
    private int totalGetCustomerCount = 0;
    ///我的客户
    private int totalMyCustomerCount = 0;
    ///未抢总条数
    private int totalUnRobNumber = 0;
    ///当前位置
    private int currentPosition = 1;
    ///是否开始动画,在抢单的时候防止重复滑动
    private boolean isStartAnimator = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy, so a recreated view registers nothing twice.
        RxBus.get().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_get_customer, container, false);
        progressDialogHelper = new ProgressDialogHelper();
        progressDialogHelper.bind(getActivity());
        // The empty placeholder comes from the included layout. onActivityCreated hands it to the
        // list as its empty view, and onGetGrabPoolReturn toggles it.
        mEmptyView = view.findViewById(R.id.include_fragment_getcustomer_empty);
        // Binding must follow inflation, and onActivityCreated uses the bound views, so it relies
        // on this step having run.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mEmptyRecyclerView.setLayoutManager(new OverLayCardLayoutManager(getActivity()));
        mEmptyRecyclerView.setEmptyView(mEmptyView);
        mCallback = new RenRenCallback();
        mSwipeListener = new RenRenCallback.OnSwipeListener() {

            @Override
            public void onSwiped(int removePosition, int swipeDirection) {
                if (grabPoolList != null) {
                    if (swipeDirection == ItemTouchHelper.LEFT) {
                        // Rotates the list so the others shift up one: [A,B,C] with removePosition
                        // 2 becomes [C,A,B].
                        grabPoolList.add(0, grabPoolList.remove(removePosition));
                        currentPosition++;
                        // Wraps the counter: with 3 unclaimed, 3 becomes 4 and then 1.
                        if (currentPosition > totalUnRobNumber) {
                            currentPosition = 1;
                        }
                        reSetIndex();
                        // Every entry changed position, so the whole list is rebound.
                        mEmptyRecyclerView.getAdapter().notifyDataSetChanged();
                    } else if (swipeDirection == ItemTouchHelper.RIGHT) {
                        // Wraps backwards, so 1 becomes the list size (3 for three cards).
                        if (currentPosition == 1) {
                            currentPosition = grabPoolList.size();
                        } else {
                            currentPosition--;
                        }
                        // Undoes the left rotation: [C,A,B] with removePosition 2 gives [A,B,C]
                        // again.
                        grabPoolList.add(removePosition, grabPoolList.remove(0));
                        reSetIndex();
                        mEmptyRecyclerView.getAdapter().notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onSwipeTo(RecyclerView.ViewHolder viewHolder, float dX) {

            }
        };
        mCallback.setSwipeListener(mSwipeListener);
        new ItemTouchHelper(mCallback)
                .attachToRecyclerView(mEmptyRecyclerView);
        mEmptyRecyclerView.setNestedScrollingEnabled(false);
        // A pull-to-refresh load skips the progress dialog; onGetGrabPoolReturn ends the refresh
        // animation and restarts the counter at 1.
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initdata(true);
            }
        });
        // The presenter must exist before initdata, which calls it directly.
        initPresenter();
        initdata(false);
    }

    @Override
    public String getTitle() {
        return GlobalApp.getInstance().getString(R.string.app_name);
    }

    @OnClick({R.id.tv_fragment_getcustomer_count, R.id.ll_fragment_getcustomer_incoming, R.id.ll_fragment_getcustomer_robGuest, R.id.ll_fragment_getcustomer_incomingNum, R.id.ll_fragment_getcustomer_robCount})
    public void onClick(View view) {
        // The four counters open their statistics list; the my-customer count opens nothing.
        int type;
        switch (view.getId()) {
            case R.id.ll_fragment_getcustomer_incoming:
                type = StatisticContainerActivity.TYPE_TODAY_CALL_RECORD;
                break;
            case R.id.ll_fragment_getcustomer_robGuest:
                type = StatisticContainerActivity.TYPE_TODAY_GRAB_CUSTOMER;
                break;
            case R.id.ll_fragment_getcustomer_incomingNum:
                type = StatisticContainerActivity.TYPE_TOTAL_CALL_RECORD;
                break;
            case R.id.ll_fragment_getcustomer_robCount:
                type = StatisticContainerActivity.TYPE_TOTAL_GRAB_CUSTOMER;
                break;
            default:
                return;
        }
        // The chosen type travels to the statistics screen as the KEY_LIST_TYPE extra.
        startActivity(new Intent(getActivity(), StatisticContainerActivity.class).putExtra(StatisticContainerActivity.KEY_LIST_TYPE, type));
    }

    /**
     * With no network, this only shows an alert and still attempts the load. When the user is not
     * logged in, nothing is requested and no progress dialog opens. A non-refresh load opens the
     * dialog, and onGetGrabPoolReturn closes it.
     */
    private void initdata(boolean isRefresh) {
        if (!NetUtils.isNetworkAvailable(GlobalApp.getInstance().getApplicationContext())) {
            DialogUtils.showAlertDialog(getActivity(), "提示", getActivity().getString(R.string.string_please_check_you_network), "确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
        }
        if (UserDataCacheManager.getInstance().isLogin()) {
            GetHomeDataRequest homeDataRequest = new GetHomeDataRequest();
            homeDataRequest.id = UserDataCacheManager.getInstance().getUserId();
            GetGrabPoolRequest grabPoolRequest = new GetGrabPoolRequest();
            grabPoolRequest.id = UserDataCacheManager.getInstance().getUserId();
            grabPoolRequest.pageStart = "0";
            grabPoolRequest.pageNumber = "100000";
            ///首页获取首页统计数据
            if (!isRefresh) {
                progressDialogHelper.showProgressDialog("加载中...");
            }
            // One presenter call carries both requests; the results come back through
            // onGetHomeDataReturn and onGetGrabPoolReturn.
            getCustomerPresenter.getHomeAndPoolData(homeDataRequest, grabPoolRequest);
        }

    }

    private void initPresenter() {
        getCustomerPresenter = new GetCustomerPresenter(getActivity());
        getCustomerPresenter.setViewImpl(this);
    }

    @Override
    public void onGetGrabPoolReturn(String result, List<GrabPool> grabPoolList) {
        List<GrabPool> list = grabPoolList;
        GetCustomerFragment.this.grabPoolList = list;
        // Clamps the counter to the new size. If the counter is at 5 and 3 entries arrive, it
        // becomes 3. A null or empty pool gives 0, which is raised to 1; the label would read 1/0
        // but is hidden in that case.
        totalUnRobNumber = list != null ? list.size() : 0;
        if (currentPosition > totalUnRobNumber)
            currentPosition = totalUnRobNumber;
        if (currentPosition == 0)
            currentPosition = 1;
        reSetIndex();
        if (list != null) {
            if (list.size() <= 0) {
                mGetCustomerTvNumber.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.VISIBLE);
            } else {
                mEmptyView.setVisibility(View.GONE);
                mGetCustomerTvNumber.setVisibility(View.VISIBLE);
                // Reversed in place before the adapter receives it, so the grabPoolList field sees
                // the same order.
                Collections.reverse(list);
                // A new adapter on every non-empty load rebuilds the card stack from the fresh
                // data.
                mCustomerRvAdapter = new GetCustomerRvAdapter(list, getActivity());
                mCustomerRvAdapter.setOnClickGrabCustomerListener(this);
                mEmptyRecyclerView.setAdapter(mCustomerRvAdapter);
            }
        } else {
            mGetCustomerTvNumber.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
        }
        // A pull-to-refresh load ends here and sets the counter to 1, overriding the clamped
        // value.
        if (mSmartRefreshLayout.isRefreshing()) {
            mSmartRefreshLayout.finishRefresh();
            currentPosition = 1;
            reSetIndex();
        }
        progressDialogHelper.dimissProgressDialog();

    }

    @Override
    public void onRobGuestReturn(String result, RobGuestModel robGuestModel) {
        // On success, the counters go up, a bus event is posted and the contact dialog opens for
        // the claimed entry. On failure, an alert opens whose button advances to the next card.
        if (CommonConstants.RET_CODE_SUCCESSFULL.equals(result)) {
            //抢客成功
            onGrabCustomerSuccessfully();
            //手机号
            final String mobile = "12345678900";
            RxBus.get().post(Constant.RXBUS_TAG_GET_CUSTOMER_SUCCESSFUL, mobile);
            // grabPosition was set by OnClickGrabCustomer, so this relies on the list order being
            // unchanged since that click.
            GrabPool grabPool = grabPoolList.get(grabPosition);
            if (grabPool != null) {
                showSuccessfulDialog(grabPool);
            }
        } else {
            //抢客失败
            DialogUtils.showAlertDialog(getActivity(), "抢客失败", "来晚一步，该客户已被抢走", null, null, "返回抢客", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    moveToNextItem(mEmptyRecyclerView);

                }
            });
        }
        // Runs on both outcomes, closing the dialog opened in OnClickGrabCustomer.
        progressDialogHelper.dimissProgressDialog();

    }

    @Override
    public void onGetHomeDataReturn(GetHomeDataModel homeDataModel) {
        if (homeDataModel != null && homeDataModel.homeData != null) {
            // Parses the string counts into ints so later claims can increment them. A non-numeric
            // value leaves that field and the ones after it at their old values, while the labels
            // below still show the raw strings.
            try {
                todayGetCustomerCount = Integer.parseInt(homeDataModel.homeData.todayRob);
                totalGetCustomerCount=Integer.parseInt(homeDataModel.homeData.totalRob);
                totalMyCustomerCount=Integer.parseInt(homeDataModel.homeData.myCustomer);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            tvGetCusCount.setText(homeDataModel.homeData.myCustomer);
            tvGetCusIncoming.setText(homeDataModel.homeData.todayCall);
            tvGetCusRobGuest.setText(homeDataModel.homeData.todayRob);
            tvGetCusIncomingNum.setText(homeDataModel.homeData.totalCall);
            tvGetCusRobCount.setText(homeDataModel.homeData.totalRob);
            // Cached so that onGrabCustomerSuccessfully can read and update the same record.
            UserDataCacheManager.getInstance().saveHomePageData(homeDataModel.homeData);
        }

    }

    @Override
    public void OnClickGrabCustomer(int position, GrabPool value) {
        // Null entries are ignored. Otherwise the position is kept for onRobGuestReturn, and only
        // the customer id is sent.
        if (value != null) {
            grabPosition = position;
            RobGuestRequest request = new RobGuestRequest();
            request.customerId = value.customerId;
            getCustomerPresenter.robGuest(request);
            progressDialogHelper.showProgressDialog("抢客中...");
        }

    }

    @Override
    public void onCallFromAPPResult(String error) {
        // A null or empty error shows nothing; the progress dialog is dismissed in every case.
        if (!TextUtils.isEmpty(error)) {
            ToastUtil.setContext(GlobalApp.getInstance().getApplicationContext());
            ToastUtil.show(error);
        }
        progressDialogHelper.dimissProgressDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
        // Releases the helper and drops it; onStop checks for null before using it.
        if (progressDialogHelper != null) {
            progressDialogHelper.onDestroy();
            progressDialogHelper = null;
        }
    }

    /**
     * 抢客成功,所有数据增加1,并重新设置
     */
    private void onGrabCustomerSuccessfully() {
        todayGetCustomerCount++;
        totalGetCustomerCount++;
        totalMyCustomerCount++;
        tvGetCusRobGuest.setText(todayGetCustomerCount + "");
        tvGetCusRobCount.setText(totalGetCustomerCount + "");
        tvGetCusCount.setText(totalMyCustomerCount + "");
        // Writes the new counts into the cached record so the cache agrees with the labels until
        // the next onGetHomeDataReturn replaces it.
        HomeData homeData = UserDataCacheManager.getInstance().getHomeData();
        homeData.todayRob = todayGetCustomerCount + "";
        homeData.totalRob = totalGetCustomerCount + "";
        homeData.myCustomer = totalMyCustomerCount + "";
        UserDataCacheManager.getInstance().saveHomePageData(homeData);

    }

    /**
     * 显示有电话和无电话的抢客成功的弹窗
     */
    private void showSuccessfulDialog(GrabPool grabPool) {
        String boroughName = grabPool.boroughName;
        String number = grabPool.mobile;
        TextView content = new TextView(getActivity());
        // Shows the building name and the number highlighted on two lines. A null field appears as
        // the word null, because Java string concatenation turns null into that text.
        content.setText(
                Html.fromHtml("<html><body>咨询楼盘：<font color=\"#1886FF\" >" + boroughName
                                + "</font><br>客户号码：<font color=\"#1886FF\" >" + number + "</font></body></html>"
                ));
        content.setTextSize(15);
        content.setTextColor(getResources().getColor(R.color.common_text_888888));
        content.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        content.setLineSpacing(0, 1.4f);

        content.setGravity(Gravity.CENTER_HORIZONTAL);

        DialogUtils.showContentDialog(getActivity(), content, "抢客成功", "立即联系", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // With a number, ACTION_DIAL opens the dialer prefilled, which needs no call
                // permission. Either branch then advances to the next card.
                if (!TextUtils.isEmpty(grabPool.mobile)) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + grabPool.mobile));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivity().startActivity(intent);
                } else {
                    onCallFromAPPResult("");
                }

                progressDialogHelper.showProgressDialog("请求拨打电话中");
                moveToNextItem(mEmptyRecyclerView);
                dialog.dismiss();
            }
        }, "继续抢客", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Continuing only advances the card stack.
                moveToNextItem(mEmptyRecyclerView);
                dialog.dismiss();
            }
        });
    }

    /**
     * 移动到下一个抢单中的item
     *
     * @param recyclerView
     */
    private void moveToNextItem(RecyclerView recyclerView) {
        // Returns early when the list, adapter or view is missing, the adapter is empty, or an
        // animation is already running. isStartAnimator acts as the lock that stops a second
        // fly-off from overlapping the first.
        if (grabPoolList == null)
            return;
        if (mEmptyRecyclerView.getAdapter() == null)
            return;
        if (recyclerView == null)
            return;
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null)
            return;
        if (adapter.getItemCount() <= 0)
            return;
        if (isStartAnimator)
            return;
        isStartAnimator = true;
        // The last adapter position is the card that gets animated. If that card has no laid-out
        // view, the lock is released and nothing moves.
        int position = adapter.getItemCount() - 1;
        final RecyclerView.ViewHolder childViewHolder = recyclerView.findViewHolderForAdapterPosition(position);
        if (null == childViewHolder) {
            isStartAnimator = false;
            return;
        }
        View childView = childViewHolder.itemView;
        //属性动画
        ObjectAnimator translationXAnimator = ObjectAnimator.ofFloat(childView, "translationX", 0, -1000);
        ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat(childView, "translationY", 0, 800);
        ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(childView, "rotation", 0, -45);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(translationXAnimator, translationYAnimator, rotationAnimator);
        animatorSet.setDuration(800);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Releases the lock and removes the animated view from the RecyclerView directly.
                isStartAnimator = false;
                recyclerView.removeView(childView);
                // neither LEFT nor RIGHT, so the list order is left unchanged here
                mSwipeListener.onSwiped(position, 100);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                Log.d("cth", "onAnimationRepeat : mTvName = " + ((GetCustomerViewHolder)childViewHolder).mTvName.getText().toString() +",mobile = " + ((GetCustomerViewHolder)childViewHolder).mTvNumber.getText().toString());
            }
        });
        animatorSet.start();

        // start returns at once, so this reload runs while the card is still flying; a non-empty
        // result then replaces the adapter.
        initdata(false);
    }

    @Subscribe(
            tags = {@Tag(Constant.TAG_REFRESH_GETCUSTOMER)}
    )
    public void onRefresh(String tag) {
        // onGetGrabPoolReturn turns 0 into 1, so the counter restarts at the first card even
        // though this path does not go through the refresh layout.
        currentPosition = 0;
        initdata(true);
    }

    private void reSetIndex() {
        // Produces position/total, e.g. 2/5, so callers set both fields before calling it.
        mGetCustomerTvNumber.setText(currentPosition + "/" + totalUnRobNumber);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Closes any progress dialog still open when the fragment stops.
        if (null != progressDialogHelper)
            progressDialogHelper.dimissProgressDialog();
    }

    // start fragment返回时调用
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads when the fragment is shown again. The dialog that initdata(false) opens is
        // dismissed straight away, so this reload shows none.
        if (!hidden) {
            initdata(false);
            progressDialogHelper.dimissProgressDialog();
        }
    }

}
