package cn.evmerix.nuojiali.ui.index.topic;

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
}
