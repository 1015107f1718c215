/*
 * Shows one of two paged call-record lists for the cached user, today's calls or cumulative calls,
 * optionally filtered by a mobile number. onCreateView restores the list type and filter from the
 * arguments, wires the refresh layout and asks the presenter for the first page. Pull-to-refresh,
 * load-more and search send further requests through the same presenter, which answers through the
 * onFetch and failed callbacks. The isLoadingMore flag tells those callbacks whether to append to
 * the kept list or replace it, and the kept list's size is the offset sent with the next page
 * request. A dial tap goes to the presenter and ends in onCallFromAPPResult, and an RxBus call-out
 * success event reloads the first page.
 */
package cn.galvibex.hec.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.infrastructure.rxbus.RxBus;
import cn.infrastructure.rxbus.annotation.Subscribe;
import cn.infrastructure.rxbus.annotation.Tag;
import cn.infrastructure.rxbus.thread.EventThread;
import cn.infrastructure.utils.ToastUtil;
import cn.galvibex.hec.R;
import cn.galvibex.hec.activity.CustomerInfoActivity;
import cn.galvibex.hec.adapter.TodayCallRecordListAdapter;
import cn.galvibex.hec.adapter.TotalCallRecordListAdapter;
import cn.galvibex.hec.common.Constant;
import cn.galvibex.hec.common.GlobalApp;
import cn.galvibex.hec.constant.CommonConstants;
import cn.galvibex.hec.contract.PhoneCallRecordContract;
import cn.galvibex.hec.data.cache.UserDataCacheManager;
import cn.galvibex.hec.data.request.GetCumulativeCallRequest;
import cn.galvibex.hec.data.request.GetTodayCallRequest;
import cn.galvibex.hec.model.CumulativeCallListModel;
import cn.galvibex.hec.model.TodayCallListModel;
import cn.galvibex.hec.model.entity.Customer;
import cn.galvibex.hec.presenter.PhoneRecordPresenter;
import cn.galvibex.hec.util.ProgressDialogHelper;
import cn.galvibex.hec.widget.EmptyRecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Both adapters' dial listeners are implemented, but the item click listener is attached only to
 * the cumulative list's adapter.
 */
