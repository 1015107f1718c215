/*
 * Feeds a RecyclerView with the full call record list, one Customer per row. Each bind checks the
 * list, position, holder and entry. It then shows the phone number, masked unless isAppUnlock is
 * "0", the name, hidden when empty, and the project name, and it attaches a fresh dial listener to
 * the phone icon. Each ViewHolder also sets one click listener on its whole row when created; it
 * reads the row position at click time and passes it, with the matching Customer, to the
 * OnItemClickListener.
 */
package cn.galvibex.hec.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
 * 总通话记录列表适配器
 */
public class TotalCallRecordListAdapter extends RecyclerView.Adapter<TotalCallRecordListAdapter.ViewHolder> {
    /**
     * Only a weak reference is held; inflation uses the parent view's context.
     */
    private WeakReference<Context> mWeakReference;

    private List<Customer> totalCallRecordList;

    public TotalCallRecordListAdapter(Context context, List<Customer> totalCallRecordList) {
        this.mWeakReference = new WeakReference<>(context);
        this.totalCallRecordList = totalCallRecordList;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With the parent passed and attachToRoot false, the RecyclerView supplies layout params
        // and attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_total_phone_record, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        if (totalCallRecordList == null) {
            return;
        }

        // On any early return, the holder shows stale data from its last bind.
        if (position < 0 || position >= totalCallRecordList.size()) {
            return;
        }

        if (holder == null) {
            return;
        }

        final Customer customer = totalCallRecordList.get(position);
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
                // Indices 3 to 6 become "****", so 12345678901 shows as 123****8901.
                builder.replace(3, 7, "****");
                holder.tvCustomerPhone.setText(builder);
            }
        }


        // Both branches set visibility because holders are reused; a named row after an unnamed
        // one would otherwise stay GONE.
        if (customer.custName == null || "".equals(customer.custName)) {
            holder.tvCustomerName.setVisibility(View.GONE);
        } else {
            holder.tvCustomerName.setVisibility(View.VISIBLE);
            holder.tvCustomerName.setText(customer.custName);
        }
        holder.tvProjectName.setText(customer.projectName);
        // Replaced on each bind so that the captured position and customer match the row now
        // shown; the dial listener itself is looked up when the icon is tapped.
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
        // A null list counts as an empty list.
        return totalCallRecordList != null ? totalCallRecordList.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvCustomerPhone, tvCustomerName, tvProjectName;
        ImageView ivPhoneCall;

        public ViewHolder(final View itemView) {
            super(itemView);
            if (itemView == null) {
                return;
            }

            tvCustomerPhone = itemView.findViewById(R.id.tv_customer_phone);
            tvCustomerName = itemView.findViewById(R.id.tv_customer_name);
            ivPhoneCall = itemView.findViewById(R.id.iv_phone_call);
            tvProjectName = itemView.findViewById(R.id.tv_customer_project_name);

            // Set once per holder and not per bind: getLayoutPosition finds the row this holder
            // shows at click time, so rebinding does not need a new listener. onItemClickListener
            // is called with no null check, so it must be set before rows are tapped.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getLayoutPosition();
                    // The Customer is read from the adapter's list at that position, so the item
                    // and the position come from the same list.
                    onItemClickListener.onItemClick(position, totalCallRecordList.get(position));
                }
            });
        }
    }

    /**
     * Receives whole-row taps and, unlike the dial listener, is required once rows can be tapped.
     */
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position, Customer customer);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Optional; phone-icon taps do nothing while it is null.
     */
    private OnClickDialListener onClickDialListener;

    public interface OnClickDialListener {
        void onClickDial(int position, Customer customer);
    }

    public void setOnClickDialListener(OnClickDialListener onClickDialListener) {
        this.onClickDialListener = onClickDialListener;
    }
}
