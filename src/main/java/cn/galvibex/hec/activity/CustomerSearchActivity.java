/*
 * Runs a keyword search over one of five lists, picked by the KEY_FROM extra, and shows the
 * results in a single fragment in the content frame. The first loadSearchData call creates the
 * fragment for the current mode and adds it. Later calls pass the keyword to that fragment's
 * fetchData. Each text change reloads with the trimmed text, the keyboard's search action reloads
 * too, and the frame stays invisible until the first text change. After recreation, the fragment
 * already in the frame is assigned back to its field instead of a new one being added.
 */
package cn.galvibex.hec.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.galvibex.hec.R;
import cn.galvibex.hec.fragment.CustomerStatisticFragment;
import cn.galvibex.hec.fragment.MyCustomerFragment;
import cn.galvibex.hec.fragment.PhoneStatisticFragment;

public class CustomerSearchActivity extends BaseActivity {
    @BindView(R.id.edt_search_keyword)
    EditText edtSearchKeyword;
    @BindView(R.id.tv_search_cancel)
    TextView tvCancel;
    @BindView(R.id.content)
    FrameLayout mFrameLayout;

    private static final String TAG = "CustomerSearchActivity";
    /**
     * Name of the intent extra that carries one of the FROM_ constants below.
     */
    public static final String KEY_FROM = "KEY_FROM";
    private boolean isLoadingMore = false;
    /**
     * Stays -1 only when there is no intent. -1 matches no case in loadSearchData, so nothing is
     * shown.
     */
    private int from = -1;

    //1 : 今日通话
    public static final int FROM_TODAY_CALL = 1;
    //2 : 累计通话
    public static final int FROM_TOTAL_CALL = 2;
    //3 : 今日来访
    public static final int FROM_TODAY_CUSOMER = 3;
    //4 : 累计来访
    public static final int FROM_TOTAL_CUSOMER = 4;
    //我的客户
    public static final int FROM_MY_CUSOMER = 5;

    private FragmentManager mFragmentManager;

    /**
     * Only the field for the current from value is ever set. The other four stay null.
     */
    private PhoneStatisticFragment todayCallRecordFragment;
    private PhoneStatisticFragment totalCallRecordFragment;
    private CustomerStatisticFragment todayCustomerFragment;
    private CustomerStatisticFragment totalCustomerFragment;
    private MyCustomerFragment mMyCustomerFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(R.color.color_app_orange);
        setContentView(R.layout.activity_customer_search);
        ButterKnife.bind(this);
        mFragmentManager = getSupportFragmentManager();

        // setPadding takes pixels, not dp, so the spacing varies with screen density.
        edtSearchKeyword.setPadding(8,8,12,8);

        initListener();

        if (getIntent() != null) {
            // A missing extra defaults to today's calls. A value outside 1 to 5 falls to the
            // default branch of loadSearchData, and no fragment is added.
            from = getIntent().getIntExtra(KEY_FROM, FROM_TODAY_CALL);
        }
        // Hidden until the user first changes the search text, even though a fragment may already
        // be loaded behind it.
        mFrameLayout.setVisibility(View.INVISIBLE);

        if (savedInstanceState == null) {
            // On first creation, an empty keyword creates and adds the fragment for this mode
            // right away.
            loadSearchData("");
        } else {
            // A recreated activity gets its fragment back from the fragment manager. Later
            // keywords go to it rather than to a second fragment added on top.
            Fragment restored = mFragmentManager.findFragmentById(R.id.content);
            // Each cast assumes the frame holds the fragment type that matches from. If nothing
            // was added before recreation, restored is null and the field stays null.
            if (from == FROM_TODAY_CALL) todayCallRecordFragment = (PhoneStatisticFragment) restored;
            if (from == FROM_TOTAL_CALL) totalCallRecordFragment = (PhoneStatisticFragment) restored;
            if (from == FROM_TODAY_CUSOMER) todayCustomerFragment = (CustomerStatisticFragment) restored;
            if (from == FROM_TOTAL_CUSOMER) totalCustomerFragment = (CustomerStatisticFragment) restored;
            if (from == FROM_MY_CUSOMER) mMyCustomerFragment = (MyCustomerFragment) restored;
        }
    }

    /**
     * Adds the fragment rather than replacing one. loadSearchData calls this only while the mode's
     * field is null, so only one fragment is stacked in the frame.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
        mFragmentTransaction.add(R.id.content, fragment);
        mFragmentTransaction.commit();
    }


    public void initListener() {
        //软键盘点击监听
        edtSearchKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled and consumed. Other editor actions return
                // false and keep their default behaviour.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String searchContent = edtSearchKeyword.getText().toString().trim();
                    loadSearchData(searchContent);
                    return true;
                }
                return false;
            }
        });
        edtSearchKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both branches pass the trimmed text. For example, "  ab " loads "ab", and "   "
                // loads "", the same as clearing the field. Every keystroke triggers a load.
                if (TextUtils.isEmpty(edtSearchKeyword.getText().toString().trim())) {
                    loadSearchData("");
                } else {
                    String searchContent = edtSearchKeyword.getText().toString().trim();
                    loadSearchData(searchContent);
                }
                // The first text change reveals the frame. Later changes leave it visible.
                if(View.INVISIBLE == mFrameLayout.getVisibility())
                    mFrameLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Sends searchWord to the fragment for the current mode. It creates and adds that fragment on
     * first use, and otherwise calls fetchData on the existing one. For example, with from =
     * FROM_TOTAL_CALL and no fragment yet, "li" creates PhoneStatisticFragment(1, "li"), and the
     * next call with "lin" calls fetchData("lin").
     */
    private void loadSearchData(String searchWord) {
        switch (from) {
            case FROM_TODAY_CALL:
                if (todayCallRecordFragment == null) {
                    // 0: today's list, 1: total list
                    todayCallRecordFragment = new PhoneStatisticFragment(0, searchWord);
                    showFragment(todayCallRecordFragment);
                } else {
                    todayCallRecordFragment.fetchData(searchWord);
                }
                break;
            case FROM_TOTAL_CALL:
                if (totalCallRecordFragment == null) {
                    totalCallRecordFragment = new PhoneStatisticFragment(1, searchWord);
                    showFragment(totalCallRecordFragment);
                } else {
                    totalCallRecordFragment.fetchData(searchWord);
                }
                break;
            case FROM_TODAY_CUSOMER:
                if (todayCustomerFragment == null) {
                    todayCustomerFragment = new CustomerStatisticFragment(0, searchWord);
                    showFragment(todayCustomerFragment);
                } else {
                    todayCustomerFragment.fetchData(searchWord);
                }
                break;
            case FROM_TOTAL_CUSOMER:
                if (totalCustomerFragment == null) {
                    totalCustomerFragment = new CustomerStatisticFragment(1, searchWord);
                    showFragment(totalCustomerFragment);
                } else {
                    totalCustomerFragment.fetchData(searchWord);
                }
                break;
            case FROM_MY_CUSOMER:
                //我的客户
                if(null == mMyCustomerFragment){
                    mMyCustomerFragment = new MyCustomerFragment(searchWord);
                    showFragment(mMyCustomerFragment);
                }else{
                    mMyCustomerFragment.fetchData(searchWord);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The cancel text closes the search screen with no result.
     */
    @OnClick({R.id.tv_search_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_search_cancel:
                finish();
                break;
        }
    }

}
