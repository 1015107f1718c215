package cn.galvibex.hec;

import android.app.Activity;

import com.netease.nimlib.sdk.NIMServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;
import cn.galvibex.hec.api.ApiWrapper;
import cn.galvibex.hec.common.GlobalApp;
import cn.galvibex.hec.data.cache.UserDataCacheManager;
import cn.galvibex.hec.data.db.DaoFacade;
import cn.galvibex.hec.data.request.LoginRequest;
import cn.galvibex.hec.model.LoginUserModel;
import cn.infrastructure.rxbus.RxBus;
import rx.functions.Action1;
import stub.backend.BackendServer;

import static org.junit.Assert.fail;

/**
 * Runs the app under Robolectric with the backend stand-in started in-process on a free port and
 * the app pointed at it through the `hec.server` setting. Everything process-wide (the cached
 * login, the bus, the IM store, the database) is cleared after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    public static final String MOBILE = "13800000001";
    public static final String PASSWORD = "hec123456";

    protected BackendServer server;
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void startServer() {
        server = BackendServer.start(0);
        System.setProperty("hec.server", server.getBaseUrl());
    }

    @After
    public void tearDown() throws Exception {
        for (ActivityController<?> controller : controllers) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already destroyed by the test
            }
        }
        UserDataCacheManager.getInstance().logoutAndClearUserInfo();
        DaoFacade.destroy();
        NIMServer.reset();
        Field subscribers = RxBus.class.getDeclaredField("mSubscribers");
        subscribers.setAccessible(true);
        ((Map<?, ?>) subscribers.get(RxBus.get())).clear();
        // a click whose re-enabling post never ran would block ButterKnife clicks in later tests
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.setBoolean(null, true);
        server.stop();
        System.clearProperty("hec.server");
    }

    /** Starts the activity as the system does and keeps it to be destroyed after the test. */
    protected <T extends Activity> T launch(Class<T> type, android.content.Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        idle();
        return controller.get();
    }

    protected <T extends Activity> T launch(Class<T> type) {
        return launch(type, null);
    }

    /** Logs in through the app's own API and cache, as LoginActivity does, including the IM login. */
    protected void login() {
        final LoginUserModel[] result = new LoginUserModel[1];
        ApiWrapper.getInstance().doLogin(new LoginRequest(MOBILE, PASSWORD)).subscribe(new Action1<LoginUserModel>() {
            @Override
            public void call(LoginUserModel model) {
                result[0] = model;
            }
        });
        waitUntil("login answer", () -> result[0] != null);
        UserDataCacheManager.getInstance().saveUserLoginInfo(result[0]);
        GlobalApp.getInstance().nimLogin();
        waitUntil("IM login", () -> NIMServer.loggedInAccount() != null);
    }

    /** Runs the main looper until the condition holds (network answers arrive from io threads). */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static void idle() {
        ShadowLooper.idleMainLooper();
    }
}