public class PhoneStatisticFragment extends Fragment implements PhoneCallRecordContract.View, PhoneCallRecordContract.CallFromAPPView,
        TodayCallRecordListAdapter.OnClickDialListener, TotalCallRecordListAdapter.OnClickDialListener, TotalCallRecordListAdapter.OnItemClickListener {

    //当日来电
    public static final int TYPE_TODAY_CALL_RECORD = 0;
    //累计来电
    public static final int TYPE_TOTAL_CALL_RECORD = 1;

    /**
     * Created once per fragment instance and kept when the view is recreated, because onCreateView
     * builds it only while it is null.
     */
    private PhoneRecordPresenter phoneRecordPresenter;

    private EmptyRecyclerView emptyRecyclerView;
    private SmartRefreshLayout phoneRecordRefreshLayout;

    /**
     * Null means no page has been taken in since the last refresh; otherwise its size is the
     * offset the next load-more asks from.
     */
    private List<Customer> todayCallList;

    private TodayCallRecordListAdapter todayCallRecordListAdapter;

    /**
     * Same role as todayCallList, for the cumulative list.
     */
    private List<Customer> totalCallList;
    private TotalCallRecordListAdapter totalCallRecordListAdapter;

    private View contentView;

    private ProgressDialogHelper progressDialogHelper;

    //列表类型
    private int listType = TYPE_TODAY_CALL_RECORD;
    //是否在加载更多
    private boolean isLoadingMore = false;
    //搜索的手机号
    private String searchMobile;

    /**
     * onCreateView reads the type and filter from the arguments, so an instance made here needs
     * arguments set before its view is created.
     */
    public PhoneStatisticFragment() {
    }

    @SuppressLint("ValidFragment")
    public PhoneStatisticFragment(int type) {
        // An empty search number counts as no filter, because every check uses TextUtils.isEmpty.
        this(type, "");
    }

    @SuppressLint("ValidFragment")
    public PhoneStatisticFragment(String searchMobile) {
        // A search always starts on the today list.
        this(TYPE_TODAY_CALL_RECORD, searchMobile);
    }

    /**
     * The list type and search number are kept in the arguments too. When the system recreates the
     * fragment through the no-argument constructor, onCreateView takes them back from there.
     */
    @SuppressLint("ValidFragment")
    public PhoneStatisticFragment(int type, String searchMobile) {
        this.listType = type;
        this.searchMobile = searchMobile;
        Bundle args = new Bundle();
        args.putInt("listType", type);
        args.putString("searchMobile", searchMobile);
        setArguments(args);
        // ToastUtil is given the application context before the failure callbacks can show a
        // toast.
        ToastUtil.setContext(GlobalApp.getInstance().getApplicationContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments override the fields, so a filter stored by fetchData(String) is the one
        // used after the view is rebuilt.
        listType = getArguments().getInt("listType");
        searchMobile = getArguments().getString("searchMobile");
        // Registration is what lets onCalloutSuccess receive events; onDestroy undoes it.
        RxBus.get().register(this);
        contentView = inflater.inflate(R.layout.fragment_phone_statistic, container, false);
        // Both the list callbacks and the dial callback of the presenter are routed back to this
        // fragment.
        if (phoneRecordPresenter == null) {
            phoneRecordPresenter = new PhoneRecordPresenter(getActivity());
            phoneRecordPresenter.setViewImpl(this);
            phoneRecordPresenter.setCallViewImpl(this);
        }
        // A new helper is bound to the current activity on each view creation; onStop and
        // onDestroy use whichever one is current.
        progressDialogHelper = new ProgressDialogHelper();
        progressDialogHelper.bind(getActivity());

        initRefreshLayout();
        // The dialog is shown before the first request and is dismissed by whichever fetch
        // callback answers, success or failure.
        progressDialogHelper.showProgressDialog(getString(R.string.tips_loading_data));
        fetchData();
        return contentView;
    }

    private void initRefreshLayout() {
        // The empty view's text depends on the type and on whether a search is active: with an
        // empty searchMobile the total list shows its own no-data text, with any number it shows
        // the no-search-result text.
        final View include = contentView.findViewById(R.id.include_fragment_call_record_list_empty);
        TextView tv = (TextView) include.findViewById(R.id.tv_fragment_call_record);
        switch (listType) {
            case TYPE_TODAY_CALL_RECORD:
                if (!TextUtils.isEmpty(searchMobile)) {
                    tv.setText(getString(R.string.str_no_search_result));
                } else {
                    tv.setText(getString(R.string.str_today_call_record_tv_no_data));
                }
                break;
            case TYPE_TOTAL_CALL_RECORD:
                if (!TextUtils.isEmpty(searchMobile)) {
                    tv.setText(getString(R.string.str_no_search_result));
                } else {
                    tv.setText(getString(R.string.str_total_call_record_tv_no_data));
                }
                break;
        }

        emptyRecyclerView = (EmptyRecyclerView) contentView.findViewById(R.id.erv_phone_list);
        emptyRecyclerView.setEmptyView(include);
        emptyRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        phoneRecordRefreshLayout = (SmartRefreshLayout) contentView.findViewById(R.id.srl_phone_list);
        //自动加载更多
        phoneRecordRefreshLayout.autoLoadmore();
        phoneRecordRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                //当前已经加载的数量
                String pageStart = "0";
                // The offset is the count already loaded, sent as a string: with 20 rows kept it
                // asks from "20", and with a null list from "0".
                switch (listType) {
                    case TYPE_TODAY_CALL_RECORD:
                        pageStart = todayCallList != null ? todayCallList.size() + "" : "0";
                        break;
                    case TYPE_TOTAL_CALL_RECORD:
                        pageStart = totalCallList != null ? totalCallList.size() + "" : "0";
                        break;
                }

                loadMore(pageStart);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                Log.i("cth", "onRefresh : " + listType);
                // Clearing the kept list means a load-more started before the answer arrives
                // counts from "0" again.
                switch (listType) {
                    case TYPE_TODAY_CALL_RECORD:
                        todayCallList = null;
                        break;
                    case TYPE_TOTAL_CALL_RECORD:
                        totalCallList = null;
                        break;
                }
                fetchData();
            }
        });
    }

    /**
     * 根据选中标签，请求数据
     */
    public void fetchData() {
        // Only the first page is asked for here; isLoadingMore is left as it is, so the callback
        // replaces the list only when no load-more is pending.
        switch (listType) {
            case TYPE_TODAY_CALL_RECORD:
                fetchTodayCallList("0");
                break;
            case TYPE_TOTAL_CALL_RECORD:
                fetchTotalCallList("0");
                break;
        }
    }

    /**
     * 根据选中标签，带参数请求数据
     */
    public void fetchData(String searchMobile) {
        // The search number is kept in the field and the arguments, so later load-more and refresh
        // requests use the same filter. The answer replaces the list even while a load-more is
        // pending.
        this.searchMobile = searchMobile;
        getArguments().putString("searchMobile", searchMobile);
        isLoadingMore = false;
        fetchData();
    }

    /**
     * 根据选中标签，加载更多
     */
    public void loadMore(String pageStart) {
        // The callbacks read this flag to append rather than replace, and clear it on success or
        // failure.
        isLoadingMore = true;

        switch (listType) {
            case TYPE_TODAY_CALL_RECORD:
                fetchTodayCallList(pageStart);
                break;
            case TYPE_TOTAL_CALL_RECORD:
                fetchTotalCallList(pageStart);
                break;
        }
    }

    /**
     * 请求当日来电数据
     */
    private void fetchTodayCallList(String pageStart) {
        // The page size comes from CommonConstants; each page request sends offset and size as
        // strings.
        fetchTodayCallList(pageStart, CommonConstants.COMMON_PAGE_NUMBER);
    }

    /**
     * 请求当日来电数据
     */
    private void fetchTodayCallList(String pageStart, String pageNumber) {
        GetTodayCallRequest req = new GetTodayCallRequest();
        // The request carries the cached user id, the current search number (empty when not
        // searching), the offset and the page size.
        req.id = UserDataCacheManager.getInstance().getUserId();
        req.mobile = searchMobile;
        req.pageStart = pageStart;
        req.pageNumber = pageNumber;
        phoneRecordPresenter.getTodayCall(req);
    }

    /**
     * 请求累计来电数据
     */
    private void fetchTotalCallList(String pageStart) {
        fetchTotalCallList(pageStart, CommonConstants.COMMON_PAGE_NUMBER);
    }

    /**
     * 请求累计来电数据
     */
    private void fetchTotalCallList(String pageStart, String pageNumber) {
        GetCumulativeCallRequest req = new GetCumulativeCallRequest();
        req.id = UserDataCacheManager.getInstance().getUserId();
        req.mobile = searchMobile;
        req.pageStart = pageStart;
        req.pageNumber = pageNumber;
        phoneRecordPresenter.getCumulativeCall(req);
    }

    /**
     * 重置RecyclerView为空列表
     */
    private void resetRecyclerView() {
        // Only the adapter is swapped for one with no data; the kept list stays, so a later
        // load-more still counts from its size.
        switch (listType) {
            case TYPE_TODAY_CALL_RECORD:
                todayCallRecordListAdapter = null;
                todayCallRecordListAdapter = new TodayCallRecordListAdapter(getActivity(), null);
                emptyRecyclerView.setAdapter(todayCallRecordListAdapter);
                break;
            case TYPE_TOTAL_CALL_RECORD:
                totalCallRecordListAdapter = null;
                totalCallRecordListAdapter = new TotalCallRecordListAdapter(getActivity(), null);
                emptyRecyclerView.setAdapter(totalCallRecordListAdapter);
                break;
        }
    }

    @Override
    public void onFetchTodayCallList(TodayCallListModel data) {
        // A null answer only dismisses the dialog, leaving the refresh and load-more indicators
        // and isLoadingMore as they were.
        if (data != null) {
            List<Customer> resultList = data.customerList;
            //判断是否是加载更多
            if (isLoadingMore) {
                // A list made here is new, so the adapter (e.g. the empty one a failed first page
                // left) is made again for it below.
                if (todayCallList == null) {
                    todayCallList = new ArrayList<>();
                    todayCallRecordListAdapter = null;
                }

                // An empty page leaves the list and adapter untouched: asking from "20" and
                // getting 0 rows just finishes the load-more, and a list made just above stays
                // without an adapter.
                if (resultList != null && resultList.size() > 0) {
                    todayCallList.addAll(resultList);
                    if (todayCallRecordListAdapter != null) {
                        todayCallRecordListAdapter.notifyDataSetChanged();
                    } else {
                        todayCallRecordListAdapter = new TodayCallRecordListAdapter(getActivity(), todayCallList);
                        emptyRecyclerView.setAdapter(todayCallRecordListAdapter);
                    }
                }

                phoneRecordRefreshLayout.finishLoadmore();
                isLoadingMore = false;
            } else {
                // A first page or refresh answer always builds a new list and a new adapter, even
                // with no rows, so the empty view can show.
                if (todayCallList == null) {
                    //重置adapter
                    todayCallRecordListAdapter = null;
                }
                //首次加载
                todayCallList = new ArrayList<>();
                if (resultList != null) {
                    todayCallList.addAll(resultList);
                }
                todayCallRecordListAdapter = new TodayCallRecordListAdapter(getActivity(), todayCallList);
                emptyRecyclerView.setAdapter(todayCallRecordListAdapter);
                phoneRecordRefreshLayout.finishRefresh();
            }

            // The listener is set again on every answer because either branch may have replaced
            // the adapter; this adapter gets only the dial listener.
            if (todayCallRecordListAdapter != null) {
                todayCallRecordListAdapter.setOnClickDialListener(this);
            }
        }

        // Reached for null and non-null data alike, so the loading dialog never outlives the
        // answer.
        progressDialogHelper.dimissProgressDialog();
    }

    @Override
    public void onFetchTodayCallListFailed(String errMsg) {
        // Both indicators are finished, whichever gesture started the failed request.
        phoneRecordRefreshLayout.finishLoadmore();
        phoneRecordRefreshLayout.finishRefresh();

        // A failed first page or refresh shows an empty list; a failed load-more keeps the rows
        // already shown and only clears the flag.
        if (!isLoadingMore) {
            resetRecyclerView();
        } else {
            isLoadingMore = false;
        }

        if (!TextUtils.isEmpty(errMsg)) {
            ToastUtil.show(errMsg);
        }

        progressDialogHelper.dimissProgressDialog();
    }

    @Override
    public void onFetchCumulativeCall(CumulativeCallListModel data) {
        if (data != null) {
            List<Customer> resultList = data.totalCallList;
            //判断是否是加载更多
            if (isLoadingMore) {
                if (totalCallList == null) {
                    totalCallList = new ArrayList<>();
                    totalCallRecordListAdapter = null;
                }

                if (resultList != null && resultList.size() > 0) {
                    totalCallList.addAll(resultList);
                    if (totalCallRecordListAdapter != null) {
                        totalCallRecordListAdapter.notifyDataSetChanged();
                    } else {
                        totalCallRecordListAdapter = new TotalCallRecordListAdapter(getActivity(), totalCallList);
                        emptyRecyclerView.setAdapter(totalCallRecordListAdapter);
                    }
                }

                phoneRecordRefreshLayout.finishLoadmore();
                isLoadingMore = false;
            } else {
                if (totalCallList == null) {
                    //重置adapter
                    totalCallRecordListAdapter = null;
                }

                totalCallList = new ArrayList<>();
                if (resultList != null) {
                    totalCallList.addAll(resultList);
                }
                totalCallRecordListAdapter = new TotalCallRecordListAdapter(getActivity(), totalCallList);
                emptyRecyclerView.setAdapter(totalCallRecordListAdapter);
                phoneRecordRefreshLayout.finishRefresh();
            }

            if (totalCallRecordListAdapter != null) {
                totalCallRecordListAdapter.setOnClickDialListener(this);
                totalCallRecordListAdapter.setOnItemClickListener(this);
            }
        }

        progressDialogHelper.dimissProgressDialog();
    }

    @Override
    public void onFetchCumulativeCallFailed(String errMsg) {
        phoneRecordRefreshLayout.finishLoadmore();
        phoneRecordRefreshLayout.finishRefresh();

        if (!isLoadingMore) {
            resetRecyclerView();
        } else {
            isLoadingMore = false;
        }

        if (!TextUtils.isEmpty(errMsg)) {
            ToastUtil.show(errMsg);
        }

        progressDialogHelper.dimissProgressDialog();
    }

    @Override
    public void onCallFromAPPResult(String errMsg) {
        if (!TextUtils.isEmpty(errMsg)) {
            ToastUtil.show(errMsg);
        }

        progressDialogHelper.dimissProgressDialog();
    }

    @Override
    public void onClickDial(int position, Customer customer) {
        // The dialog shown after the request is closed by onCallFromAPPResult, or by onStop if the
        // fragment stops first.
        phoneRecordPresenter.handleDialAction(position, customer);
        progressDialogHelper.showProgressDialog("请求拨打电话中");
    }

    @Override
    public void onStop() {
        super.onStop();
        // The helper is null if onCreateView never ran, hence the checks here and in onDestroy.
        if (progressDialogHelper != null) {
            progressDialogHelper.dimissProgressDialog();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (progressDialogHelper != null) {
            progressDialogHelper.onDestroy();
        }
        // Any exception from unregistering is printed and ignored so the rest of teardown is not
        // interrupted.
        try {
            RxBus.get().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * INVISIBLE keeps the list's layout space, unlike GONE; the view must already be created,
     * since emptyRecyclerView is set in initRefreshLayout.
     */
    public void setVisibility(boolean visibility) {
        if (visibility) {
            emptyRecyclerView.setVisibility(View.VISIBLE);
        } else {
            emptyRecyclerView.setVisibility(View.INVISIBLE);
        }
    }

    @Subscribe(
            tags = {
                    @Tag(Constant.TAG_CALLOUT_SUCCESS)
            },
            thread = EventThread.MAIN_THREAD
    )
    public void onCalloutSuccess(String from) {
        isLoadingMore = false;
        switch (listType) {
            case TYPE_TODAY_CALL_RECORD:
                fetchTodayCallList("0");
                break;
            case TYPE_TOTAL_CALL_RECORD:
                fetchTotalCallList("0");
                break;
        }
    }

    @Override
    public void onItemClick(int position, Customer data) {
        Intent intent = new Intent(getActivity(), CustomerInfoActivity.class);
        intent.putExtra("mobile", data.mobile);
        intent.putExtra("customerId", data.uuid);
        intent.putExtra("isAppUnlock",data.isAppUnlock);
        intent.putExtra("requestCode", "1");
        intent.putExtra("boroughId", data.projectId);
        startActivity(intent);
    }

}
