/*
 * Feeds a RecyclerView with call records, one Customer per row. onBindViewHolder skips a bind when
 * the list, holder or entry is missing or the position is out of range. Otherwise it shows the
 * phone number, masked unless isAppUnlock is "0", the name, hidden when empty, and the project
 * name. Each bind attaches a fresh listener to the phone icon, which reports the position and
 * Customer to the OnClickDialListener when one is set.
 */
package cn.galvibex.hec.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galvibex.hec.R;
import cn.galvibex.hec.model.entity.Customer;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 今日拨打通话记录列表适配器
 */
public class TodayCallRecordListAdapter extends RecyclerView.Adapter<TodayCallRecordListAdapter.ViewHolder> {
    /**
     * Only a weak reference to the context is held; row inflation takes its context from the
     * parent view instead.
     */
    private WeakReference<Context> mWeakReference;
    private List<Customer> todayCallRecordList;

    public TodayCallRecordListAdapter(Context context, List<Customer> todayCallRecordList) {
        this.mWeakReference = new WeakReference<>(context);
        this.todayCallRecordList = todayCallRecordList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With the parent passed and attachToRoot false, the row gets layout params from the
        // RecyclerView, which attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_today_phone_record, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        Log.i("cth", "onBindViewHolder : position = " + position);
        if (todayCallRecordList == null) {
            return;
        }

        // On any of these early returns, the holder keeps whatever an earlier bind put into it.
        if (position < 0 || position >= todayCallRecordList.size()) {
            return;
        }

        if (holder == null) {
            return;
        }
        final Customer customer = todayCallRecordList.get(position);
        if (customer == null) {
            return;
        }
        // 根据 isAppUnlock 值, 判断客户手机号是否需要隐藏中间4位
        if ("0".equals(customer.isAppUnlock)) { // 不加密手机号
            // Any other value, null included, is masked below, so every bind sets the phone text.
            holder.tvCustomerPhone.setText(customer.mobile);
        } else { // 加密手机号( 中间4位隐藏, 替换为 "****")
            // 在此对 手机号 的中间4位进行隐藏( 需要考虑手机号不满足11位的情况 )
            if (TextUtils.isEmpty(customer.mobile) || customer.mobile.length() < 11) {
                holder.tvCustomerPhone.setText(customer.mobile);
            } else { // 不校验 手机号的格式
                StringBuilder builder = new StringBuilder(customer.mobile);
                // Indices 3 to 6 are replaced, so 12345678901 becomes 123****8901; longer numbers
                // are masked at the same place, and shorter ones are shown in full above.
                builder.replace(3, 7, "****");
                holder.tvCustomerPhone.setText(builder);
            }
        }

        // Visibility is set in both branches because holders are reused; without the VISIBLE call,
        // a named row bound after an unnamed one would stay hidden.
        if (customer.custName == null || "".equals(customer.custName)) {
            holder.tvCustomerName.setVisibility(View.GONE);
        } else {
            holder.tvCustomerName.setVisibility(View.VISIBLE);
            holder.tvCustomerName.setText(customer.custName);
        }
        holder.tvCustomerProjectName.setText(customer.projectName);

        // Position and customer are captured at bind time, and each bind replaces the old
        // listener, so a recycled holder reports its current row. The dial listener is read at
        // click time, so setting it after binding still takes effect.
        holder.ivPhoneCall.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onClickDialListener != null) {
                    onClickDialListener.onClickDial(position, customer);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the early return on a null list in onBindViewHolder is
        // never reached by the RecyclerView.
        return todayCallRecordList != null ? todayCallRecordList.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvCustomerPhone, tvCustomerName, tvCustomerProjectName;
        ImageView ivPhoneCall;

        public ViewHolder(View itemView) {
            super(itemView);

            tvCustomerPhone = itemView.findViewById(R.id.tv_customer_phone);
            tvCustomerName = itemView.findViewById(R.id.tv_customer_name);
            ivPhoneCall = itemView.findViewById(R.id.iv_phone_call);
            tvCustomerProjectName = itemView.findViewById(R.id.tv_customer_project_name);

        }
    }

    /**
     * Optional; phone-icon taps are ignored while it is null.
     */
    private OnClickDialListener onClickDialListener;

    public interface OnClickDialListener {
        void onClickDial(int position, Customer customer);
    }

    public void setOnClickDialListener(OnClickDialListener onClickDialListener) {
        this.onClickDialListener = onClickDialListener;
    }
}
