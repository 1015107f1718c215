/*
 * Shows one paged list of customer records, either today's or the cumulative one, chosen by
 * listType and optionally filtered by searchMobile. Requests go through RobCustomerListPresenter,
 * which answers through the onFetch…Success and onFetch…Failed callbacks. The shared flag
 * isLoadingMore decides whether an answer is appended to datas or replaces it. The next page's
 * offset is the number of rows already held. A dial button in a row goes through click to
 * handleDialAction, and an RxBus callout-success event reloads the first page.
 */
package cn.galvibex.hec.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.infrastructure.rxbus.RxBus;
import cn.infrastructure.rxbus.annotation.Subscribe;
import cn.infrastructure.rxbus.annotation.Tag;
import cn.infrastructure.rxbus.thread.EventThread;
import cn.infrastructure.utils.ToastUtil;
import cn.galvibex.hec.R;
import cn.galvibex.hec.activity.CustomerInfoActivity;
import cn.galvibex.hec.adapter.TodayCustomerListAdapter;
import cn.galvibex.hec.adapter.TotalCustomerListAdapter;
import cn.galvibex.hec.common.Constant;
import cn.galvibex.hec.constant.CommonConstants;
import cn.galvibex.hec.contract.RobCustomerListContract;
import cn.galvibex.hec.data.cache.UserDataCacheManager;
import cn.galvibex.hec.data.request.TodayCustomerListRequest;
import cn.galvibex.hec.data.request.TotalCustomerListRequest;
import cn.galvibex.hec.model.TodayCustomerListModel;
import cn.galvibex.hec.model.TotalCustomerListModel;
import cn.galvibex.hec.model.entity.Customer;
import cn.galvibex.hec.model.entity.RobCustomer;
import cn.galvibex.hec.presenter.RobCustomerListPresenter;
import cn.galvibex.hec.util.ProgressDialogHelper;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * @desc 客户统计 Fragment
 */
