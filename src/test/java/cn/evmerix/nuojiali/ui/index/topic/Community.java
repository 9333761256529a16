package cn.evmerix.nuojiali.ui.index.topic;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import cn.evmerix.StubServerTest;
import cn.evmerix.data.data.bean.CommonBean;
import cn.evmerix.data.data.bean.community.postBean.PublishCommentPostBean;
import cn.evmerix.data.data.bean.community.postBean.PublishPostBean;
import cn.evmerix.data.data.bean.token.AccessTokenBean;
import cn.evmerix.data.data.bean.user.UserBean;
import cn.evmerix.data.data.provider.community.CommunityRepository;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.data.provider.user.TokenRepository;
import cn.evmerix.data.data.provider.user.UserRepository;
import cn.evmerix.nuojiali.R;

import static org.junit.Assert.assertTrue;


/**
 * The community tests' starting data, sent through the data layer as the screens send it: posts
 * under topic 1 and comments on post 1, by the signed-in user.
 */
public final class Community {

    public static void post(String content) {
        PublishPostBean post = new PublishPostBean();
        post.setBelongsTargetId(1);
        post.setBelongsTargetType("Topic");
        post.setUserId(AccountRepository.getUser().id);
        post.setContent(content);
        post.setStatus(true);
        StubServerTest.Reply<CommonBean> reply = new StubServerTest.Reply<>();
        new CommunityRepository().pushTopic(post, reply);
        reply.await();
    }

    public static void comment(String content) {
        PublishCommentPostBean comment = new PublishCommentPostBean();
        comment.setBelongsTargetId(1);
        comment.setBelongsTargetType("Topic");
        comment.setRootId(1);
        comment.setUserId(AccountRepository.getUser().id);
        comment.setContent(content);
        comment.setStatus(true);
        StubServerTest.Reply<CommonBean> reply = new StubServerTest.Reply<>();
        new CommunityRepository().addTopicComment(comment, reply);
        reply.await();
    }

    /** The owner posts, the other user comments on it, and the owner is signed in again. */
    public static void commentedPost(String owner, String other) {
        UserBean user = StubServerTest.signIn(owner);
        post("车厘子到了");
        StubServerTest.signIn(other);
        comment("看着真新鲜");
        StubServerTest.Reply<AccessTokenBean> token = new StubServerTest.Reply<>();
        new UserRepository().loginByPhone(owner, StubServerTest.PASSWORD, new TokenRepository(), token);
        token.await();
        AccountRepository.saveUserPhone(owner);
        AccountRepository.saveUser(user);
    }

    /** The user posts "车厘子到了" with the comment "看着真新鲜", then "年货晒单" without one (listed first). */
    public static void postsWithAndWithoutReplies(String phone) {
        StubServerTest.signIn(phone);
        post("车厘子到了");
        comment("看着真新鲜");
        post("年货晒单");
    }

    /** Binds the screen's row of the commented post to the post without replies: none of the earlier replies stays. */
    public static void assertReboundRowShowsNoReplies(Activity screen, int commented, int plain) {
        StubServerTest.awaitText(screen, "看着真新鲜");
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycler_view);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(commented);
        list.getAdapter().onBindViewHolder(row, plain);
        String texts = StubServerTest.texts(row.itemView);
        assertTrue(texts, texts.contains("年货晒单") && !texts.contains("看着真新鲜"));
    }
}
