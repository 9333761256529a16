/*
 * Tests TopicDetailListActivity for topic 1. The topic head and a posted entry must show, and
 * tapping the post passes it to TopicDetailActivity as a PUBLISH_BEAN string extra. Tapping take
 * without login gives a toast and the login screen. Rebinding a row leaves no earlier replies.
 * open is shared with the other topic tests.
 */
package cn.evmerix.nuojiali.ui.index.topic;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import cn.evmerix.StubServerTest;
import cn.evmerix.nuojiali.R;
import cn.evmerix.nuojiali.ui.mine.LoginActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@Config(qualifiers = "w360dp-h640dp")
public class TopicDetailListActivityTest extends StubServerTest {
    /**
     * Package-visible, so the detail and editor tests start from the same list; topic 1 is where
     * Community posts.
     */
    static TopicDetailListActivity open() {
        Intent intent = new Intent().putExtra("TOPIC_ID", 1);
        return Robolectric.buildActivity(TopicDetailListActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheTopicAndItsPostsAndAPostOpensItsDetail() {
        signIn("13800000001");
        Community.post("车厘子到了");
        TopicDetailListActivity topic = open();
        awaitText(topic, "车厘子到了");
        assertTrue(texts(topic.getWindow().getDecorView()).contains("晒出你的年货"));
        ((RecyclerView) topic.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = next();
        assertEquals(TopicDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The whole post travels as a string extra, so its content can be found inside that
        // string.
        assertTrue(detail.getStringExtra("PUBLISH_BEAN").contains("车厘子到了"));
    }

    @Test
    public void postingNeedsLogin() {
        TopicDetailListActivity topic = open();
        awaitText(topic, "还没有帖子信息");
        topic.findViewById(R.id.take).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void aRecycledRowShowsNoRepliesOfTheEarlierPost() {
        Community.postsWithAndWithoutReplies("13800000001");
        TopicDetailListActivity topic = open();
        // One more row comes before the posts here than in MyCommunityActivity, so the commented
        // post is at 2 and the plain one at 1.
        Community.assertReboundRowShowsNoReplies(topic, 2, 1);
    }
}
