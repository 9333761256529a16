/*
 * Tests of the interaction-message list. In the first test, Community.commentedPost sets up one
 * user's post with another user's comment; the list is reached from the message centre, and a row
 * tap must open that post's detail. The second test adds a post with a picture served by the test
 * server and a comment on it. It then rebinds the row holding that picture with the other message
 * and checks that the picture does not carry over. Repository calls report into Reply objects, and
 * await returns what was delivered.
 */
package cn.evmerix.nuojiali.ui.mine.message;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.Collections;

import cn.evmerix.StubServerTest;
import cn.evmerix.data.data.bean.CommonBean;
import cn.evmerix.data.data.bean.community.MediasBean;
import cn.evmerix.data.data.bean.community.postBean.PublishCommentPostBean;
import cn.evmerix.data.data.bean.community.postBean.PublishPostBean;
import cn.evmerix.data.data.bean.token.AccessTokenBean;
import cn.evmerix.data.data.provider.community.CommunityRepository;
import cn.evmerix.data.data.provider.user.TokenRepository;
import cn.evmerix.data.data.provider.user.UserRepository;
import cn.evmerix.nuojiali.R;
import cn.evmerix.nuojiali.ui.index.topic.Community;
import cn.evmerix.nuojiali.ui.index.topic.TopicDetailActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@Config(qualifiers = "w360dp-h640dp")
public class InteractMessageActivityTest extends StubServerTest {
    @Test
    public void listsCommentsOnMyPostAndARowOpensThePost() {
        Community.commentedPost("13800000001", "13800000002");
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        messages.findViewById(R.id.interact_message).performClick();
        // getNextStartedActivityForResult is used because the message centre starts this screen
        // for a result.
        InteractMessageActivity interactions = Robolectric.buildActivity(InteractMessageActivity.class,
                shadowOf(messages).getNextStartedActivityForResult().intent).setup().get();
        awaitText(interactions, "看着真新鲜");
        ((RecyclerView) interactions.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.itemView).performClick();
        // The click on the first row's itemView child starts the post detail, which is read here
        // from next().
        Intent post = next();
        assertEquals(TopicDetailActivity.class.getName(), post.getComponent().getClassName());
        // The post is passed as the string extra PUBLISH_BEAN, which contains the post's content.
        assertTrue(post.getStringExtra("PUBLISH_BEAN").contains("车厘子到了"));
    }

    /**
     * Logs in through the repositories directly, so that later repository calls act as this
     * phone's user; PASSWORD comes from the base class.
     */
    private static void logIn(String phone) {
        Reply<AccessTokenBean> token = new Reply<>();
        new UserRepository().loginByPhone(phone, PASSWORD, new TokenRepository(), token);
        token.await();
    }

    @Test
    public void aRecycledRowShowsNoPictureOfTheEarlierMessagesPost() {
        Community.commentedPost("13800000001", "13800000002");
        MediasBean picture = new MediasBean();
        // The picture URL points at the test server's own port, so the image can really load.
        picture.setUri("http://127.0.0.1:" + server().port() + "/img/topic/1.png");
        PublishPostBean post = new PublishPostBean();
        post.setBelongsTargetId(1);
        post.setBelongsTargetType("Topic");
        post.setContent("年货晒单");
        post.setStatus(true);
        post.setMedias(Collections.singletonList(picture));
        Reply<CommonBean> posted = new Reply<>();
        new CommunityRepository().pushTopic(post, posted);
        posted.await();
        // The comment is posted as the second phone's user, and the list is then read back as the
        // first phone's user.
        logIn("13800000002");
        PublishCommentPostBean comment = new PublishCommentPostBean();
        comment.setBelongsTargetId(1);
        comment.setBelongsTargetType("Topic");
        comment.setRootId(2);
        comment.setContent("图真好看");
        comment.setStatus(true);
        Reply<CommonBean> commented = new Reply<>();
        new CommunityRepository().addTopicComment(comment, commented);
        commented.await();
        logIn("13800000001");
        InteractMessageActivity messages = Robolectric.buildActivity(InteractMessageActivity.class).setup().get();
        awaitText(messages, "图真好看");
        // The placeholder's intrinsic width is the baseline: any other width means a loaded
        // picture has replaced it.
        final int plain = messages.getResources().getDrawable(R.drawable.default_square_image).getIntrinsicWidth();
        RecyclerView list = (RecyclerView) messages.findViewById(R.id.recycler_view);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        final ImageView photo = (ImageView) row.itemView.findViewById(R.id.iv_goods_photo);
        // Waits until the top row shows the loaded picture, so the rebind below starts from a row
        // that has one.
        await(new Condition() {
            @Override
            public boolean holds() {
                return photo.getDrawable().getIntrinsicWidth() != plain;
            }
        });
        // Binding position 1 into the holder of position 0 imitates recycling; position 1 is the
        // earlier message, on the post without a picture.
        list.getAdapter().onBindViewHolder(row, 1);
        // Lets outstanding calls finish, so that a late image load would show up in the checks
        // below.
        awaitCalls();
        assertTrue(texts(row.itemView).contains("看着真新鲜"));
        // Seeing the placeholder width again means the earlier picture was cleared from the reused
        // view.
        assertEquals(plain, photo.getDrawable().getIntrinsicWidth());
    }
}
