package cn.galvibex.hec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.galvibex.hec.model.entity.ProjectInfo;

import java.util.List;

/**
 * Rows of the user's projects, each showing the project name. A null list shows no rows.
 */
public class ProjectListAdapter extends BaseAdapter {

    private Context mContext;
    private List<ProjectInfo> mProjectInfos;

    public ProjectListAdapter(Context context, List<ProjectInfo> projectInfos) {
        mContext = context;
        mProjectInfos = projectInfos;
    }

    @Override
    public int getCount() {
        return mProjectInfos != null ? mProjectInfos.size() : 0;
    }

    @Override
    public ProjectInfo getItem(int position) {
        return mProjectInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        TextView tvName = (TextView) convertView.findViewById(android.R.id.text1);
        tvName.setText(getItem(position).getBoroughName());
        return convertView;
    }
}
