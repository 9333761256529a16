/*
 * Tests the goods detail screen: its content, the screens its buttons start, adding to the cart,
 * collecting and the login checks. open builds the screen for a goods id passed as the GOODS_ID
 * extra. Most tests sign in first so that cart and collect calls reach the server under a user.
 * Started screens are checked through the intents that next() returns, without running them.
 */
package cn.evmerix.nuojiali.ui.sort;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import cn.evmerix.StubServerTest;
import cn.evmerix.data.data.bean.goods.CollectGoodsBean;
import cn.evmerix.data.data.provider.goods.GoodsRepository;
import cn.evmerix.nuojiali.MainActivity;
import cn.evmerix.nuojiali.R;
import cn.evmerix.nuojiali.ui.mine.LoginActivity;
import cn.evmerix.nuojiali.view.itemGoodsCommentView.IItemGoodsCommentView;
import cn.evmerix.nuojiali.view.itemGoodsCommentView.ItemGoodsCommentView;
import me.iwf.photopicker.PhotoPagerActivity;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@Config(qualifiers = "w360dp-h640dp")
public class GoodsDetailActivityTest extends StubServerTest {
    private static final String PHONE = "13800000021";

    static GoodsDetailActivity open(int goodsId) {
        return Robolectric.buildActivity(GoodsDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                GoodsDetailActivity.class).putExtra("GOODS_ID", goodsId)).setup().get();
    }

    @Test
    public void showsTheGoodsWithItsFirstCommentAndOpensPhotosAndCart() {
        signIn(PHONE);
        server().addComment(PHONE, 2, "很甜");
        server().addComment(PHONE, 2, "个头大");
        GoodsDetailActivity detail = open(2);
        // Two comments were added, so the link reads 查看全部2条评价; the one shown is 个头大, the later of
        // the two.
        awaitText(detail, "查看全部2条评价");
        String texts = texts(detail.getWindow().getDecorView());
        assertTrue(texts, texts.contains("赣南脐橙（10斤装）") && texts.contains("¥59.00")
                && texts.contains("86人购买") && texts.contains("个头大"));
        // The description is loaded into the WebView as data, so its HTML is checked rather than
        // rendered text.
        assertTrue(shadowOf(detail.mWebView).getLastLoadDataWithBaseURL().data.contains("产地直供"));

        ((ViewGroup) detail.mBannerView.getChildAt(0)).getChildAt(0).performClick();
        Intent photos = next();
        assertEquals(PhotoPagerActivity.class.getName(), photos.getComponent().getClassName());
        assertEquals(3, photos.getStringArrayListExtra("photos").size());

        detail.findViewById(R.id.allComment).performClick();
        assertEquals(2, next().getIntExtra("goodId", 0));
        // Runs the looper so the store tap is taken as a separate click.
        shadowOf(Looper.getMainLooper()).idle();
        detail.findViewById(R.id.store).performClick();
        Intent main = next();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The store button asks MainActivity for tab 3, passed as an int under EXTRAS_STRING.
        assertEquals(3, main.getIntExtra("EXTRAS_STRING", 0));
    }

    @Test
    public void addToCartToastsAndTheCartTabCountsIt() {
        signIn(PHONE);
        // MainActivity is built first so that its cart tab exists to take the count when goods 1
        // is added.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final TextView cartTab = (TextView) main.findViewById(R.id.main_tab3);
        open(1).findViewById(R.id.addCar).performClick();
        awaitToast("成功加入购物车，请注意查收！");
        await(new Condition() {
            @Override
            public boolean holds() {
                // unReadCount is private to the tab view, so it is read by reflection; it must
                // reach 1.
                return (int) ReflectionHelpers.getField(cartTab, "unReadCount") == 1;
            }
        });
    }

    private static List<CollectGoodsBean> myCollects() {
        Reply<CollectGoodsBean> mine = new Reply<>();
        new GoodsRepository().getMyCollectGoods(0, 20, mine);
        return mine.await().list.getList();
    }

    @Test
    public void collectAndUncollectComeBackFromTheServer() {
        signIn(PHONE);
        open(3).findViewById(R.id.collect).performClick();
        awaitToast("已收藏");
        // The user's collection, read from the server, must start with goods 3.
        assertEquals(3, myCollects().get(0).getGoodsId());
        // A freshly opened screen must show the box checked from the server's answer, which may
        // come after setup, hence the wait.
        final CheckBox shown = (CheckBox) open(3).findViewById(R.id.collect);
        await(new Condition() {
            @Override
            public boolean holds() {
                return shown.isChecked();
            }
        });
        shown.performClick();
        awaitToast("已取消收藏");
        // Tapping the checked box uncollects, which leaves the server list empty.
        assertTrue(myCollects().isEmpty());
    }

    @Test
    public void loggedOutCartAndCollectAskForLogin() {
        // There is no signIn here, so the user is logged out.
        GoodsDetailActivity detail = open(3);
        detail.findViewById(R.id.addCar).performClick();
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idle();
        CheckBox collect = (CheckBox) detail.findViewById(R.id.collect);
        collect.performClick();
        // The box must spring back unchecked with a 请先登录 toast, and login must be started again.
        assertTrue(!collect.isChecked() && "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void aTapOnTheCommentReachesItsItemClickListener() {
        // A one-element array lets the anonymous listener record the tap.
        final boolean[] tapped = {false};
        ItemGoodsCommentView comment = (ItemGoodsCommentView) open(1).findViewById(R.id.itemComment);
        comment.setOnItemClickListener(new IItemGoodsCommentView.OnItemClickListener() {
            @Override
            public void onItemClickListener() {
                tapped[0] = true;
            }
        });
        comment.performClick();
        assertTrue(tapped[0]);
    }
}
