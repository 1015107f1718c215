/*
 * Shows one customer's details and call history. Ids from the launching intent are sent to
 * GetCstDetailPresenter on every resume, and the presenter answers through onGetCustDetailSuccess,
 * which fills the labels and the grouped call list, or onGetCustDetailFailed, which shows the
 * error. Call records appear under one header per day, with times on a 12-hour clock. The call
 * icon asks the presenter to dial and shows a progress dialog until onCallFromAPPResult arrives;
 * the edit text opens CustomerInfoEditActivity seeded with the values currently shown.
 */
package cn.galvibex.hec.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.infrastructure.utils.ToastUtil;
import cn.galvibex.hec.R;
import cn.galvibex.hec.contract.GetCustDetailContract;
import cn.galvibex.hec.data.cache.UserDataCacheManager;
import cn.galvibex.hec.data.request.GetCustDetailRequest;
import cn.galvibex.hec.model.CstDetailModel;
import cn.galvibex.hec.model.entity.Customer;
import cn.galvibex.hec.model.entity.TalkItem;
import cn.galvibex.hec.presenter.GetCstDetailPresenter;
import cn.galvibex.hec.util.ProgressDialogHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the view side of GetCustDetailContract; the presenter reports results through the
 * overridden callbacks below.
 */
public class CustomerInfoActivity extends BaseActivity implements GetCustDetailContract.View {

    private static final String TAG = "CustomerInfoActivity";
    /**
     * Created in onCreate and used for both the detail request and dial actions.
     */
    private GetCstDetailPresenter mGetCstDetailPresenter;
    /**
     * Read from the launching intent; each may be null if that extra was not supplied.
     */
    private String customerId;
    private String mobile;
    private String isAppUnlock;
    /**
     * Passed through unchanged to the detail request.
     */
    private String requestCode;
    /**
     * Bound in onCreate; it is shown while loading or dialing and dismissed by each presenter
     * callback.
     */
    private ProgressDialogHelper progressDialogHelper;
    private String projectId;

    @BindView(R.id.common_tv_titlebar_title) TextView tvTitle;
    @BindView(R.id.common_btn_titlebar_left) Button btnTitlebarLeft;
    @BindView(R.id.common_iv_titlebar_left) ImageView ivTitlebarLeft;


    @BindView(R.id.tv_customer_info_edit) TextView tvCustomerInfoEdit;
    @BindView(R.id.tv_customer_info_csttime) TextView tvCstTime;
    @BindView(R.id.tv_customer_info_custname) TextView tvCustName;
    @BindView(R.id.tv_customer_info_phone) TextView tvCustomerInfoPhone;
    @BindView(R.id.iv_customer_info_call) ImageView ivCustomerInfoCall;
    @BindView(R.id.tv_customer_info_project_name) TextView tvProjectName;
    @BindView(R.id.tv_customer_info_channel) TextView tvChannel;
    @BindView(R.id.tv_customer_info_visittime) TextView tvVisitTime;
    @BindView(R.id.tv_customer_info_housetype) TextView tvHouseType;
    @BindView(R.id.ll_custom_info_tel_record) LinearLayout llTelRecord;

    //呼出方式
    private String appCalloutWay = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(R.color.color_app_orange);
        setContentView(R.layout.activity_customer_info);
        ButterKnife.bind(this);

        tvTitle.setText("客户详情");
        ivTitlebarLeft.setVisibility(View.VISIBLE);
        // Both the back icon and the back button are shown, and either one finishes the screen.
        btnTitlebarLeft.setVisibility(View.VISIBLE);

        mGetCstDetailPresenter = new GetCstDetailPresenter(this);
        if (getIntent() != null) {
            Intent intent = getIntent();
            customerId = intent.getStringExtra("customerId");
            mobile = intent.getStringExtra("mobile");
            isAppUnlock = intent.getStringExtra("isAppUnlock");
            requestCode = intent.getStringExtra("requestCode");
            // The boroughId extra is what the dial action later sends as the customer's projectId.
            projectId = intent.getStringExtra("boroughId");
        }

