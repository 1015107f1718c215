/*
 * Checks that tapping the about-us entry on the main screen, after a login, opens a screen with
 * the expected title and version name.
 */
package cn.galvibex.hec.activity;

import android.widget.TextView;

import org.junit.Test;

import cn.galvibex.hec.AppTestCase;
import cn.galvibex.hec.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class AboutUsActivityTest extends AppTestCase {

    @Test
    public void drawerOpensAboutUsWithTheVersionName() {
        login();
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.rl_menu_customer_aboutUs).performClick();
        // The click only records the intent under Robolectric; launching it here is what actually
        // creates the next screen.
        AboutUsActivity activity = launch(AboutUsActivity.class, shadowOf(main).getNextStartedActivity());
        assertEquals("关于我们", ((TextView) activity.findViewById(R.id.common_tv_titlebar_title)).getText().toString());
        assertEquals("1.1.2", ((TextView) activity.findViewById(R.id.tv_version_name)).getText().toString());
    }
}
