/*
 * Opens the project list from the main screen's drawer and checks that it lists the two cached
 * projects in order, "滨江花园" then "云栖府".
 */
package cn.galvibex.hec.activity;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import cn.galvibex.hec.AppTestCase;
import cn.galvibex.hec.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ProjectListActivityTest extends AppTestCase {

    @Test
    public void drawerOpensTheCachedProjects() {
        login();
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.rl_menu_customer_project).performClick();
        ProjectListActivity activity = launch(ProjectListActivity.class, shadowOf(main).getNextStartedActivity());
        ListView list = activity.findViewById(R.id.lv_project_list);
        // No layout pass runs here, so the list's child views are built explicitly; without this
        // getChildCount would be 0.
        shadowOf(list).populateItems();
        assertEquals(2, list.getChildCount());
        assertEquals("滨江花园", ((TextView) list.getChildAt(0).findViewById(android.R.id.text1)).getText().toString());
        assertEquals("云栖府", ((TextView) list.getChildAt(1).findViewById(android.R.id.text1)).getText().toString());
    }
}
