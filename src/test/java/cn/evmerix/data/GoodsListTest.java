/*
 * Tests of GoodsRepository against the stub server's seeded goods: paging a list three at a time,
 * reading one goods by id, and reading a goods' comments after one is added on the server for a
 * signed-in user.
 */
package cn.evmerix.data;

import android.app.Application;

import org.junit.Test;
import org.robolectric.annotation.Config;

import cn.evmerix.StubServerTest;
import cn.evmerix.data.data.bean.goods.CommentBean;
import cn.evmerix.data.data.bean.goods.GoodsBean;
import cn.evmerix.data.data.provider.goods.GoodsRepository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@Config(application = Application.class)
public class GoodsListTest extends StubServerTest {

    @Test
    public void aListPagesUntilHasNextIsFalse() {
        GoodsRepository goods = new GoodsRepository();
        Reply<GoodsBean> first = new Reply<>();
        // The first call gets three goods with more to come; the second, with first argument 1,
        // gets the one left and no next page.
        goods.getGoodsList(0, 3, 1, "asc", "", first);
        assertTrue(first.await().list.isHasNext());
        assertEquals(3, first.list.getList().size());

        Reply<GoodsBean> last = new Reply<>();
        goods.getGoodsList(1, 3, 1, "asc", "", last);
        assertFalse(last.await().list.isHasNext());
        assertEquals(1, last.list.getList().size());
        // With "asc", the last goods of the first page costs no more than the first of the next
        // page, so the order holds across pages.
        assertTrue(first.list.getList().get(2).getPrice() <= last.list.getList().get(0).getPrice());
    }

    /**
     * The paths are written "./shop:goods/{id}": Retrofit 2.5 and later refuse such @Path calls
     * ("path traversal"), so this fails there.
     */
    @Test
    public void aGoodsIsReadByItsId() {
        Reply<GoodsBean> goods = new Reply<>();
        new GoodsRepository().getGoods(2, goods);
        goods.await();
        // When no data came, the assert compares the error text instead, so a failure shows why
        // the call failed.
        assertEquals("赣南脐橙", goods.data == null ? goods.error.getInfo() : goods.data.getName());
    }

    @Test
    public void theCommentsOfAGoodsAreReadAsComments() {
        signIn("13800000001");
        // The comment is added directly on the server for the signed-in phone and goods 2.
        server().addComment("13800000001", 2, "很甜");
        Reply<CommentBean> comments = new Reply<>();
        new GoodsRepository().getGoodComments(2, comments);
        assertEquals("很甜", comments.await().list.getList().get(0).getContent());
    }
}
