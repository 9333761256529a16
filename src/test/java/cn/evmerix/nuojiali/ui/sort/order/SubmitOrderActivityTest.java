/*
 * Tests the order screen reached by buying goods 1 at ¥39.90 right away. addAddress gives the
 * signed-in user a default address through the repository, and ShoppingCartFragmentTest reuses it.
 * buyNow opens the detail screen and then the order screen it starts. Once the address is known,
 * the total becomes ¥51.90, the goods plus ¥12 postage, and PayActivity receives it as the string
 * 51.9.
 */
package cn.evmerix.nuojiali.ui.sort.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import cn.evmerix.StubServerTest;
import cn.evmerix.data.data.bean.CommonBean;
import cn.evmerix.data.data.bean.address.postBean.EditAddressBean;
import cn.evmerix.data.data.provider.addr.AddressRepository;
import cn.evmerix.nuojiali.R;
import cn.evmerix.nuojiali.ui.mine.address.AddressManageActivity;
import cn.evmerix.nuojiali.ui.mine.order.PayActivity;
import cn.evmerix.nuojiali.ui.sort.GoodsDetailActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@Config(qualifiers = "w360dp-h640dp")
public class SubmitOrderActivityTest extends StubServerTest {

    /** Gives the signed-in user a default address in 四川省 (postage 12). */
    public static void addAddress() {
        EditAddressBean bean = new EditAddressBean();
        bean.setUserName("张三");
        bean.setMobile("13800000009");
        bean.setProvinceId(22);
        bean.setCityId(23);
        bean.setDistrictId(24);
        bean.setLocation("春熙路1号");
        bean.setDefaultAddr(true);
        Reply<CommonBean> added = new Reply<>();
        new AddressRepository().createAddressList(bean, added);
        // Waits so that the address exists on the server before any screen asks for it.
        added.await();
    }


    /** Opens goods 1 (¥39.90), taps "buy" and opens the order screen it starts. */
    public static SubmitOrderActivity buyNow() {
        Intent detail = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("GOODS_ID", 1);
        Activity goods = Robolectric.buildActivity(GoodsDetailActivity.class, detail).setup().get();
        // Waiting for the goods name makes sure the detail has loaded before buy is tapped.
        awaitText(goods, "红富士苹果");
        goods.findViewById(R.id.buy).performClick();
        SubmitOrderActivity submit = Robolectric.buildActivity(SubmitOrderActivity.class, next()).setup().get();
        // Lets the order screen's queued startup work run before it is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return submit;
    }

    @Test
    public void buyNowAsksForAnAddressThenOrdersToTheChosenOne() {
        signIn("13800000004");
        SubmitOrderActivity submit = buyNow();
        awaitText(submit, "¥39.90");
        submit.findViewById(R.id.pay).performClick();
        // There is no address yet, so paying only asks for one.
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        submit.findViewById(R.id.defaultLayout).performClick();
        // The address list is started for a result; its intent is kept to build that list and to
        // hand its result back.
        Intent choose = next();
        // The address is added only now, after the order screen found none, so the list built next
        // shows it.
        addAddress();
        AddressManageActivity addresses = Robolectric.buildActivity(AddressManageActivity.class, choose).setup().get();
        awaitText(addresses, "春熙路1号");
        addresses.findViewById(R.id.rl_normal_address).performClick();
        // Robolectric doesn't pass results between activities, so the chosen address is handed
        // back by hand with the request intent.
        shadowOf(submit).receiveResult(choose, Activity.RESULT_OK, shadowOf(addresses).getResultIntent());
        // 39.90 + 12.00 = 51.90.
        awaitText(submit, "¥51.90");
        submit.findViewById(R.id.pay).performClick();
        Intent pay = next();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        // The amount reaches PayActivity as a string without the trailing zero.
        assertEquals("51.9", pay.getStringExtra("OTHER_EXTRAS_STRING"));
        assertEquals("成功下单", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payTappedBeforeThePostageIsKnownWaitsForIt() {
        signIn("13800000004");
        addAddress();
        final SubmitOrderActivity submit = buyNow();
        await(new Condition() {
            @Override
            public boolean holds() {
                // The address view appears once the address is loaded, but the postage may still
                // be on its way, so the tap below can come before the total reads ¥51.90.
                return submit.findViewById(R.id.itemOrderAddressView).getVisibility() == View.VISIBLE;
            }
        });
        submit.findViewById(R.id.pay).performClick();
        awaitText(submit, "¥51.90");
        submit.findViewById(R.id.pay).performClick();
        // The intent must carry 51.9, the amount with postage included.
        assertEquals("51.9", next().getStringExtra("OTHER_EXTRAS_STRING"));
    }
}
