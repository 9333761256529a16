package cn.evmerix.nuojiali.ui.mine.message;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.Collections;

import cn.evmerix.StubServerTest;
import cn.evmerix.data.data.bean.CommonBean;
import cn.evmerix.data.data.bean.address.postBean.EditAddressBean;
import cn.evmerix.data.data.bean.message.MessageCountBean;
import cn.evmerix.data.data.bean.order.SubmitOrderBean;
import cn.evmerix.data.data.bean.order.postBean.OrderPostBean;
import cn.evmerix.data.data.provider.addr.AddressRepository;
import cn.evmerix.data.data.provider.message.MessageRepository;
import cn.evmerix.data.data.provider.order.OrderRepository;
import cn.evmerix.nuojiali.R;
import cn.evmerix.nuojiali.ui.mine.order.OrderDetailActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@Config(qualifiers = "w360dp-h640dp")
public class SystemMessageActivityTest extends StubServerTest {
    private SystemMessageActivity open() {
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        messages.findViewById(R.id.system_message).performClick();
        return Robolectric.buildActivity(SystemMessageActivity.class,
                shadowOf(messages).getNextStartedActivityForResult().intent).setup().get();
    }

    /** An order of goods 1 paid from the balance, as the checkout does: its "订单支付成功" notice follows. */
    private static int paidOrder() {
        server().giveMoney("13800000001", 1000);
        EditAddressBean address = new EditAddressBean();
        address.setUserName("张三");
        address.setMobile("13800000001");
        address.setProvinceId(1);
        address.setLocation("体育西路1号");
        Reply<CommonBean> saved = new Reply<>();
        new AddressRepository().createAddressList(address, saved);
        saved.await();
        OrderPostBean.ItemsBean item = new OrderPostBean.ItemsBean();
        item.setGoodsId(1);
        item.setAmount(1);
        OrderPostBean order = new OrderPostBean();
        order.setReceiveAddrId(1);
        order.setItems(Collections.singletonList(item));
        Reply<SubmitOrderBean> placed = new Reply<>();
        new OrderRepository().addOrder(order, placed);
        Reply<Object> paid = new Reply<>();
        new OrderRepository().payByBalance(placed.await().data.getBaseOrder().getOrderNo(), paid);
        paid.await();
        return placed.data.getId();
    }

    @Test
    public void listsNoticesMarksThemReadAndOpensTheOrder() {
        signIn("13800000001");
        int orderId = paidOrder();
        SystemMessageActivity notices = open();
        awaitText(notices, "订单支付成功");
        final Reply<MessageCountBean> unread = new Reply<>();
        new MessageRepository().getMessageCount("System", unread);
        assertEquals(0, unread.await().data.count);
        ((RecyclerView) notices.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_look_detail).performClick();
        Intent order = next();
        assertEquals(OrderDetailActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(String.valueOf(orderId), order.getStringExtra("ORDER_ID"));
    }

    @Test
    public void noNoticesShowsTheEmptyView() {
        signIn("13800000001");
        awaitText(open(), "暂无消息");
    }
}
