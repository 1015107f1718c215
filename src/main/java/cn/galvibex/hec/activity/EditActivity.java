/*
 * Edits one text value passed in by the launching intent and hands it back to the caller. The
 * "from" extra chooses the title, "data" fills the field with the cursor at its end, and a watcher
 * keeps the "n/14" counter current as the user types. Saving puts the text under "resultData" with
 * result code 1010 and finishes. Either left title-bar control finishes without calling setResult.
 */
package cn.galvibex.hec.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.galvibex.hec.R;

public class EditActivity extends BaseActivity {
    private static final String TAG = "EditActivity";
    @BindView(R.id.common_iv_titlebar_left)
    ImageView ivTitlebarLeft;
    @BindView(R.id.common_btn_titlebar_left)
    Button btnTitlebarLeft;
    @BindView(R.id.common_tv_titlebar_title)
    TextView tvTitle;
    @BindView(R.id.common_btn_titlebar_right)
    TextView btnTitlebarRight;
    @BindView(R.id.edt_edit_acivity)
    EditText edtEdit;
    @BindView(R.id.tv_edit_acivity_progress)
    TextView tvEditProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(R.color.color_app_orange);
        setContentView(R.layout.activity_edit);
        ButterKnife.bind(this);
        ivTitlebarLeft.setVisibility(View.VISIBLE);

        btnTitlebarLeft.setVisibility(View.VISIBLE);
        btnTitlebarRight.setVisibility(View.VISIBLE);
        btnTitlebarRight.setText("保存");
        // Each "from" value is checked on its own; an unknown or missing value leaves the title
        // text unchanged.
        if (getIntent() != null) {
            String where = getIntent().getStringExtra("from");
            if ("cust_name".equals(where)) {
                tvTitle.setText("客户姓名");
            }
            if ("house_type".equals(where)) {
                tvTitle.setText("需求户型");
            }
            if ("visit_time".equals(where)) {
                tvTitle.setText("看房时间");
            }
            // With no "data" extra, getStringExtra returns null and the field shows empty text, so
            // the counter reads "0/14".
            edtEdit.setText(getIntent().getStringExtra("data"));
            int editTextLeght = edtEdit.getText().toString().length();
            // A selection at the text length puts the cursor after the last character: "abc" gives
            // position 3 and "3/14".
            edtEdit.setSelection(editTextLeght);
            tvEditProgress.setText(editTextLeght + "/14");

        }
        // The watcher is attached after the initial setText, so that setup does not pass through
        // it; the counter was set directly above instead.
        initListener();

    }

    public void initListener() {
        edtEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.i(TAG, "beforeTextChanged: ");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.i(TAG, "onTextChanged: ");
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.i(TAG, "afterTextChanged: ");

                // The whole text is counted after every change, so pasting or deleting updates the
                // counter the same way typing does.
                int editTextLeght = s.toString().length();
                tvEditProgress.setText(editTextLeght + "/14");
            }
        });

    }

    @OnClick({R.id.common_iv_titlebar_left, R.id.common_btn_titlebar_left, R.id.common_btn_titlebar_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_iv_titlebar_left:
                finish();
                break;
            case R.id.common_btn_titlebar_left:
                finish();
                break;
            // The caller receives result code 1010 with the edited text under "resultData"; an
            // empty field returns an empty string.
            case R.id.common_btn_titlebar_right:
                Intent intent = new Intent();
                intent.putExtra("resultData", edtEdit.getText().toString());
                setResult(1010, intent);
                finish();
                break;
            default:
                break;

        }

    }

}