        progressDialogHelper = new ProgressDialogHelper();
        progressDialogHelper.bind(this);
        // Shown once here; the request made in onResume right after creation dismisses it on
        // success or failure, and later resumes refetch without showing it again.
        progressDialogHelper.showProgressDialog(getString(R.string.tips_loading_data));
    }

    @OnClick({R.id.common_iv_titlebar_left, R.id.common_btn_titlebar_right, R.id.common_btn_titlebar_left,
            R.id.tv_customer_info_edit, R.id.iv_customer_info_call})
    public void onClick(View view) {

        Customer customer;
        switch (view.getId()) {
            case R.id.common_iv_titlebar_left:
            case R.id.common_btn_titlebar_left://头部工具栏左侧按钮
                finish();
                break;
            case R.id.iv_customer_info_call://电话按钮
                // The Customer is built from the intent values, not from the loaded details, so
                // the call uses the mobile and id the screen was opened with.
                customer = new Customer();
                customer.mobile = mobile;
                customer.uuid = customerId;
                customer.appCalloutWay =appCalloutWay;
                customer.projectId = projectId;
                mGetCstDetailPresenter.handleDialAction(customer);
                // Stays up until onCallFromAPPResult dismisses it.
                progressDialogHelper.showProgressDialog("请求拨打电话中");
                break;
            case R.id.tv_customer_info_edit://跳转到客户编辑界面
                // The edit screen receives the texts currently displayed, so it gets the '客户'
                // placeholder if no name was loaded; username is always sent empty.
                Intent intent = new Intent(CustomerInfoActivity.this, CustomerInfoEditActivity.class);
                intent.putExtra("customerName", tvCustName.getText().toString());
                intent.putExtra("houseType", tvHouseType.getText().toString());
                intent.putExtra("visitTime", tvVisitTime.getText().toString());
                intent.putExtra("username", "");
                intent.putExtra("userId", UserDataCacheManager.getInstance().getUserId());
                intent.putExtra("mobile", mobile);
                intent.putExtra("customerId", customerId);
                startActivity(intent);
                break;
        }
    }

    /**
     * 初始化请求
     */
    public void initRequest() {
        // Combines the logged-in user's id from UserDataCacheManager with the intent's mobile,
        // customer id and request code.
        GetCustDetailRequest getCstDetailRequest = new GetCustDetailRequest();
        getCstDetailRequest.setId(UserDataCacheManager.getInstance().getUserId());
        getCstDetailRequest.setMobile(mobile);
        getCstDetailRequest.setCustomerId(customerId);
        getCstDetailRequest.setRequestCode(requestCode);
        mGetCstDetailPresenter.getCustDetail(getCstDetailRequest);
    }

    /**
     * 获取客户详情成功
     */
    @Override
    public void onGetCustDetailSuccess(CstDetailModel cstDetailModel) {
        progressDialogHelper.dimissProgressDialog();
        // The phone is shown only when the returned mobile has at least 11 characters; otherwise
        // the label keeps its previous text.
        if (cstDetailModel.getCustomer() != null && !TextUtils.isEmpty(cstDetailModel.getCustomer().mobile) && cstDetailModel.getCustomer().mobile.length() >= 11) {
            StringBuilder sb = new StringBuilder(cstDetailModel.getCustomer().mobile);
            tvCustomerInfoPhone.setText(cstDetailModel.getCustomer().mobile);

        }
        if (cstDetailModel.getCustomer() != null && !TextUtils.isEmpty(cstDetailModel.getCustomer().customerName)) {
            // A name that is null, empty or only whitespace is shown as '客户'; otherwise the
            // untrimmed name is used.
            tvCustName.setText((TextUtils.isEmpty(cstDetailModel.getCustomer().customerName.trim())) ? "客户" : cstDetailModel.getCustomer().customerName);
        } else {
            tvCustName.setText("客户");
        }
        // Without a customer object these five labels keep their earlier values.
        if (cstDetailModel.getCustomer() != null) {
            tvHouseType.setText(cstDetailModel.getCustomer().getHouseType());
            tvVisitTime.setText(cstDetailModel.getCustomer().getVisitTime());
            tvChannel.setText(cstDetailModel.getCustomer().getChannel());
            tvCstTime.setText(cstDetailModel.getCustomer().getGettingTime());
            tvProjectName.setText(cstDetailModel.getCustomer().getBoroughName());
        }

        //设置通话记录
        setTelRecord(cstDetailModel.getTelConversations());
    }


    /**
     * 电话记录，按接听日期分组显示
     */
    public void setTelRecord(List<TalkItem> telConversations) {
        // telConversations must not be null. Both branches clear llTelRecord first, so each call
        // rebuilds the list and repeated resumes do not duplicate rows.
        if (telConversations.size() == 0) {
            llTelRecord.removeAllViews();
            TextView textView = new TextView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT
                    , LinearLayout.LayoutParams.MATCH_PARENT);
            // The empty-list message is offset 200 pixels from the top and centred in a full-size
            // TextView.
            params.setMargins(0, 200, 0, 0);
            textView.setLayoutParams(params);
            textView.setGravity(Gravity.CENTER);
            textView.setText("暂无通话记录");
            textView.setTextColor(Color.parseColor("#98a0a6"));
            llTelRecord.addView(textView);
        } else {
            llTelRecord.removeAllViews();
            // LinkedHashMap keeps day keys in the order they are first seen, which fixes the order
            // of the headers.
            Map<String, List<TalkItem>> listMap = new LinkedHashMap<String, List<TalkItem>>();
            for (int i = 0; i < telConversations.size(); i++) {
                // The key is the first 10 characters, the yyyy-MM-dd part of a yyyy-MM-dd HH:mm:ss
                // answer time, so every answer time needs at least 10 characters; three calls on
                // two days give two keys, one holding two items.
                String key = telConversations.get(i).getAnswerTime().substring(0, 10);
                if (listMap.containsKey(key)) {
                    List<TalkItem> telConversationList = listMap.get(key);
                    if (telConversationList == null) {
                        telConversationList = new ArrayList<TalkItem>();
                    }
                    telConversationList.add(telConversations.get(i));
                    listMap.put(key, telConversationList);
                } else {
                    List<TalkItem> telConversationList = new ArrayList<TalkItem>();
                    telConversationList.add(telConversations.get(i));
                    listMap.put(key, telConversationList);
                }
            }

            //遍历拿到的组
            for (Map.Entry<String, List<TalkItem>> entry : listMap.entrySet()) {
                // Day groups appear in the order of their first call, as the calls come sorted by
                // time. Calls within a group keep their input order.
                String key = entry.getKey();
                List<TalkItem> values = entry.getValue();
                // Each day adds one header row, followed by one detail row per call.
                LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_call_record_title, null);
                ((TextView) layout.findViewById(R.id.tv_call_record_title)).setText(key);
                llTelRecord.addView(layout);
                for (int j = 0; j < values.size(); j++) {
                    TalkItem talkItem = values.get(j);

                    LinearLayout detailLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_call_record_detail, null);
                    TextView tvCallItemTime = (TextView) detailLayout.findViewById(R.id.tv_call_record_item_time);
                    TextView tvCallItemTalkType = (TextView) detailLayout.findViewById(R.id.tv_call_record_item_talktype);
                    TextView tvCallItemTalkTime = (TextView) detailLayout.findViewById(R.id.tv_call_record_item_talktime);

                    // An answer time that cannot be parsed gives an empty string, which leaves the
                    // time cell blank.
                    tvCallItemTime.setText(timeConverter(talkItem.getAnswerTime()));

                    // An empty conversation type keeps the detail layout's default text in that
                    // cell.
                    if (!"".equals(talkItem.getConversationType())) {
                        tvCallItemTalkType.setText(talkItem.getConversationType());
                    }
                    // The duration is shown exactly as received, with no formatting.
                    tvCallItemTalkTime.setText(talkItem.getDuration());
                    llTelRecord.addView(detailLayout);
                }


            }

        }
    }

    // 进行时间转换
    private static String timeConverter(String timeShow) {
        // Returned as this empty string when parsing fails.
        String timeValue = "";
        // A new formatter on each call; the input must match yyyy-MM-dd HH:mm:ss and is read in
        // the device's default time zone, the same zone the Calendar uses.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date d = sdf.parse(timeShow);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(d.getTime());
            // A 12-hour clock with zero-padded minutes. So 13:05:00 becomes 下午1:05 and
            // 12:30:00 becomes 下午12:30.
            int hour = calendar.get(Calendar.HOUR) == 0 ? 12 : calendar.get(Calendar.HOUR);
            // Minutes are padded to two digits, but the hour is not, so 09:05 gives 上午9:05.
            String minute = String.format("%02d", calendar.get(Calendar.MINUTE));
            int a = calendar.get(Calendar.AM_PM);
            if (a == Calendar.AM) {
                timeValue = "上午" + hour + ":" + minute;
            } else if (a == Calendar.PM) {
                timeValue = "下午" + hour + ":" + minute;
            }
        } catch (Exception ex) {
            // Any parse failure stops here, leaving timeValue empty.
            ex.getMessage();
        }
        return timeValue;
    }

    /**
     * 客户详情获取失败
     *
     * @param errorMsg 错误信息
     */
    @Override
    public void onGetCustDetailFailed(String errorMsg) {
        Log.i(TAG, "onGetCustDetailFailed: "+ errorMsg);
        progressDialogHelper.dimissProgressDialog();
        // Appending "" makes a null message show as the text "null" instead of passing null.
        Toast.makeText(getApplicationContext(), errorMsg + "", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCallFromAPPResult(String message) {
        // A null or empty message shows no toast, but the dialog is dismissed either way.
        if (!TextUtils.isEmpty(message)){
            ToastUtil.show(message);
        }
        progressDialogHelper.dimissProgressDialog();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume reloads the details after the user returns from the edit
        // screen.
        initRequest();
    }
}
