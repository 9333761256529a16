/*
 * Tests of the account calls against the stub server: registration with the SMS code and login,
 * login errors, the TokenOverdueEvent an expired token posts, and that cancelled calls and answers
 * without a body still reach onComplete. Each test drives a repository with a Reply, waits on the
 * main looper with await or awaitCalls, and reads the saved login state through AccountRepository.
 */
package cn.evmerix.data;

import android.app.Application;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.annotation.Config;

import cn.evmerix.StubServerTest;
import cn.evmerix.data.data.bean.account.AccountBean;
import cn.evmerix.data.data.bean.distribution.postBean.DistributionWithdrawApplyBean;
import cn.evmerix.data.data.bean.goods.GoodsBean;
import cn.evmerix.data.data.bean.token.AccessTokenBean;
import cn.evmerix.data.data.bean.user.UserBean;
import cn.evmerix.data.data.bean.user.VerifyCodeBean;
import cn.evmerix.data.data.provider.account.MemberRepository;
import cn.evmerix.data.data.provider.distribution.DistributionRepository;
import cn.evmerix.data.data.provider.goods.GoodsRepository;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.data.provider.user.TokenRepository;
import cn.evmerix.data.data.provider.user.UserRepository;
import cn.evmerix.data.event.TokenOverdueEvent;
import cn.evmerix.data.http.ApiErrorCode;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@Config(application = Application.class)
public class AccountTest extends StubServerTest {
    private final UserRepository mUsers = new UserRepository();

    @Test
    public void registerWithTheSmsCodeThenLogIn() {
        Reply<VerifyCodeBean> code = new Reply<>();
        mUsers.sendVerifyCodePostBean("13800000001", code);
        // The bean from sending the code is passed on to register together with the code the
        // server recorded for the phone.
        VerifyCodeBean sent = code.await().data;
        Reply<UserBean> user = new Reply<>();
        mUsers.register("13800000001", "abc123", server().lastCode("13800000001"),
                StubServer.ROOT_INVITE_CODE, sent, user);
        assertEquals("13800000001", user.await().data.mobile);

        // Registration alone saves no login; only loginByPhone saves the tokens checked below.
        assertFalse(AccountRepository.isLogin());
        Reply<AccessTokenBean> token = new Reply<>();
        mUsers.loginByPhone("13800000001", "abc123", new TokenRepository(), token);
        assertNull(token.await().error);
        assertTrue(AccountRepository.isLogin());
        // The saved tokens are the ones in the login answer.
        assertEquals(token.data.access_token, AccountRepository.getToken());
        assertEquals(token.data.refresh_token, AccountRepository.getRefreshToken());
    }

    @Test
    public void aWrongPasswordAndAnUnknownPhoneReachOnError() {
        signIn("13800000001");
        // signIn saved a login; clearing it starts the checks logged out, so the isLogin check at
        // the end shows that neither failed login saved anything.
        AccountRepository.clearUseData();

        Reply<AccessTokenBean> wrong = new Reply<>();
        mUsers.loginByPhone("13800000001", "654321", new TokenRepository(), wrong);
        // Both the raw error field and the message getInfo gives for it are checked.
        assertEquals("invalid_grant", wrong.await().error.error);
        assertEquals("账号密码不对", wrong.error.getInfo());

        Reply<AccessTokenBean> unknown = new Reply<>();
        mUsers.loginByPhone("13900000009", "123456", new TokenRepository(), unknown);
        assertEquals("用户不存在", unknown.await().error.getInfo());
        assertFalse(AccountRepository.isLogin());
    }

    public static class OverdueListener {
        public int count;

        @Subscribe
        public void onEvent(TokenOverdueEvent event) {
            count++;
        }
    }

    @Test
    public void aCallWithAnExpiredTokenPostsTokenOverdueEvent() {
        signIn("13800000001");
        // Invalidates the token signIn saved, so the next authenticated call is refused.
        server().expireTokens();
        OverdueListener listener = new OverdueListener();
        // Registered on the fresh bus the base class makes before each test, so count holds only
        // this call's events.
        EventBus.getDefault().register(listener);
        try {
            Reply<AccountBean> account = new Reply<>();
            new MemberRepository().getAccountInfo(account);
            assertEquals(ApiErrorCode.ERROR_TOKEN_OVERDUE, account.await().error.getCode());
            // Exactly one event for the one refused call.
            assertEquals(1, listener.count);
        } finally {
            // Unregistered in finally so that a failed assert leaves no subscriber on the bus.
            EventBus.getDefault().unregister(listener);
        }
    }

    @Test
    public void anUnknownPhoneStillCompletesTheLogin() {
        Reply<AccessTokenBean> unknown = new Reply<>();
        mUsers.loginByPhone("13900000009", "123456", new TokenRepository(), unknown);
        unknown.await();
        // await returns at onError; awaitCalls keeps the looper running until onComplete has been
        // handled as well.
        awaitCalls();
        assertTrue(unknown.completed);
    }

    /** A repository's onDestroy cancels its calls: the callers hear no error, only the completion. */
    private static void assertCancelledQuietly(Reply<?> reply) {
        awaitCalls();
        // Compares the message rather than the bean, so a failure shows the error text.
        assertNull(reply.error == null ? null : reply.error.getInfo());
        assertTrue(reply.completed);
    }

    @Test
    public void aCancelledCallReportsNoError() {
        GoodsRepository goods = new GoodsRepository();
        Reply<GoodsBean> one = new Reply<>();
        goods.getGoods(2, one);
        // Cancelled before the main looper has run, so no answer has been handled yet.
        goods.onDestroy();
        assertCancelledQuietly(one);
    }

    @Test
    public void aCancelledListCallReportsNoError() {
        GoodsRepository goods = new GoodsRepository();
        Reply<GoodsBean> list = new Reply<>();
        goods.getGoodsList(0, 3, 1, "asc", "", list);
        goods.onDestroy();
        assertCancelledQuietly(list);
    }

    @Test
    public void aCallAnsweredWithoutABodyStillCompletes() {
        // The next request gets status 502, so the callback sees an error instead of data.
        server().answerNext(502);
        Reply<GoodsBean> goods = new Reply<>();
        new GoodsRepository().getGoods(2, goods);
        assertNotNull(goods.await().error);
        assertTrue(goods.completed);
    }

    @Test
    public void aWithdrawalAnsweredWithoutABodyStillCompletes() {
        server().answerNext(502);
        Reply<String> sent = new Reply<>();
        // The same check for a call whose data type is String.
        new DistributionRepository().postBalance(new DistributionWithdrawApplyBean(), sent);
        assertNotNull(sent.await().error);
        assertTrue(sent.completed);
    }
}
