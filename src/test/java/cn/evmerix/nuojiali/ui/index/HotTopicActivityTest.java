/*
 * Follows the home screen's topic entry to HotTopicActivity, then taps that list's second row. The
 * tap must start TopicDetailListActivity with the row's topic id, 2, as TOPIC_ID.
 */
package cn.evmerix.nuojiali.ui.index;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import cn.evmerix.StubServerTest;
import cn.evmerix.nuojiali.MainActivity;
import cn.evmerix.nuojiali.R;
import cn.evmerix.nuojiali.ui.index.topic.TopicDetailListActivity;

import static org.junit.Assert.assertEquals;

@Config(qualifiers = "w360dp-h640dp")
public class HotTopicActivityTest extends StubServerTest {
    @Test
    public void homeOpensTheTopicsAndARowOpensItsPosts() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        awaitText(main, "晒出你的年货");
        main.findViewById(R.id.tv_topic).performClick();
        // Robolectric only records started activities, so the test builds the topic list from the
        // recorded intent to carry over its extras.
        HotTopicActivity topics = Robolectric.buildActivity(HotTopicActivity.class, next()).setup().get();
        awaitText(topics, "零食测评");
        ((RecyclerView) topics.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent posts = next();
        assertEquals(TopicDetailListActivity.class.getName(), posts.getComponent().getClassName());
        assertEquals(2, posts.getIntExtra("TOPIC_ID", 0));
    }
}
