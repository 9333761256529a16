/*
 * Tests TopicDetailActivity, a single post with its comments. A second user taps the owner's
 * comment, and the box hint names the owner. The sent reply shows as a reply to the owner, both on
 * this screen and in the topic list, and the next comment is plain again. An empty comment is
 * refused with a toast. openPost goes through the topic list and keeps it in the topic field for
 * the later check.
 */
package cn.evmerix.nuojiali.ui.index.topic;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import cn.evmerix.StubServerTest;
import cn.evmerix.nuojiali.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@Config(qualifiers = "w360dp-h640dp")
public class TopicDetailActivityTest extends StubServerTest {
    /**
     * The post owner's phone also makes up the reply hint and the reply prefix.
     */
    private static final String OWNER = "13800000001";
    private TopicDetailListActivity topic;

    private TopicDetailActivity openPost() {
        topic = TopicDetailListActivityTest.open();
        awaitText(topic, "车厘子到了");
        ((RecyclerView) topic.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(1).itemView.performClick();
        return Robolectric.buildActivity(TopicDetailActivity.class, next()).setup().get();
    }

    @Test
    public void repliesToAnotherUsersCommentAndTheTopicShowsItThenCommentsPlainly() {
        signIn(OWNER);
        Community.post("车厘子到了");
        Community.comment("看着真新鲜");
        signIn("13800000002");
        TopicDetailActivity post = openPost();
        awaitText(post, "看着真新鲜");
        ((RecyclerView) post.findViewById(R.id.commentList)).findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.rl_item_view).performClick();
        EditText box = post.findViewById(R.id.editCommentView);
        assertEquals("回复: " + OWNER, box.getHint().toString());
        box.setText("多少钱一斤");
        post.findViewById(R.id.sendView).performClick();
        // A reply is shown as 回复, the owner's phone, a full-width colon and then the text.
        awaitText(post, "回复" + OWNER + "：多少钱一斤");
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // The topic list opened earlier must show the reply as well, without being reopened.
        awaitText(topic, "多少钱一斤");
        // the next comment is a plain one again
        assertEquals("请输入评论内容", box.getHint().toString());
        box.setText("我也想买");
        post.findViewById(R.id.sendView).performClick();
        awaitText(post, "我也想买");
        // The plain comment must not carry the reply prefix from the reply sent before it.
        assertFalse(texts(post.getWindow().getDecorView()).contains("回复" + OWNER + "：我也想买"));
    }

    @Test
    public void anEmptyCommentIsRefused() {
        signIn(OWNER);
        Community.post("车厘子到了");
        openPost().findViewById(R.id.sendView).performClick();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
    }
}
