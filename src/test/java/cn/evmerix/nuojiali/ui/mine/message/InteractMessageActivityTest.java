package cn.evmerix.nuojiali.ui.mine.message;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import cn.evmerix.StubServerTest;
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
        InteractMessageActivity interactions = Robolectric.buildActivity(InteractMessageActivity.class,
                shadowOf(messages).getNextStartedActivityForResult().intent).setup().get();
        awaitText(interactions, "看着真新鲜");
        ((RecyclerView) interactions.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.itemView).performClick();
        Intent post = next();
        assertEquals(TopicDetailActivity.class.getName(), post.getComponent().getClassName());
        assertTrue(post.getStringExtra("PUBLISH_BEAN").contains("车厘子到了"));
    }
}
