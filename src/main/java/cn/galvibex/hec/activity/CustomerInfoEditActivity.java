/*
 * Shows a customer's name, house type and visit time, and lets the user edit each one on a
 * separate EditActivity screen. onCreate fills the three text views from intent extras and keeps
 * the customer id. Tapping a row starts EditActivity for a result with request code 1001, 1002 or
 * 1003, and onActivityResult writes the returned text into the matching view. The save button
 * builds an UpdateBespeakInfoRequest from the current view text and hands it to
 * UpdateBespeakInfoPresenter. Of the two contract callbacks, success closes the screen and failure
 * only logs.
 */
package cn.galvibex.hec.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.galvibex.hec.R;
import cn.galvibex.hec.contract.UpdateBespeakInfoContract;
import cn.galvibex.hec.data.request.UpdateBespeakInfoRequest;
import cn.galvibex.hec.model.BaseModel;
import cn.galvibex.hec.presenter.UpdateBespeakInfoPresenter;

public class CustomerInfoEditActivity extends BaseActivity
        implements UpdateBespeakInfoContract.View {
    /**
     * This tag is longer than the 23 characters lint allows for log tags, which is why the logging
     * methods carry SuppressLint("LongLogTag").
     */
    private static final String TAG = "CustomerInfoEditActivity";
    @BindView(R.id.common_tv_titlebar_title)
    TextView tvTitle;
    @BindView(R.id.common_iv_titlebar_left)
    ImageView ivTitlebarLeft;
    @BindView(R.id.common_btn_titlebar_left)
    Button btnTitlebarLeft;
    /**
     * Declared as a TextView even though its id names a button; the binding casts to this declared
     * type.
     */
    @BindView(R.id.common_btn_titlebar_right)
    TextView btnTitlebarRight;
    @BindView(R.id.ll_custom_info_edit_name)
    LinearLayout llCustomerName;
    @BindView(R.id.ll_custom_info_edit_house_type)
    LinearLayout llHouseType;
    @BindView(R.id.ll_custom_info_edit_visit_time)
    LinearLayout llVisitTime;
    @BindView(R.id.tv_edit_customer_info_custname)
    TextView tvCustName;
    @BindView(R.id.tv_edit_customer_info_housetype)
    TextView tvHouseType;
    @BindView(R.id.tv_edit_customer_info_visittime)
    TextView tvVisitTime;

    private String userCode;
    private String id;
    private String mobile;
    /**
     * The only stored identifier that initRequest puts into the update request.
     */
    private String customerId;

    private UpdateBespeakInfoPresenter mUpdateBespeakInfoPresenter;
    /**
     * Set just before each startActivityForResult call. onActivityResult reads its own parameter
     * of the same name, which shadows this field.
     */
    int requestCode = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(R.color.color_app_orange);
        setContentView(R.layout.activity_customer_info_edit);
        ButterKnife.bind(this);
        tvTitle.setText("客户信息");
        ivTitlebarLeft.setVisibility(View.VISIBLE);
        btnTitlebarRight.setVisibility(View.VISIBLE);
        btnTitlebarLeft.setVisibility(View.VISIBLE);
        btnTitlebarRight.setText("保存");
        // Each display value is copied only when the extra is non-null and non-empty, so a missing
        // value leaves the layout's default text in place.
        if (getIntent() != null) {
            Intent it = getIntent();
            if (it.getStringExtra("customerName") != null &&
                    !"".equals(it.getStringExtra("customerName"))) {
                tvCustName.setText(it.getStringExtra("customerName"));
            }
            if (it.getStringExtra("houseType") != null &&
                    !"".equals(it.getStringExtra("houseType"))) {
                tvHouseType.setText(it.getStringExtra("houseType"));
            }
            if (it.getStringExtra("visitTime") != null &&
                    !"".equals(it.getStringExtra("visitTime"))) {
                tvVisitTime.setText(it.getStringExtra("visitTime"));
            }
            // These four extras are stored without checks and stay null when the caller did not
            // pass them.
            userCode = it.getStringExtra("username");
            id = it.getStringExtra("userId");
            mobile = it.getStringExtra("mobile");
            customerId = it.getStringExtra("customerId");
        }
        // The presenter is created after the views are bound and receives this activity as its
        // contract view.
        mUpdateBespeakInfoPresenter = new UpdateBespeakInfoPresenter(this);
    }

    @OnClick({R.id.common_iv_titlebar_left, R.id.common_btn_titlebar_left,
            R.id.common_btn_titlebar_right, R.id.ll_custom_info_edit_name,
            R.id.ll_custom_info_edit_house_type, R.id.ll_custom_info_edit_visit_time})
    public void onClick(View v) {
        // Both left title-bar views close the screen. The right one saves. Each row opens the
        // editor for its own field.
        switch (v.getId()) {
            case R.id.common_iv_titlebar_left:
            case R.id.common_btn_titlebar_left:
                finish();
                break;
            case R.id.common_btn_titlebar_right:
                initRequest();
                break;
            case R.id.ll_custom_info_edit_name:
                // Code 1001 matches case 1001 in onActivityResult, which routes the returned text
                // to tvCustName. The "from" extra tells EditActivity which field is being edited,
                // and "data" passes the text currently shown.
                requestCode = 1001;
                Intent it1 = new Intent(this, EditActivity.class);
                it1.putExtra("from", "cust_name");
                it1.putExtra("data", tvCustName.getText().toString());
                startActivityForResult(it1, requestCode);
                break;
            case R.id.ll_custom_info_edit_house_type:
                requestCode = 1002;
                Intent it2 = new Intent(this, EditActivity.class);
                it2.putExtra("from", "house_type");
                it2.putExtra("data", tvHouseType.getText().toString());
                startActivityForResult(it2, requestCode);
                break;
            case R.id.ll_custom_info_edit_visit_time:
                requestCode = 1003;
                Intent it3 = new Intent(this, EditActivity.class);
                it3.putExtra("from", "visit_time");
                it3.putExtra("data", tvVisitTime.getText().toString());
                startActivityForResult(it3, requestCode);
                break;
        }
    }

    @SuppressLint("LongLogTag")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode 1010 counts as a saved edit; any other result leaves the text as it was.
        // For example, request 1002 returning 1010 with resultData "3室" sets tvHouseType to "3室".
        // When the code is 1010, data and its extras are read without a null check.
        switch (requestCode) {
            case 1001:
                if(resultCode == 1010){
                    Log.i(TAG, "onActivityResult 1001");
                    Bundle bundle = data.getExtras();
                    String str = bundle.getString("resultData");
                    tvCustName.setText(str);
                }
                break;
            case 1002:
                if(resultCode == 1010){
                    Log.i(TAG, "onActivityResult 1002");
                    Bundle bundle = data.getExtras();
                    String str = bundle.getString("resultData");
                    tvHouseType.setText(str);
                }

                break;
            case 1003:
                if(resultCode == 1010){
                    Log.i(TAG, "onActivityResult 1003");
                    Bundle bundle = data.getExtras();
                    String str = bundle.getString("resultData");
                    tvVisitTime.setText(str);
                }

                break;
        }
    }

    /**
     * All three values come from the text views, not from the original extras. Fields the user did
     * not touch are sent exactly as displayed.
     */
    public void initRequest() {
        UpdateBespeakInfoRequest mUpdateBespeakInfoRequest = new UpdateBespeakInfoRequest();
        mUpdateBespeakInfoRequest.setCustomerId(customerId);
        mUpdateBespeakInfoRequest.setCustomerName(tvCustName.getText().toString());
        mUpdateBespeakInfoRequest.setHouseType(tvHouseType.getText().toString());
        mUpdateBespeakInfoRequest.setVisitTime(tvVisitTime.getText().toString());
        mUpdateBespeakInfoPresenter.updateBespeakInfo(mUpdateBespeakInfoRequest);
    }


    @SuppressLint("LongLogTag")
    @Override
    public void onUpdateBespeakInfoSuccess(BaseModel model) {
        Log.i(TAG, "onUpdateBespeakInfoSuccess: ");
        Toast.makeText(getApplicationContext(),"修改成功",Toast.LENGTH_SHORT).show();
        this.finish();
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onUpdateBespeakInfoFailed(String errorInfo) {
        Log.i(TAG, "onUpdateBespeakInfoFailed: "+errorInfo);
    }

}
