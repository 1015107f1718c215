/*
 * Shows the signed-in user's customers as a paged list, loaded through a presenter that reports
 * back to this fragment both as its list view and as its call-result view. onCreateView restores
 * the search keyword, registers with the event bus, shows a progress dialog and asks for page 1.
 * Pull-to-refresh, becoming visible again, fetchData and two bus events also reload page 1, while
 * load-more asks for the stored next page. A page-1 result replaces the list and its adapter, and
 * later pages are appended to the same list. Tapping a row opens the customer detail screen, and
 * the adapter's call button asks the presenter to dial that customer.
 */
package cn.galvibex.hec.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import cn.galvibex.hec.adapter.MyCustomerListAdapter;
import cn.galvibex.hec.common.Constant;
import cn.galvibex.hec.constant.CommonConstants;
import cn.galvibex.hec.contract.GetMyCustomerListContract;
import cn.galvibex.hec.data.cache.UserDataCacheManager;
import cn.galvibex.hec.data.request.GetMyCustomerListRequest;
import cn.galvibex.hec.model.MyCustomerListModel;
import cn.galvibex.hec.model.entity.Customer;
import cn.galvibex.hec.model.entity.CustomerListItem;
import cn.galvibex.hec.presenter.GetMyCustomerListPresenter;
import cn.galvibex.hec.util.ProgressDialogHelper;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class MyCustomerFragment extends AbstractTitleFragment implements GetMyCustomerListContract.View,
        GetMyCustomerListContract.CallFromAPPView, AdapterView.OnItemClickListener, MyCustomerListAdapter.Callback {

    private static final String TAG = "MyCustomerFragment";
    private View view;

    private ListView lvMyCustomerList;
    private GetMyCustomerListPresenter mGetMyCustomerListPresenter;
    private View emptyView;
    private TextView mTextView;
    /**
     * Rows behind the adapter, which holds this same list object; it is replaced on a page-1
     * result and appended to on later pages, and it is indexed by row position on tap and by the
     * view tag in click.
     */
    private List<CustomerListItem> datas;
    private MyCustomerListAdapter adapter;
    /**
     * Set when a load-more starts and cleared when a later page arrives, on failure, or before a
     * bus-triggered reload.
     */
    private boolean isLoadingMore = false;
    /**
     * Next page for load-more; a result with hasNext sets it to the returned page plus one, so a
     * result for page 2 sets 3, and without hasNext it keeps its last value.
     */
    private int page = 1;
    /**
     * Copied from each successful result; while false, load-more only closes its indicator and
     * sends nothing.
     */
    private boolean hasNext = true;
    private ProgressDialogHelper progressDialogHelper;

    /**
     * Sent as the request keyword; it stays null when the no-argument constructor is used and no
     * arguments are set.
     */
    private String searchMobile;

    RefreshLayout refreshLayout;

    public MyCustomerFragment() {
    }

    /**
     * The keyword given here is sent as the request keyword on every load. It is kept in the
     * arguments too, so a fragment the system recreates gets it back in onCreateView.
     */
    @SuppressLint("ValidFragment")
    public MyCustomerFragment(String searchMobile) {
        this.searchMobile = searchMobile;
        Bundle args = new Bundle();
        args.putString("searchMobile", searchMobile);
        setArguments(args);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The arguments take precedence over the field, and fetchData writes its new keyword into
        // them, so the latest keyword survives a rebuilt view.
        if (getArguments() != null) {
            searchMobile = getArguments().getString("searchMobile");
        }
        // Paired with the unregister in onDestroy; the two @Subscribe methods below are delivered
        // only while registered.
        RxBus.get().register(this);

        view = inflater.inflate(R.layout.fragment_my_customer, container, false);

        mTextView = (TextView) view.findViewById(R.id.tv_fragment_customer_record);
        mTextView.setText(getResources().getText(R.string.str_customer_list_tv_no_data));

        lvMyCustomerList = (ListView) view.findViewById(R.id.lv_my_customer_list);
        emptyView = view.findViewById(R.id.include_fragment_customer_list_empty);
        // initListener needs the ListView found just above, and initPresenter must run before the
        // first request because sendGetMyCustomerListRequest calls the presenter.
        initListener();
        initPresenter();
        progressDialogHelper = new ProgressDialogHelper();
        progressDialogHelper.bind(getActivity());
        progressDialogHelper.showProgressDialog(getString(R.string.tips_loading_data));
        sendGetMyCustomerListRequest(1);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout_my_customer);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Closes the refresh indicator after a fixed 2000 ms delay, independent of when
                // the reload answers.
                refreshlayout.finishRefresh(2000);
                sendGetMyCustomerListRequest(1);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadmore(2000);
                isLoadingMore = true;
                // The indicator still closes after the delay when there is no next page; no
                // request is sent in that case.
                if(hasNext){
                    sendGetMyCustomerListRequest(page);
                }
            }
        });
        return view;
    }

    public void initPresenter() {
        mGetMyCustomerListPresenter = new GetMyCustomerListPresenter(getActivity());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            sendGetMyCustomerListRequest(1);
        }
    }

    /**
     * Builds one request from the current keyword, the given page, the shared page size and the
     * cached user id. The presenter's view callbacks are set again on every call, after the
     * request is handed over.
     */
    public void sendGetMyCustomerListRequest(int page) {
        final GetMyCustomerListRequest request = new GetMyCustomerListRequest();
        request.setKeyword(searchMobile);
        request.setPage(page);
        request.setPageNumber(CommonConstants.COMMON_PAGE_NUMBER);
        request.setId(UserDataCacheManager.getInstance().getUserId());
        mGetMyCustomerListPresenter.getMyCustomerList(request);
        mGetMyCustomerListPresenter.setViewImpl(this);
        mGetMyCustomerListPresenter.setCallViewImpl(this);
    }

    /**
     * Stores the keyword in both the field and the arguments, so a recreated view keeps it, then
     * reloads from page 1.
     */
    public void fetchData(String searchMobile) {
        this.searchMobile = searchMobile;
        if (getArguments() != null) {
            getArguments().putString("searchMobile", searchMobile);
        }
        sendGetMyCustomerListRequest(1);
    }

    public void initListener() {
        lvMyCustomerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View view, int position, long arg3) {
                // position indexes datas directly, which matches the adapter rows only because the
                // adapter was built on this same list.
                CustomerListItem item = datas.get(position);
                Intent intent = new Intent(getActivity(), CustomerInfoActivity.class);
                intent.putExtra("mobile", item.getMobile());
                intent.putExtra("customerId", item.getCustomerId());
                intent.putExtra("isAppUnlock", item.getIsAppUnlock());
                intent.putExtra("requestCode", "1");
                intent.putExtra("boroughId", item.getBoroughId());
                startActivity(intent);
            }
        });
    }

    /**
     * Left empty; the ListView uses the anonymous listener from initListener instead.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onGetMyCustomerListSuccess(MyCustomerListModel model) {

        progressDialogHelper.dimissProgressDialog();
        // hasNext and the next page are taken from the result before its list is examined.
        hasNext=model.hasNext;
        if(hasNext){
            page=model.page+1;
        }
        if(model!=null&&model.getList()!=null){
            // Later pages are appended. An empty page, or a missing adapter because page 1 was
            // empty, adds nothing.
            if (model.page != 1) {
                List<CustomerListItem> list = model.getList();
                if (list.size() != 0 && adapter != null) {
                    datas.addAll(list);
                    adapter.notifyDataSetChanged();
                }
                isLoadingMore = false;
            } else {
                // The old list is emptied first; the previous adapter still holds it. The returned
                // list then becomes datas, and a new adapter is built on it.
                if (datas != null) {
                    datas.clear();
                }
                datas = model.getList();
                // An empty first page creates no adapter, so the old adapter stays on its
                // now-cleared list, and the refresh layout is swapped for the empty view.
                if (datas.size() != 0) {
                    adapter = new MyCustomerListAdapter(getActivity(), datas,this);
                    lvMyCustomerList.setAdapter(adapter);
                    refreshLayout.getLayout().setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                } else {
                    refreshLayout.getLayout().setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onGetMyCustomerListFailed(String message) {
        // The "" + message concatenation turns a null message into the text "null" instead of
        // failing.
        Toast.makeText(getActivity().getApplicationContext(), "" + message, Toast.LENGTH_SHORT).show();
        progressDialogHelper.dimissProgressDialog();
        // page and hasNext are left unchanged, so the next load-more asks for the same page again.
        isLoadingMore = false;
    }

    @Override
    public void click(View v) {
        Customer customer = new Customer();
        // The clicked view's tag holds the row position as an Integer; each field below is read
        // from that same row.
        customer.mobile = datas.get((int) v.getTag()).getMobile();
        customer.uuid = datas.get((int) v.getTag()).getCustomerId();
        customer.appCalloutWay = datas.get((int) v.getTag()).getAppCalloutWay();
        customer.projectId = datas.get((int) v.getTag()).getBoroughId();
        mGetMyCustomerListPresenter.handleDialAction(customer);
        // The dialog stays up until onCallFromAPPResult or onStop dismisses it.
        progressDialogHelper.showProgressDialog("请求拨打电话中");

    }

    @Override
    public void onCallFromAPPResult(String data) {
        progressDialogHelper.dimissProgressDialog();
        // A null or empty result only dismisses the dialog without a toast.
        if (!TextUtils.isEmpty(data)) {
            ToastUtil.show(data);
        }


    }

    @Override
    public void onStop() {
        super.onStop();
        // The helper is created only in onCreateView, so it can still be null here.
        if (progressDialogHelper != null) {
            progressDialogHelper.dimissProgressDialog();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Any exception from unregistering is printed and swallowed, so onDestroy still completes.
        try {
            RxBus.get().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * INVISIBLE hides the list but keeps its layout space, unlike GONE.
     */
    public void setVisibility(boolean visibility) {
        if (visibility) {
            lvMyCustomerList.setVisibility(View.VISIBLE);
        } else {
            lvMyCustomerList.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Runs on the main thread and reloads page 1, clearing the load-more flag first.
     */
    @Subscribe(tags = {
            @Tag(Constant.RXBUS_TAG_GET_CUSTOMER_SUCCESSFUL)},
            thread = EventThread.MAIN_THREAD)
    public void onGetCustomerSuccessful(String result) {
        isLoadingMore = false;
        sendGetMyCustomerListRequest(1);
    }

    /**
     * Same reload as above, triggered instead by the callout-success tag.
     */
    @Subscribe(tags = { @Tag(Constant.TAG_CALLOUT_SUCCESS) },
            thread = EventThread.MAIN_THREAD)
    public void onCalloutSuccess(String result) {
        isLoadingMore = false;
        sendGetMyCustomerListRequest(1);
    }


    @Override
    public String getTitle() {
        return "我的客户";
    }
}