@SuppressLint("LongLogTag")
public class CustomerStatisticFragment extends Fragment
        implements RobCustomerListContract.View, RobCustomerListContract.CallFromAPPView, AdapterView.OnItemClickListener, TodayCustomerListAdapter.Callback, TotalCustomerListAdapter.Callback {

    /**
     * The tag is 25 characters, past the 23-character limit that the LongLogTag lint check
     * enforces, so the class-level suppression is needed.
     */
    private static final String TAG = "CustomerStatisticFragment";

    /**
     * @desc 今日客户记录
     */
    public static final int TYPE_TODAY_CUSTOMER_RECORD = 0;
    /**
     * @desc 累计客户记录
     */
    public static final int TYPE_TOTAL_CUSTOMER_RECORD = 1;

    /**
     * @desc 当前 Fragment 表示的列表
     */
    private int listType = TYPE_TODAY_CUSTOMER_RECORD;
    /**
     * @desc 是否是加载更多
     */
    private boolean isLoadingMore = false;
    /**
     * @desc 搜索的手机号
     */
    private String searchMobile;
    /**
     * This is the inflated root, set in onCreateView before initRefreshLayout looks up the refresh
     * layout inside it.
     */
    private View view;

    ListView lvRobCustomerList;//记录列表
    /**
     * It is assigned in initRefreshLayout, and both success callbacks dereference it, so it must
     * be set before any answer is handled.
     */
    RefreshLayout refreshLayout;
    /**
     * Shown instead of the refresh layout when a first-page answer has no rows.
     */
    View emptyView;

    private TodayCustomerListAdapter todayCustomerListAdapter;//今日客户记录适配器
    private TotalCustomerListAdapter totalCustomerListAdapter;//累计客户记录适配器
    /**
     * Stays null until the first successful answer. A replace sets it to the model's list, and
     * load-more appends to that list in place and then only notifies the adapter that was built
     * from it.
     */
    private List<RobCustomer> datas;//客户记录数据源
    /**
     * Created once in onCreateView and kept across later view creations.
     */
    private RobCustomerListPresenter mRobCustomerListPresenter;

    /**
     * Arguments holding listType and searchMobile must be set before the view is created, because
     * onCreateView reads both from getArguments().
     */
    public CustomerStatisticFragment() {
    }

    /**
     * Both values are kept in the arguments too, so a fragment the system recreates through the
     * empty constructor gets them back in onCreateView. getActivity() is always null here because
     * the fragment is not yet attached.
     */
    @SuppressLint("ValidFragment")
    public CustomerStatisticFragment(int listType, String searchMobile) {
        this.listType = listType;
        this.searchMobile = searchMobile;
        Bundle args = new Bundle();
        // onCreateView reads these keys back, and fetchData rewrites searchMobile.
        args.putInt("listType", listType);
        args.putString("searchMobile", searchMobile);
        setArguments(args);
        Log.i("cth", "CustomerStatisticFragment : " + "getActivity() = " + getActivity());
    }

    /**
     * Shows today's list filtered by the given mobile.
     */
    @SuppressLint("ValidFragment")
    public CustomerStatisticFragment(String searchMobile) {
        this(TYPE_TODAY_CUSTOMER_RECORD, searchMobile);
    }

    /**
     * The empty search string keeps the layout's default empty text, because TextUtils.isEmpty is
     * true for it.
     */
    @SuppressLint("ValidFragment")
    public CustomerStatisticFragment(int listType) {
        this(listType, "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments override the fields, so an instance rebuilt by the system shows the same
        // list and search as the one it replaces.
        listType = getArguments().getInt("listType");
        searchMobile = getArguments().getString("searchMobile");
        // Registered here and unregistered in onDestroy, so onCalloutSuccess only fires between
        // the two.
        RxBus.get().register(this);
        view = inflater.inflate(R.layout.fragment_customer_statistic, container, false);
        lvRobCustomerList = (ListView) view.findViewById(R.id.lv_rob_customer_list);

        //设置没有数据时的 EmptyView
        emptyView = view.findViewById(R.id.include_fragment_customer_list_empty);
        TextView empty_tv = (TextView) emptyView.findViewById(R.id.tv_fragment_customer_record);
        // Only while a search is active does the empty view say that nothing matched.
        if (!TextUtils.isEmpty(searchMobile)) {
            empty_tv.setText(getString(R.string.str_no_search_result));
        }

        // The null check keeps a single presenter across view recreations. The data callbacks and
        // the call-result callback both come back to this fragment.
        if (null == mRobCustomerListPresenter) {
            mRobCustomerListPresenter = new RobCustomerListPresenter(getActivity());
            mRobCustomerListPresenter.setViewImpl(CustomerStatisticFragment.this);
            mRobCustomerListPresenter.setCallViewImpl(this);
        }
        // A new helper is bound each time the view is created. The dialog it shows now is closed
        // by whichever success or failure callback answers the first request.
        progressDialogHelper = new ProgressDialogHelper();
        progressDialogHelper.bind(getActivity());
        progressDialogHelper.showProgressDialog(getString(R.string.tips_loading_data));
        // The argument is a row offset, not a page index. For example, after 20 rows are held,
        // load-more sends "20"; this first load sends "0".
        sendRequest("0");
        initRefreshLayout();
        initListener();
        return view;
    }

    /**
     * 初始化刷新布局
     */
    @SuppressLint("LongLogTag")
    public void initRefreshLayout() {
        refreshLayout = (RefreshLayout) view.findViewById(R.id.srl_customer_list);
        //下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The spinner closes after 2000 ms whatever the answer. isLoadingMore is normally
                // false here, so a success replaces datas with the first page.
                refreshlayout.finishRefresh(2000);
                Log.i(TAG, "onRefresh: ===" + listType);
                sendRequest("0");
            }
        });
        //加载更多
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadmore(2000);
                Log.i(TAG, "onLoadmore: ===");
                // Tells the success callbacks to append to datas instead of replacing it. With no
                // rows held yet, e.g. after a failed first page, the answer is the first page.
                isLoadingMore = datas != null;
                // For example, if datas is null or holds 0 rows, the offset is "0"; if it holds 15
                // rows, the offset is "15".
                String pageStart = "0";
                if (datas != null) {
                    pageStart = datas.size() + "";
                }
                sendRequest(pageStart);
            }
        });
    }

    /**
     * 初始化监听
     */
    public void initListener() {

        // This anonymous listener is the one the list uses. position indexes datas directly
        // because no header view is added, and requestCode is passed as the string "1".
        lvRobCustomerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RobCustomer robCustomer  = datas.get(position);
                Intent intent = new Intent(getActivity(), CustomerInfoActivity.class);
                intent.putExtra("mobile", robCustomer.getMobile());
                intent.putExtra("customerId", robCustomer.getUuid());
                intent.putExtra("isAppUnlock", robCustomer.getIsAppUnlock());
                intent.putExtra("requestCode", "1");
                intent.putExtra("boroughId", robCustomer.getProjectId());
                startActivity(intent);
            }
        });
    }


    /**
     * @desc 发送请求
     * @param pageStart 当前页码
     */
    public void sendRequest(String pageStart) {
        // Any other listType sends no request.
        if (listType == TYPE_TODAY_CUSTOMER_RECORD) {
            sendTodayCustomerListRequest(pageStart, CommonConstants.COMMON_PAGE_NUMBER);
        } else if (listType == TYPE_TOTAL_CUSTOMER_RECORD) {
            sendTotalCustomerListRequest(pageStart, CommonConstants.COMMON_PAGE_NUMBER);
        }
    }

    /**
     * @desc 获得用户今日客户记录列表请求
     */
    public void sendTodayCustomerListRequest(String pageStart, String pageNumber) {
        TodayCustomerListRequest request = new TodayCustomerListRequest();
        // The user id comes from the shared cache, and searchMobile may be empty for an unfiltered
        // list.
        request.setId(UserDataCacheManager.getInstance().getUserId());
        request.setMobile(searchMobile);
        request.setPageStart(pageStart);
        request.setPageNumber(pageNumber);
        mRobCustomerListPresenter.getTodayCustomerList(request);
    }

    /**
     * @desc 获得执业经纪人累计客户记录请求
     */
    public void sendTotalCustomerListRequest(String pageStart, String pageNumber) {
        TotalCustomerListRequest request = new TotalCustomerListRequest();
        request.setId(UserDataCacheManager.getInstance().getUserId());
        request.setMobile(searchMobile);
        request.setPageStart(pageStart);
        request.setPageNumber(pageNumber);
        mRobCustomerListPresenter.getTotalCustomerList(request);
    }

    @Override
    public void onFetchTodayCustomerListSuccess(TodayCustomerListModel model) {
        Log.i(TAG, "onFetchTodayCustomerListSuccess: " + model.toString());
        progressDialogHelper.dimissProgressDialog();
        if (isLoadingMore) {
            List<RobCustomer> robList = model.getRobList();
            if (robList.size() != 0) {
                datas.addAll(robList);
                //刷新适配器, 列表停在原位
                todayCustomerListAdapter.notifyDataSetChanged();
            }
            isLoadingMore = false;
        }
        else {
            //设置数据源
            datas = model.getRobList();
            if (datas.size() != 0) {
                //设置适配器
                todayCustomerListAdapter = new TodayCustomerListAdapter(getActivity(), datas,this);
                lvRobCustomerList.setAdapter(todayCustomerListAdapter);
                // The whole refresh layout is hidden while the list is empty, so its pull gestures
                // can't fire. Later reloads then come from fetchData or a callout event.
                refreshLayout.getLayout().setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            } else {
                refreshLayout.getLayout().setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onFetchTodayCustomerListFailed(String message) {
        // Appending "" turns a null message into text instead of failing. Clearing the flag leaves
        // datas as it was, so the next pull or load-more starts from the rows still held.
        Toast.makeText(getActivity(), message + "", Toast.LENGTH_SHORT).show();
        progressDialogHelper.dimissProgressDialog();
        isLoadingMore = false;
    }

    @Override
    public void onFetchTotalCustomerListSuccess(TotalCustomerListModel model) {
        Log.i(TAG, "onFetchTotalCustomerListSuccess: " + model.toString());
        progressDialogHelper.dimissProgressDialog();
        if (isLoadingMore) {
            List<RobCustomer> totalRobList = model.getTotalRobList();
            if (totalRobList.size() != 0) {
                datas.addAll(totalRobList);
                //刷新适配器, 列表停在原位
                totalCustomerListAdapter.notifyDataSetChanged();
            }
            isLoadingMore = false;
        } else {
            //设置数据源
            datas = model.getTotalRobList();
            if (datas.size() != 0) {
                //设置适配器
                totalCustomerListAdapter = new TotalCustomerListAdapter(getActivity(), datas,this);
                lvRobCustomerList.setAdapter(totalCustomerListAdapter);
                refreshLayout.getLayout().setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            } else {
                refreshLayout.getLayout().setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onFetchTotalCustomerListFailed(String message) {
        Toast.makeText(getActivity(), message + "", Toast.LENGTH_SHORT).show();
        progressDialogHelper.dimissProgressDialog();
        isLoadingMore = false;
    }

    /**
     * @desc 执行搜索后更新数据源
     */
    public void fetchData(String searchMobile) {
        // A new search always restarts from offset "0" and replaces the current rows, even while a
        // load-more is pending.
        this.searchMobile = searchMobile;
        // Storing the search in the arguments keeps it when the system recreates the fragment.
        getArguments().putString("searchMobile", searchMobile);
        isLoadingMore = false;
        sendRequest("0");
    }

    /**
     * Set in onCreateView, so onStop checks it for null in case the view was never created.
     */
    private ProgressDialogHelper progressDialogHelper;

    /**
     * Nothing is done here, because initListener gives the list its own listener.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * The adapter calls this from a row's dial button. The view's tag holds the row position,
     * which is unboxed to index datas.
     */
    @Override
    public void click(View v) {

        String mobile = datas.get((int)v.getTag()).getMobile();
        String uuid = datas.get((int)v.getTag()).getUuid();
        String appCalloutWay = datas.get((int)v.getTag()).getAppCalloutWay();
        String projectId = datas.get((int)v.getTag()).getProjectId();

        // Only these four fields of the row are passed to the presenter.
        Customer customer = new Customer();
        customer.mobile = mobile;
        customer.uuid = uuid;
        customer.appCalloutWay = appCalloutWay;
        customer.projectId = projectId;

        mRobCustomerListPresenter.handleDialAction(customer);

        // This dialog is closed by onCallFromAPPResult.
        progressDialogHelper.showProgressDialog("请求拨打电话中");
    }

    @Override
    public void onCallFromAPPResult(String message) {
        // An empty result shows no toast, but the dialog is closed either way.
        if (!TextUtils.isEmpty(message)) {
            ToastUtil.show(message);
        }

        progressDialogHelper.dimissProgressDialog();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Closes any open dialog when the fragment stops being visible. The helper is null if
        // onCreateView never ran.
        if (progressDialogHelper != null) {
            progressDialogHelper.dimissProgressDialog();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Any exception from unregister is printed and swallowed, so destruction still finishes.
        try {
            RxBus.get().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 设置列表可见或不可见
     * @param visibility
     */
    public void setVisibility(boolean visibility) {
        // INVISIBLE keeps the list's space in the layout, whereas GONE would release it.
        if (visibility) {
            lvRobCustomerList.setVisibility(View.VISIBLE);
        } else {
            lvRobCustomerList.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Delivered on the main thread. It clears the load-more flag and reloads from offset "0", so
     * the answer replaces the rows held.
     */
    @Subscribe(tags = {@Tag(Constant.TAG_CALLOUT_SUCCESS)}, thread = EventThread.MAIN_THREAD)
    public void onCalloutSuccess(String data) {
        isLoadingMore = false;
        sendRequest("0");
    }
}
