package cn.evmerix;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import cn.evmerix.data.data.DataInterface;
import cn.evmerix.data.data.bean.user.UserBean;
import cn.evmerix.data.data.bean.user.VerifyCodeBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.callBack.DataListCallBack;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.data.provider.user.TokenRepository;
import cn.evmerix.data.data.provider.user.UserRepository;
import cn.evmerix.data.http.ApiBuild;
import cn.evmerix.data.http.ApiConfig;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.data.http.apiBean.ListData;
import cn.evmerix.data.data.bean.token.AccessTokenBean;
import cn.evmerix.libOss.oss.OssUploadsService;
import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests that run the app's code against the stub REST server (stubs/stubserver):
 * - the runner starts ONE server per JVM on a free port and sets the system property
 *   api.test.domain to it before any app class is loaded (ApiConfig's test address);
 * - before each test the server's data goes back to the seed, DataInterface.context is set,
 *   ApiConfig.changeTestUrl() is called, EventBus.getDefault() is new, and
 *   bindService(OssUploadsService) gets a created service (Robolectric starts no bound service);
 * - server() gives what no endpoint shows (lastCode, giveMoney, shipOrder, expireTokens, ...),
 *   await(...) / Reply.await() run the main looper until the answer is there (10 s at most),
 *   texts(view) lists the texts shown, awaitText(activity, text) waits until one is shown and
 *   the calls in flight are answered,
 *   awaitToast(text) until a toast says it, next() waits for the activity started next,
 *   signIn(phone) registers and logs a user in through the repositories.
 * Use: public class XTest extends StubServerTest { ... } (with @Config as the test needs).
 */
@RunWith(StubServerTest.Runner.class)
public abstract class StubServerTest {
    public static final String PASSWORD = "123456";

    public static StubServer server() {
        return Runner.server();
    }

    @Before
    public void setUpStubServer() throws Exception {
        server().reset();
        // a new bus for each test, as for a new process: the activities of earlier tests stay subscribed
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        Application app = RuntimeEnvironment.getApplication();
        DataInterface.context = app;
        ApiConfig.changeTestUrl();
        Intent oss = new Intent(app, OssUploadsService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(oss, oss.getComponent(),
                Robolectric.buildService(OssUploadsService.class, oss).create().get().onBind(oss));
    }

    /**
     * Ends the calls a test leaves in flight while its main looper is still the one their answers go
     * to (the end of the test drops what they posted), so that no late answer, such as an expired
     * token's, reaches the next test's screens.
     */
    @After
    public void endCallsInFlight() throws InterruptedException {
        calls().cancelAll();
        while (callsInFlight() > 0) {
            Thread.sleep(10);
        }
    }

    private static Dispatcher calls() {
        return ((OkHttpClient) ApiBuild.getRetrofit().callFactory()).dispatcher();
    }

    private static int callsInFlight() {
        return calls().runningCallsCount() + calls().queuedCallsCount();
    }

    /**
     * ButterKnife's @OnClick ignores every click until a runnable posted by the last one re-enables
     * clicks; the end of a test drops that runnable, so a click a test left last would block all later
     * tests. (Within a test, idle the main looper between two such clicks, as a user's taps are apart.)
     */
    @Before
    public void enableButterKnifeClicks() throws Exception {
        Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    public interface Condition {
        boolean holds() throws Exception;
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    public static void await(Condition condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.holds()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting for the answer");
                }
                Thread.sleep(10);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until no call of the app is in flight and every answer is handled. */
    public static void awaitCalls() {
        await(new Condition() {
            @Override
            public boolean holds() {
                return callsInFlight() == 0;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the latest toast says the text (10 s at most). */
    public static void awaitToast(final String text) {
        await(new Condition() {
            @Override
            public boolean holds() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Waits until a screen starts another and returns its intent, taken off the started ones. */
    public static Intent next() {
        await(new Condition() {
            @Override
            public boolean holds() {
                return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
            }
        });
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The texts of the shown TextViews under root (depth first), one a line. */
    public static String texts(View root) {
        StringBuilder out = new StringBuilder();
        collectTexts(root, out);
        return out.toString();
    }

    private static void collectTexts(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * Runs the main looper until the activity shows the text (10 s at most), then until the calls
     * sent alongside the one that brought it are answered as well.
     */
    public static void awaitText(final Activity activity, final String text) {
        await(new Condition() {
            @Override
            public boolean holds() {
                return texts(activity.getWindow().getDecorView()).contains(text);
            }
        });
        awaitCalls();
    }

    /** Records one answer of a repository call: data (or list), error and whether it completed. */
    public static class Reply<T> implements DataCallBack<T>, DataListCallBack<T> {
        public T data;
        public ListData<T> list;
        public ApiErrorBean error;
        public volatile boolean done;
        /** onComplete came (where callers end their loading state). */
        public boolean completed;

        @Override
        public void onSuccess(T t) {
            data = t;
            done = true;
        }

        @Override
        public void onSuccess(ListData<T> tListData) {
            list = tListData;
            done = true;
        }

        @Override
        public void onError(ApiErrorBean errorBean) {
            error = errorBean;
            done = true;
        }

        @Override
        public void onComplete() {
            completed = true;
        }

        public Reply<T> await() {
            StubServerTest.await(new Condition() {
                @Override
                public boolean holds() {
                    return done;
                }
            });
            return this;
        }
    }

    /**
     * Registers the phone (code from the server, invite code ROOT_INVITE_CODE), logs in with
     * PASSWORD and saves phone and user as the app does after login; returns the user.
     */
    public static UserBean signIn(String phone) {
        UserRepository users = new UserRepository();
        Reply<VerifyCodeBean> code = new Reply<>();
        users.sendVerifyCodePostBean(phone, code);
        VerifyCodeBean sent = code.await().data;
        Reply<UserBean> user = new Reply<>();
        users.register(phone, PASSWORD, server().lastCode(phone), StubServer.ROOT_INVITE_CODE, sent, user);
        user.await();
        Reply<AccessTokenBean> token = new Reply<>();
        users.loginByPhone(phone, PASSWORD, new TokenRepository(), token);
        if (token.await().error != null) {
            throw new AssertionError(token.error.getInfo());
        }
        AccountRepository.saveUserPhone(phone);
        AccountRepository.saveUser(user.data);
        return user.data;
    }

    /**
     * Starts the server once for the JVM. The server and this runner are loaded by the JVM's class
     * loader, not by the Robolectric sandboxes, so every sandbox sees the same server.
     */
    public static class Runner extends RobolectricTestRunner {
        private static StubServer sServer;

        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
            synchronized (Runner.class) {
                if (sServer == null) {
                    try {
                        sServer = StubServer.start(0);
                    } catch (IOException e) {
                        throw new InitializationError(e);
                    }
                    System.setProperty("api.test.domain", "http://127.0.0.1:" + sServer.port() + "/api/");
                }
            }
        }

        public static StubServer server() {
            return sServer;
        }

        @Override
        protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
            return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                    .doNotAcquirePackage("stubserver.")
                    .doNotAcquireClass(Runner.class.getName())
                    .build();
        }
    }
}
