/*
 * Tests of the message centre, which shows the newest system message and the newest interaction
 * message, each with an unread count in its point view. They open it from the main screen's
 * message icon, and reload it when a MessageEvent is posted on the default EventBus. They also
 * check that the shown system entry is kept when the interaction request answers late with
 * nothing. The last test checks that a tap on an ItemMessageView reaches the listener set on it.
 */
package cn.evmerix.nuojiali.ui.mine.message;

import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import cn.evmerix.StubServerTest;
import cn.evmerix.nuojiali.MainActivity;
import cn.evmerix.nuojiali.R;
import cn.evmerix.nuojiali.event.MessageEvent;
import cn.evmerix.nuojiali.ui.index.topic.Community;
import cn.evmerix.nuojiali.view.ItemMessageView.ItemMessageView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@Config(qualifiers = "w360dp-h640dp")
public class MessageActivityTest extends StubServerTest {
    @Test
    public void homeOpensTheNewestSystemAndInteractionMessagesWithUnreadPoints() {
        Community.commentedPost("13800000001", "13800000002");
        server().sendMessage("13800000001", "订单已发货");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The main screen's content must load before the icon is tapped.
        awaitText(main, "晒出你的年货");
        main.findViewById(R.id.iv_message).performClick();
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class,
                shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
        awaitText(messages, "13800000002评论了你的帖子");
        awaitText(messages, "订单已发货");
        // Both counts are 1: one notice was sent and one comment was made.
        assertEquals("1", ((TextView) messages.findViewById(R.id.system_message).findViewById(R.id.point)).getText().toString());
        assertEquals("1", ((TextView) messages.findViewById(R.id.interact_message).findViewById(R.id.point)).getText().toString());
    }

    @Test
    public void aMessageEventReloadsTheEntries() {
        signIn("13800000001");
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        // The first load finishes with no messages before the notice is sent, so only the event
        // can bring that notice in.
        awaitCalls();
        server().sendMessage("13800000001", "订单已发货");
        EventBus.getDefault().post(new MessageEvent());
        awaitText(messages, "订单已发货");
    }

    @Test
    public void noInteractionMessagesLeaveTheShownSystemMessage() {
        signIn("13800000001");
        server().sendMessage("13800000001", "订单已发货");
        // Holding requests that contain type=Blog delays the interaction load, so the system entry
        // shows first and the empty interaction answer arrives after it.
        server().hold("type=Blog");
        final MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        await(new Condition() {
            @Override
            public boolean holds() {
                return texts(messages.getWindow().getDecorView()).contains("订单已发货");
            }
        });
        server().release();
        awaitCalls();
        // After the empty interaction answer, the system entry and its count are unchanged.
        assertTrue(texts(messages.getWindow().getDecorView()).contains("订单已发货"));
        assertEquals("1", ((TextView) messages.findViewById(R.id.system_message).findViewById(R.id.point)).getText().toString());
    }

    @Test
    public void aTapOnAMessageItemReachesItsItemClickListener() {
        // A one-element array lets the anonymous listener set a flag that the test then reads.
        final boolean[] tapped = {false};
        signIn("13800000001");
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        ItemMessageView item = (ItemMessageView) messages.findViewById(R.id.system_message);
        // The listener is set after setup, so this is the one the item's click should reach.
        item.setOnItemViewClickListener(new ItemMessageView.OnItemViewClickListener() {
            @Override
            public void onItemViewClick() {
                tapped[0] = true;
            }
        });
        item.performClick();
        assertTrue(tapped[0]);
    }
}
