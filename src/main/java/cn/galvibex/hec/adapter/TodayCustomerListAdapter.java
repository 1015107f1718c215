/*
 * Backs a ListView of RobCustomer rows using the item_customer layout and a ViewHolder cached in
 * each row's tag. getView shows the name, the phone number masked unless isAppUnlock is "0", and
 * the project name cut to 10 characters. The adapter listens to each row's phone icon itself, tags
 * the icon with the row position and forwards every tap to the Callback, which reads the position
 * from that tag. updateDats replaces the list contents in place and redraws.
 */
package cn.galvibex.hec.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galvibex.hec.R;
import cn.galvibex.hec.model.entity.RobCustomer;

import java.util.List;

/**
 * 今日抢到的客户列表适配器
 */
public class TodayCustomerListAdapter extends BaseAdapter implements View.OnClickListener {

    private Context mContext;
    /**
     * Held by reference: updateDats empties and refills the caller's own list.
     */
    private List<RobCustomer> datas;
    private TodayCustomerListAdapter.Callback mCallback;

    @Override
    public void onClick(View view) {
        // Forwards with no null check, so a Callback is required before any phone icon is tapped.
        mCallback.click(view);
    }

    public interface Callback {
        public void click(View view);
    }

    public TodayCustomerListAdapter(Context mContext, List<RobCustomer> datas, TodayCustomerListAdapter.Callback mCallback) {
        this.mContext = mContext;
        this.datas = datas;
        this.mCallback = mCallback;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift whenever the list changes.
        return position;
    }

    public void updateDats(List<RobCustomer> dats) {
        // Clearing comes first, so passing this adapter's own list as dats leaves it empty.
        datas.clear();
        datas.addAll(dats);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TodayCustomerListAdapter.ViewHolder holder;
        if (convertView == null) {
            // No parent is passed, so the layout root gets no layout params from the ListView at
            // inflation.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_customer, null);
            holder = new TodayCustomerListAdapter.ViewHolder();
            holder.tvName = convertView.findViewById(R.id.item_customer_name);
            holder.tvPhone = convertView.findViewById(R.id.item_customer_phone);
            holder.ivPhoneCall = convertView.findViewById(R.id.iv_phone_call);
            holder.tvProjectName = convertView.findViewById(R.id.tv_item_customer_project_name);
            convertView.setTag(holder);
        } else {
            holder = (TodayCustomerListAdapter.ViewHolder) convertView.getTag();
        }

        RobCustomer customer = datas.get(position);

        // The name is set as it is, with no placeholder for a null or empty value.
        holder.tvName.setText(customer.getCustName());
        // 根据 isAppUnlock 值, 判断客户手机号是否需要隐藏中间4位
        if ("0".equals(customer.getIsAppUnlock())) { // 不加密手机号
            // Any other value, null included, is masked below, so every bind sets the phone text.
            holder.tvPhone.setText(customer.getMobile());
        } else { // 加密手机号( 中间4位隐藏, 替换为 "****")
            // 在此对 手机号 的中间4位进行隐藏( 需要考虑手机号不满足11位的情况 )
            if (TextUtils.isEmpty(customer.getMobile()) || customer.getMobile().length() < 11) {
                holder.tvPhone.setText(customer.getMobile());
            } else { // 不校验 手机号的格式
                StringBuilder builder = new StringBuilder(customer.getMobile());
                // Replaces indices 3 to 6: 12345678901 becomes 123****8901, and the length stays
                // the same.
                builder.replace(3, 7, "****");
                holder.tvPhone.setText(builder);
            }
        }
        // Longer than 10 characters: first 10 plus "...", so 12 characters become 13. Names of 10
        // characters or fewer, and null, are set unchanged.
        if (customer.getProjectName() != null
                && customer.getProjectName().length() > 10) {
            holder.tvProjectName.setText(customer.getProjectName().substring(0, 10).concat("..."));
        } else {
            holder.tvProjectName.setText(customer.getProjectName());
        }

        // Reset on every bind, so a recycled icon carries its current position in the tag.
        holder.ivPhoneCall.setOnClickListener(this);
        holder.ivPhoneCall.setTag(position);

        return convertView;

    }

    class ViewHolder {
        TextView tvName;
        TextView tvPhone;
        TextView tvProjectName;
        ImageView ivPhoneCall;

    }

}
