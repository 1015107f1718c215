/*
 * Shows a list of GrabPool entries in a RecyclerView, one row per entry with borough name, masked
 * mobile number and creation time. A tap on a row's button is passed to the registered listener
 * with the row position and entry. Rows are inflated from one layout, and GetCustomerViewHolder
 * looks up their child views once.
 */
package cn.galvibex.hec.adapter.getcustomer;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.infrastructure.utils.log.QLog;
import cn.galvibex.hec.R;
import cn.galvibex.hec.model.entity.GrabPool;

import java.util.List;

public class GetCustomerRvAdapter extends RecyclerView.Adapter<GetCustomerViewHolder> {
    private List<GrabPool> grabPoolList;
    private Context mContext;
    private OnClickGrabCustomerListener onClickGrabCustomerListener;
    private int totalUnRobNumber = 0;
    private int currentPosition = 1;
    private GetCustomerViewHolder mHolder;

    public GetCustomerRvAdapter(List<GrabPool> grabPoolList, Context context) {
        this.grabPoolList = grabPoolList;
        mContext = context;
    }

    @Override
    public GetCustomerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recyclerview_fragment_getcustomer, parent, false);
        mHolder = new GetCustomerViewHolder(itemView);
        return mHolder;
    }

    @Override
    public void onBindViewHolder(final GetCustomerViewHolder holder, final int position) {
        // Each bind reads its entry by position. A null entry skips all setting, so the holder
        // keeps whatever text and click listener it had before.
        final GrabPool grabPool = grabPoolList.get(position);
        QLog.e(String.valueOf(grabPool));

        if (grabPool != null && holder != null) {
            holder.mTvName.setText(grabPool.boroughName);
            holder.mTvNumber.setText(desensitizationMobile(grabPool.mobile));
            holder.mTvTime.setText(grabPool.createTime);
            // The listener field is read when the click happens, not when the row is bound, so a
            // listener registered after binding still receives clicks. The position passed on is
            // the one captured at this bind.
            holder.mBtnRob.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onClickGrabCustomerListener != null) {
                        onClickGrabCustomerListener.OnClickGrabCustomer(position, grabPool);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before any data is supplied.
        return grabPoolList != null ? grabPoolList.size() : 0;
    }

    public void setOnClickGrabCustomerListener(OnClickGrabCustomerListener onClickGrabCustomerListener) {
        this.onClickGrabCustomerListener = onClickGrabCustomerListener;
    }

    public interface OnClickGrabCustomerListener {
        void OnClickGrabCustomer(int position, GrabPool grabPool);
    }

    /**
     * desensitization的作用：用****遮住用户手机号码的第4到第7位
     *
     * @param mobile 用户的手机号
     * @return 脱敏后的手机号
     */
    private String desensitizationMobile(String mobile) {
        // Null becomes an empty string. Only strings of 11 or more characters are masked: indices
        // 3 to 6 are replaced, so "13812345678" becomes "138****5678". Shorter input is returned
        // unchanged.
        StringBuilder sb = new StringBuilder(mobile == null ? "" : mobile);
        if (!TextUtils.isEmpty(sb) && sb.length() >= 11) {
            sb.replace(3, 7, "****");
        }
        return sb.toString();
    }

}
