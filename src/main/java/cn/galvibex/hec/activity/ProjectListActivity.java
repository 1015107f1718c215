/*
 * Shows a list of project entries taken from the user data cache. onCreate sets the status bar
 * colour and the layout, then binds the views and titles the screen. It parses the cached JSON
 * string into ProjectInfo objects with Gson and hands them to a ProjectListAdapter for the
 * ListView. The left title-bar icon closes the screen.
 */
package cn.galvibex.hec.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.galvibex.hec.R;
import cn.galvibex.hec.adapter.ProjectListAdapter;
import cn.galvibex.hec.data.cache.UserDataCacheManager;
import cn.galvibex.hec.model.entity.ProjectInfo;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ProjectListActivity extends BaseActivity {

  @BindView(R.id.common_iv_titlebar_left)
  ImageView ivTitlebarLeft;
  @BindView(R.id.common_tv_titlebar_title)
  TextView tvTitle;
  @BindView(R.id.lv_project_list)
  ListView lvProjectList;

  ProjectListAdapter adapter;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStatusBarColor(R.color.color_app_orange);

    setContentView(R.layout.activity_project_list);
    // Binding must follow setContentView, since the views it looks up exist only after the layout
    // is inflated.
    ButterKnife.bind(this);
    tvTitle.setText("驻守楼盘");
    // Gson returns null when the cached string is null or empty, so the adapter can receive null
    // here.
    adapter = new ProjectListAdapter(this, getDatas());
    lvProjectList.setAdapter(adapter);
  }

  @OnClick(R.id.common_iv_titlebar_left)
  public void onClick(View view) {
    // Only the left title-bar icon is routed here, but the id is checked so other views could
    // share the method.
    if (view.getId() == R.id.common_iv_titlebar_left) {
      finish();
    }
  }

  /**
   * 获取本地数据
   */
  private List<ProjectInfo> getDatas() {
    String jsonProject = UserDataCacheManager.getInstance().getProjectInfo();
    Gson gson = new Gson();
    // The anonymous TypeToken subclass keeps the List<ProjectInfo> element type, which erasure
    // would otherwise lose, so Gson builds ProjectInfo objects.
    List<ProjectInfo> infos = gson.fromJson(jsonProject, new TypeToken<List<ProjectInfo>>(){}.getType());
    return infos;
  }

}
