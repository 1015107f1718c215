/*
 * Checks that a house card received in chat opens a web page titled with the house name at the
 * card's URL, and that pulling the page reloads it. It also checks that tel and sms links with no
 * app to handle them are consumed without closing the page. The card is delivered as a type-1
 * custom message from the chat test's customer. The test follows the intent the chat screen starts
 * and launches that intent itself.
 */
package cn.galvibex.hec.activity;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.galvibex.hec.AppTestCase;
import cn.galvibex.hec.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@Config(qualifiers = "h2000dp")
public class WebViewActivityTest extends AppTestCase {

    @Test
    public void opensTheConsultedHouseFromItsCard() {
        login();
        String url = server.getBaseUrl() + "house/202";
        NIMServer.deliverCustom(ChatActivityTest.CUSTOMER, "{\"type\":1,\"data\":{\"id\":202,\"name\":\"云栖府\",\"url\":\"" + url
                + "\",\"image_url\":\"" + url + ".png\"}}");
        ChatActivity chat = launch(ChatActivity.class, ChatActivityTest.chatIntent());
        chat.findViewById(R.id.ll_intention_house_parent).performClick();
        Intent page = shadowOf(chat).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());

        WebViewActivity web = launch(WebViewActivity.class, page);
        assertEquals("云栖府", ((TextView) web.findViewById(R.id.common_tv_titlebar_title)).getText().toString());
        WebView webView = web.findViewById(R.id.webview);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        ChatActivityTest.pull(web.findViewById(R.id.refreshLayout_webview));
        // One pull gives exactly one reload of the web view.
        assertEquals(1, shadowOf(webView).getReloadInvocations());

        // a phone or sms link on a device with no app for it leaves the page open
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // A true result means the client handled the link itself instead of letting the view load
        // it.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "tel:4008001234"));
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "sms:4008001234"));
        assertFalse(web.isFinishing());
    }
}
