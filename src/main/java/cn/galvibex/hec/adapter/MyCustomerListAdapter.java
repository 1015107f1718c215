/*
 * Backs a ListView of customers and reuses row views: getView inflates item_customer only when no
 * view is recycled, caches its children in a ViewHolder stored as the view's tag, and fills them
 * from the CustomerListItem at that position. The adapter registers itself as the phone icon's
 * click listener and tags the icon with the row position. The Callback therefore receives the
 * clicked view and reads the row index from its tag. updateDats replaces the list contents in
 * place and redraws.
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
import cn.galvibex.hec.model.entity.CustomerListItem;

import java.util.List;

/**
 * 我的客户列表适配器
 */
public class MyCustomerListAdapter extends BaseAdapter implements View.OnClickListener {
    private Context mContext;
    /**
     * Held by reference: updateDats clears and refills this same list object, so the caller's list
     * changes too.
     */
    private List<CustomerListItem> datas;
    private Callback mCallback;

    @Override
    public void onClick(View view) {
        // Every phone-icon tap arrives here and is passed on unchanged; a Callback is needed
        // before any icon is tapped.
        mCallback.click(view);
    }

    public interface Callback {
        public void click(View view);
    }

    public MyCustomerListAdapter(Context mContext, List<CustomerListItem> datas, Callback mCallback) {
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
        // Ids are just positions, so they change when the list is updated.
        return position;
    }

    public void updateDats(List<CustomerListItem> dats) {
        // Clearing comes first, so passing this adapter's own list as dats leaves the list empty.
        datas.clear();
        datas.addAll(dats);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_customer, null);
            holder = new ViewHolder();
            holder.tvName = convertView.findViewById(R.id.item_customer_name);
            holder.tvPhone = convertView.findViewById(R.id.item_customer_phone);
            holder.ivPhoneCall = convertView.findViewById(R.id.iv_phone_call);
            holder.tvChannel = convertView.findViewById(R.id.tv_channel);
            holder.tvProjectName = convertView.findViewById(R.id.tv_item_customer_project_name);
            // The channel field is made visible once, when the row view is created; recycled views
            // keep that state.
            holder.tvChannel.setVisibility(View.VISIBLE);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CustomerListItem customerListItem = datas.get(position);

        // A null or empty name shows a fixed placeholder text instead.
        if (customerListItem.getCustomerName() != null
                && !TextUtils.isEmpty(customerListItem.getCustomerName())) {
            holder.tvName.setText(customerListItem.getCustomerName());
        } else {
            holder.tvName.setText("客户");
        }

        holder.tvPhone.setText(customerListItem.getMobile());
        holder.tvChannel.setText(customerListItem.getChannel());
        // Names longer than 10 characters are cut to the first 10 plus "...": a 12-character name
        // shows as 13 characters. Names of 10 characters or fewer, and null, are set as they are.
        if (customerListItem.getBoroughName() != null
                && customerListItem.getBoroughName().length() > 10) {
            holder.tvProjectName.setText(customerListItem.getBoroughName().substring(0, 10).concat("..."));
        } else {
            holder.tvProjectName.setText(customerListItem.getBoroughName());
        }

        // Listener and tag are set on every bind, so a recycled icon reports its current row and
        // not the row it was created for.
        holder.ivPhoneCall.setOnClickListener(this);
        holder.ivPhoneCall.setTag(position);

        return convertView;

    }

    class ViewHolder {
        TextView tvName;
        TextView tvPhone;
        ImageView ivPhoneCall;
        TextView tvChannel;
        TextView tvProjectName;
    }

}
