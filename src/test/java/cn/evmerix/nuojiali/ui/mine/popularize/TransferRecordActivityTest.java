/*
 * Tests the transfer record list. It is empty for a new member. After a transfer of 150 to FRIEND
 * is posted straight through the distribution repository with the trade password, a reload by
 * firstLoad shows the amount and the friend's number.
 */
package cn.evmerix.nuojiali.ui.mine.popularize;

import org.junit.Test;

import cn.evmerix.data.data.bean.distribution.postBean.AddTransferCommission;
import cn.evmerix.data.data.provider.distribution.DistributionRepository;
import cn.evmerix.nuojiali.R;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class TransferRecordActivityTest extends DistTest {
    @Test
    public void showsNoRecordsThenTheTransfer() {
        int id = member(true).id;
        TransferRecordActivity a = fromDashboard(R.id.transfer_record, TransferRecordActivity.class);
        awaitText(a, "暂无记录");
        AddTransferCommission bean = new AddTransferCommission();
        bean.setId(id);
        bean.setTransferType("2");
        bean.setFriendMobile(FRIEND);
        bean.setTransferMoney(150d);
        bean.setPassword(PASSWORD);
        Reply<String> sent = new Reply<>();
        new DistributionRepository().postUsertransfer(bean, sent);
        assertNull(sent.await().error);
        // Reloads the list, which was filled before the transfer was posted.
        a.firstLoad();
        awaitText(a, "¥150.00");
        assertTrue(texts(a.getWindow().getDecorView()).contains("转给好友(" + FRIEND + ")"));
    }
}
