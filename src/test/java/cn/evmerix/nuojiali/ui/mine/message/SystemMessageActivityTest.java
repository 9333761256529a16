/*
 * Tests of the system-notice list, opened from the message centre's system entry. One test places
 * and pays an order with MyOrderActivityTest.order and expects the 订单支付成功 notice. It then checks
 * that the unread System count is 0 once the list has been shown, and follows the notice's detail
 * button to the order detail with the order's id. The other test expects 暂无消息 for an account with
 * no notices.
 */
package cn.evmerix.nuojiali.ui.mine.message;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import cn.evmerix.StubServerTest;
import cn.evmerix.data.data.bean.message.MessageCountBean;
import cn.evmerix.data.data.provider.message.MessageRepository;
import cn.evmerix.nuojiali.R;
import cn.evmerix.nuojiali.ui.mine.order.MyOrderActivityTest;
import cn.evmerix.nuojiali.ui.mine.order.OrderDetailActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@Config(qualifiers = "w360dp-h640dp")
public class SystemMessageActivityTest extends StubServerTest {
    /**
     * Goes through the message centre, so the list is built from the intent the centre actually
     * sends.
     */
    private SystemMessageActivity open() {
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        messages.findViewById(R.id.system_message).performClick();
        return Robolectric.buildActivity(SystemMessageActivity.class,
                shadowOf(messages).getNextStartedActivityForResult().intent).setup().get();
    }

    @Test
    public void listsNoticesMarksThemReadAndOpensTheOrder() {
        // an order paid from the balance, as the checkout does: its "订单支付成功" notice follows
        signIn(MyOrderActivityTest.PHONE);
        String orderNo = MyOrderActivityTest.order(true);
        SystemMessageActivity notices = open();
        awaitText(notices, "订单支付成功");
        final Reply<MessageCountBean> unread = new Reply<>();
        new MessageRepository().getMessageCount("System", unread);
        // The count is fetched only after the list has shown the notice, so 0 means that opening
        // the list marked it read.
        assertEquals(0, unread.await().data.count);
        ((RecyclerView) notices.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_look_detail).performClick();
        Intent order = next();
        assertEquals(OrderDetailActivity.class.getName(), order.getComponent().getClassName());
        // ORDER_ID carries the server's id field for the order, not the order number that order()
        // returns.
        assertEquals(server().orderField(orderNo, "id"), order.getStringExtra("ORDER_ID"));
    }

    @Test
    public void noNoticesShowsTheEmptyView() {
        signIn("13800000001");
        awaitText(open(), "暂无消息");
    }
}
