/*
 * Checks the withdrawal record list: it starts empty for a new member. After one withdrawal posted
 * straight through the repository and a reload, it shows the entry as under review with its
 * amounts.
 */
package cn.evmerix.nuojiali.ui.mine.popularize;

import org.junit.Test;

import cn.evmerix.data.data.bean.distribution.postBean.DistributionWithdrawApplyBean;
import cn.evmerix.data.data.provider.distribution.DistributionRepository;
import cn.evmerix.nuojiali.R;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class WithdrawRecordActivityTest extends DistTest {
    @Test
    public void showsNoRecordsThenTheWithdrawal() {
        int id = member(true).id;
        WithdrawRecordActivity a = fromDashboard(R.id.record, WithdrawRecordActivity.class);
        awaitText(a, "暂无记录");
        DistributionWithdrawApplyBean bean = new DistributionWithdrawApplyBean();
        bean.setId(id);
        bean.setType("2");
        bean.setName("张三");
        bean.setAccount(FRIEND);
        bean.setApplyPrice(150);
        bean.setPassword(PASSWORD);
        Reply<String> sent = new Reply<>();
        new DistributionRepository().postBalance(bean, sent);
        // A null error means the server took the withdrawal; firstLoad then refetches the list so
        // the new record appears.
        assertNull(sent.await().error);
        a.firstLoad();
        awaitText(a, "审核中");
        String texts = texts(a.getWindow().getDecorView());
        // ¥1.50 is one hundredth of the ¥150.00 applied for.
        assertTrue(texts, texts.contains("¥150.00") && texts.contains("¥1.50"));
    }
}
