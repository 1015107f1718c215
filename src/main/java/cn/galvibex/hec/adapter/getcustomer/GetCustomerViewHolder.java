/*
 * Holds direct references to the child views of one customer row, looked up by id once when the
 * holder is built, so binding can set them without searching the layout again.
 */
package cn.galvibex.hec.adapter.getcustomer;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galvibex.hec.R;

public class GetCustomerViewHolder extends RecyclerView.ViewHolder {

    public ImageView mIvHead;
    public TextView mTvIndex;
    public TextView mTvName;
    public TextView mTvNumber;
    public TextView mTvTime;
    public Button mBtnRob;

    public GetCustomerViewHolder(View itemView) {
        super(itemView);
        // If the inflated layout lacks an id, findViewById returns null and the field stays null.
        // GetCustomerRvAdapter sets name, number, time and the button, but not mTvIndex or
        // mIvHead.
        mTvName = (TextView) itemView.findViewById(R.id.item_recyclerview_fragment_getcustomer_tv_name);
        mTvNumber = (TextView) itemView.findViewById(R.id.item_recyclerview_fragment_getcustomer_tv_phonenumber);
        mTvTime = (TextView) itemView.findViewById(R.id.item_recyclerview_fragment_getcustomer_tv_time);
        mTvIndex = (TextView) itemView.findViewById(R.id.item_recyclerview_fragment_getcustomer_tv_number);
        mIvHead = (ImageView) itemView.findViewById(R.id.item_recyclerview_fragment_getcustomer_iv_head);
        mBtnRob = (Button) itemView.findViewById(R.id.item_recyclerview_fragment_getcustomer_iv_rob);
    }
}
