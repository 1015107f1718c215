/*
 * Finds the launcher activity the manifest declares for this package and builds it through its
 * full lifecycle under Robolectric. While each started activity is finishing, it follows the next
 * activity that one started, so the screen reported is the one a user would land on. It then
 * prints every non-empty text in the visible view tree. When launch.png is set, it draws the decor
 * view into a bitmap and writes it as a PNG.
 */
package cn.galvibex.hec;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: resolves the manifest's MAIN/LAUNCHER intent, runs that activity under Robolectric
 * (following the activity it hands over to when it finishes at once), prints the texts its screen
 * shows and, with -Dlaunch.png=PATH, saves a PNG of it.
 * Run: mvn -q test -Dtest=Launcher [-Dhec.server=http://127.0.0.1:8088/] [-Dlaunch.png=screen.png]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void launch() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        Activity activity = start(intent, info.activityInfo.name);
        // An activity that calls finish during setup leaves its hand-off intent queued. The loop
        // stops at the first activity that stays open or that started nothing.
        while (activity.isFinishing()) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                break;
            }
            activity = start(next, next.getComponent().getClassName());
        }
        // Runs queued main-looper work so that posted layout and data updates show before the tree
        // is read.
        ShadowLooper.idleMainLooper();
        View decor = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getName());
        print(decor);
        String png = System.getProperty("launch.png");
        if (png != null && !png.isEmpty()) {
            // Uses the decor view's laid-out size; the NATIVE graphics mode makes draw produce
            // real pixels.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Saved " + png);
        }
    }

    private static Activity start(Intent intent, String className) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(className).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void print(View view) {
        // A parent that is invisible or gone skips its whole subtree, so only texts the user could
        // see are printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
