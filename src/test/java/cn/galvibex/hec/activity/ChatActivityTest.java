/*
 * Drives the chat screen end to end. Messages are put into the IM store through NIMServer, and the
 * chat is opened with the intent the conversation list would build. Assertions read the visible
 * texts of the message list in order. The tests cover paging older history by pulling the refresh
 * layout, live delivery, sending text, read receipts, picking and taking photos, the image preview
 * window and custom message rows. Shared helpers turn IM futures into values by idling the main
 * looper and flatten view trees into lists of strings.
 */
package cn.galvibex.hec.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.github.piasy.biv.view.BigImageView;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NIMServer;
import com.netease.nimlib.sdk.NimStore;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import cn.galvibex.hec.AppTestCase;
import cn.galvibex.hec.R;
import cn.galvibex.hec.common.GlobalApp;
import cn.galvibex.hec.model.im.CustomMsgAttachmentParser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tall screen qualifier keeps every loaded row laid out, so child counts and text lists see
 * all loaded messages rather than only those that fit.
 */
@Config(qualifiers = "h2000dp")
public class ChatActivityTest extends AppTestCase {

    /**
     * This account must be the newest recent contact so that chatIntent opens this conversation.
     */
    static final String CUSTOMER = "customer_2001";

    /** What an IM query answers (the stand-in answers on the main looper). */
    public static <T> T answer(InvocationFuture<T> future) {
        final List<T> result = new ArrayList<>();
        // Only success fills the list. On failure it stays empty and get(0) throws, which fails
        // the test.
        future.setCallback(new RequestCallback<T>() {
            @Override
            public void onSuccess(T param) {
                result.add(param);
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
        idle();
        return result.get(0);
    }

    /** The intent the conversation list starts the chat with, for the newest conversation. */
    static Intent chatIntent() {
        final Intent[] started = new Intent[1];
        // A ContextWrapper that records instead of starting captures the intent
        // ChatActivity.startActivity builds, extras included, without launching anything.
        ChatActivity.startActivity(new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public void startActivity(Intent intent) {
                started[0] = intent;
            }
        }, answer(NIMClient.getService(MsgService.class).queryRecentContacts()).get(0), "客户2001");
        return started[0];
    }

    /**
     * Walks depth-first over visible views only, so a hidden view drops its subtree. A TextView,
     * including a Button or EditText, is recorded whole without descending, and empty texts are
     * kept.
     */
    static List<String> texts(View view, List<String> out) {
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView) {
                out.add(((TextView) view).getText().toString());
            } else if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    texts(((ViewGroup) view).getChildAt(i), out);
                }
            }
        }
        return out;
    }

    static String rows(Activity chat) {
        return texts(chat.findViewById(R.id.rv_chat_msg), new ArrayList<>()).toString();
    }

    /**
     * Simulates one downward drag from y=100 through 120, 180, … 900 in 60-pixel steps, long
     * enough for the refresh layout to load older messages.
     */
    static void pull(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 120; y <= 900; y += 60) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 900, 0));
    }

    /** The newest message the IM store holds for the customer. */
    static IMMessage newestStored() {
        // Queries from an empty anchor at time Long.MAX_VALUE toward older messages with limit 1,
        // so the single result is the newest stored message.
        return answer(NIMClient.getService(MsgService.class).queryMessageListByTypes(null, MessageBuilder.createEmptyMessage(
                CUSTOMER, SessionTypeEnum.P2P, Long.MAX_VALUE), 0, QueryDirectionEnum.QUERY_OLD, 1, false)).get(0);
    }

    /** The time label a group of today's messages gets from its newest message. */
    static String label(IMMessage newest) {
        // Uses HH:mm in the default time zone; a message at 14:05 gives "14:05".
        return new SimpleDateFormat("HH:mm").format(new Date(newest.getTime()));
    }

    @Test
    public void pagesHistoryReceivesSendsAndIsRead() {
        login();
        List<IMMessage> delivered = new ArrayList<>();
        // Twelve messages make the first page hold only the newest ten, 消息3 to 消息12, which leaves
        // two for the pull.
        for (int i = 1; i <= 12; i++) {
            delivered.add(NIMServer.deliverText(CUSTOMER, "消息" + i));
        }
        IMMessage newest = delivered.get(11);
        ChatActivity chat = launch(ChatActivity.class, chatIntent());
        assertEquals("客户2001", ((TextView) chat.findViewById(R.id.common_tv_titlebar_title)).getText().toString());
        // The single time label on top comes from the newest message of the page, followed by the
        // ten texts, oldest first.
        assertEquals("[" + label(newest) + ", 消息3, 消息4, 消息5, 消息6, 消息7, 消息8, 消息9, 消息10, 消息11, 消息12]", rows(chat));
        // Opening the chat sends a read receipt up to the newest message's time.
        assertEquals(newest.getTime(), NIMServer.readReceiptTime(CUSTOMER));

        // a page that cannot be read (IM logged out) ends the pull, so the user can pull again
        NIMClient.getService(AuthService.class).logout();
        SmartRefreshLayout refresh = chat.findViewById(R.id.refreshLayout_chat_msg);
        pull(refresh);
        idle();
        assertFalse(refresh.isRefreshing());
        // The next page query needs an IM login, so the test waits for it before pulling again.
        GlobalApp.getInstance().nimLogin();
        waitUntil("IM login", () -> NIMServer.loggedInAccount() != null);

        pull(refresh);
        idle();
        // The top label is now taken from 消息2, the newest of the two-message page just loaded, and
        // only one label shows.
        assertEquals("[" + label(delivered.get(1)) + ", 消息1, 消息2, 消息3, 消息4, 消息5, 消息6, 消息7, 消息8, 消息9, 消息10, "
                + "消息11, 消息12]", rows(chat));

        NIMServer.deliverText(CUSTOMER, "还在吗");
        idle();
        // A message arriving while the chat is open is appended at the bottom and read at once, so
        // the total unread count stays 0.
        assertTrue(rows(chat).endsWith("消息12, 还在吗]"));
        assertEquals(0, NIMClient.getService(MsgService.class).getTotalUnreadCount());

        EditText input = chat.findViewById(R.id.et_chat_msg_input);
        input.setText("好的");
        chat.findViewById(R.id.btn_send_chat_msg).performClick();
        idle();
        // Sending clears the input, and the outgoing row carries 未读 until the customer reads it.
        assertEquals("", input.getText().toString());
        assertTrue(rows(chat).endsWith("还在吗, 未读, 好的]"));
        IMMessage sent = newestStored();
        assertEquals("好的", sent.getContent());
        assertEquals(MsgDirectionEnum.Out, sent.getDirect());
        assertEquals(MsgStatusEnum.success, sent.getStatus());

        // readByPeer turns the shown 未读 into 已读 without reopening the chat.
        NIMServer.readByPeer(CUSTOMER);
        idle();
        assertTrue(rows(chat).endsWith("还在吗, 已读, 好的]"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void sendsImagesFromTheGalleryAndTheCameraAndPreviewsThem() throws Exception {
        login();
        NIMServer.deliverText(CUSTOMER, "发张户型图");
        ChatActivity chat = launch(ChatActivity.class, chatIntent());
        // Permissions are granted after launch but before the taps, so both actions can start
        // their intents.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        chat.findViewById(R.id.iv_chat_extra_func).performClick();
        idle();
        RecyclerView funcs = chat.findViewById(R.id.rv_extra_func);
        // The panel lists the gallery first and the camera second, which is why children 0 and 1
        // are tapped below.
        assertEquals("[图片, 拍照]", texts(funcs, new ArrayList<>()).toString());

        funcs.getChildAt(0).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
        File gallery = png(new File(chat.getFilesDir(), "house.png"), 200, 100);
        // A picker result carrying a file Uri sends that file as an image message, and its
        // recorded width is the 200 written.
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(gallery)));
        idle();
        ImageAttachment sent = (ImageAttachment) newestStored().getAttachment();
        assertEquals(gallery.getAbsolutePath(), sent.getPath());
        assertEquals(200, sent.getWidth());

        funcs.getChildAt(1).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(chat).getNextStartedActivityForResult();
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // the camera writes the photo where the FileProvider Uri points
        File photo = png(new File(new File(chat.getCacheDir(), "images"), output.getLastPathSegment()), 80, 60);
        // A camera result carries no data, so the sent path shows the activity used the Uri it
        // handed out.
        shadowOf(chat).receiveResult(capture.intent, Activity.RESULT_OK, null);
        idle();
        assertEquals(photo.getAbsolutePath(), ((ImageAttachment) newestStored().getAttachment()).getPath());
        // images wider than 120dp are scaled down to it
        RecyclerView rows = chat.findViewById(R.id.rv_chat_msg);
        // The three rows are the received text and the two image messages.
        assertEquals(3, rows.getChildCount());
        View first = rows.getChildAt(1).findViewById(R.id.biv_chat_msg_image);
        // The 200x100 image becomes 120 wide and 120*100/200 = 60 high, while the 80x60 photo
        // keeps 80.
        assertEquals(120, first.getLayoutParams().width);
        assertEquals(60, first.getLayoutParams().height);
        ViewGroup second = rows.getChildAt(2).findViewById(R.id.biv_chat_msg_image);
        assertEquals(80, second.getLayoutParams().width);

        second.getChildAt(second.getChildCount() - 1).performClick();
        idle();
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(chat.getWindowManager())).getViews();
        // The preview is added as a second window. Its first child is a pager over both chat
        // images, opened at index 1, the tapped image.
        assertEquals(2, windows.size());
        ViewPager pager = (ViewPager) ((ViewGroup) windows.get(1)).getChildAt(0);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // Back on the preview window removes it, leaving only the activity's own window.
        windows.get(1).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(1, ((ShadowWindowManagerImpl) Shadow.extract(chat.getWindowManager())).getViews().size());
    }

    @Test
    public void drawsCustomMessagesByTheirContents() {
        login();
        // Received and sent custom messages are mixed, and each type draws its own row. The
        // unknown type 9 falls back to the upgrade notice text.
        NIMServer.deliverCustom(CUSTOMER, "{\"type\":1,\"data\":{\"id\":202,\"name\":\"云栖府\",\"price\":\"3.2万/㎡\","
                + "\"image_url\":\"" + server.getBaseUrl() + "house.png\",\"bldAtrbRegion\":\"西湖\",\"bldStatus\":\"在售\"}}");
        // cards and call tips come from the consultant's side
        sendAsConsultant("{\"type\":2,\"data\":{\"consultantName\":\"林晓雨\",\"csi\":\"98%\",\"age\":\"30\","
                + "\"exp\":\"5年\",\"customerQty\":\"120\",\"serveRegion\":\"西湖区\",\"isFlash\":true}}");
        sendAsConsultant("{\"type\":3,\"data\":{\"content\":\"顾问将给您回电\"}}");
        sendAsConsultant("{\"type\":4,\"data\":{\"content\":\"顾问正忙\"}}");
        // This last delivery is the newest message, so its time gives the group label.
        IMMessage newest = NIMServer.deliverCustom(CUSTOMER, "{\"type\":9,\"data\":{}}");
        ChatActivity chat = launch(ChatActivity.class, chatIntent());
        // Each sent row is followed by 未读 while received rows have none. Region and status join
        // with " | ", as in 西湖 | 在售.
        assertEquals("[" + label(newest) + ", 云栖府, 3.2万/㎡, 西湖 | 在售, 未读, 林晓雨, 极速响应, 从业经验：5年 | 年龄：30, 服务区域：西湖区, "
                + "服务人数：120 | 满意度：98%, 未读, 顾问将给您回电, 未读, 顾问正忙, [无法查看该消息，请升级App]]", rows(chat));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void previewShowsTheImagesOfOlderPagesToo() throws Exception {
        login();
        // The ten texts between the two images push the older image off the first page, which
        // holds the newer image and nine texts.
        File older = png(new File(RuntimeEnvironment.getApplication().getFilesDir(), "older.png"), 60, 40);
        File newer = png(new File(RuntimeEnvironment.getApplication().getFilesDir(), "newer.png"), 60, 40);
        NIMServer.deliverImage(CUSTOMER, older.getPath());
        for (int i = 1; i <= 10; i++) {
            NIMServer.deliverText(CUSTOMER, "消息" + i);
        }
        NIMServer.deliverImage(CUSTOMER, newer.getPath());
        ChatActivity chat = launch(ChatActivity.class, chatIntent());
        // Before the pull only the newer image is loaded, so the preview has one page.
        assertEquals("[file://" + newer + "]", previewOfFirstImage(chat));
        pull(chat.findViewById(R.id.refreshLayout_chat_msg));
        idle();
        // After paging, the preview opened from the topmost image must include the older image
        // too, so it is built from all loaded messages.
        assertEquals("[file://" + newer + ", file://" + older + "]", previewOfFirstImage(chat));
    }

    /** Taps the topmost image row and answers what the preview's pages show, then closes it. */
    private static String previewOfFirstImage(Activity chat) throws Exception {
        RecyclerView rows = chat.findViewById(R.id.rv_chat_msg);
        ViewGroup image = null;
        // Stops at the first row holding an image view; rows without one give null and the loop
        // goes on.
        for (int i = 0; image == null; i++) {
            image = rows.getChildAt(i).findViewById(R.id.biv_chat_msg_image);
        }
        image.getChildAt(image.getChildCount() - 1).performClick();
        idle();
        View window = ((ShadowWindowManagerImpl) Shadow.extract(chat.getWindowManager())).getViews().get(1);
        ViewGroup pager = (ViewGroup) ((ViewGroup) window).getChildAt(0);
        // Reads each page's private mUri field by reflection.
        Field uri = BigImageView.class.getDeclaredField("mUri");
        uri.setAccessible(true);
        Set<String> shown = new TreeSet<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            shown.add(String.valueOf(uri.get(pager.getChildAt(i))));
        }
        // Closing the preview matters because the next call reads its own preview window at index
        // 1.
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        return shown.toString();
    }

    /**
     * Builds an outgoing custom message to the customer from JSON parsed by the app's attachment
     * parser and sends it, so it is stored as sent by this side.
     */
    private static void sendAsConsultant(String json) {
        IMMessage message = NimStore.newMessage(CUSTOMER, SessionTypeEnum.P2P, MsgTypeEnum.custom, null,
                new CustomMsgAttachmentParser().parse(json));
        NIMClient.getService(MsgService.class).sendMessage(message, false);
    }

    /**
     * Writes a blank PNG of the given size and returns the same file, so the sent attachment's
     * size can be checked.
     */
    private static File png(File file, int width, int height) throws Exception {
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
