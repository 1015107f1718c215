/*
 * Launches the demo screen and checks that the first child of its root layout's first view reads
 * "示例".
 */
package cn.galvibex.hec.activity;

import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

import cn.galvibex.hec.AppTestCase;

import static org.junit.Assert.assertEquals;

public class DemoActivityTest extends AppTestCase {

    @Test
    public void opensWithItsLayout() {
        DemoActivity activity = launch(DemoActivity.class);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The path content, first child, first child matches the demo layout's nesting; a layout
        // change would need this updated.
        TextView text = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertEquals("示例", text.getText().toString());
    }
}
