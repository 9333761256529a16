/*
 * Tests the review screen for a received order. The setup signs in, places an order, has the stub
 * server ship it and confirms receipt through the order repository. It then opens the to-review
 * tab and follows its review button into the screen, keeping the first row of the comment list.
 * Tests fill that row's text, stars and photo, submit through the header's right button, and check
 * the toast and what the server stored.
 */
package cn.evmerix.nuojiali.ui.mine.order;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import cn.evmerix.StubServerTest;
import cn.evmerix.data.data.bean.goods.CommentBean;
import cn.evmerix.data.data.bean.order.EditReBean;
import cn.evmerix.data.data.provider.goods.GoodsRepository;
import cn.evmerix.data.data.provider.order.OrderRepository;
import cn.evmerix.nuojiali.R;

import static cn.evmerix.nuojiali.ui.mine.order.MyOrderActivityTest.awaitPage;
import static cn.evmerix.nuojiali.ui.mine.order.MyOrderActivityTest.order;
import static cn.evmerix.nuojiali.ui.mine.order.MyOrderActivityTest.tab;
import static cn.evmerix.nuojiali.ui.mine.order.MyOrderActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@Config(qualifiers = "w360dp-h640dp")
public class PushCommentActivityTest extends StubServerTest {
    private Activity activity;
    /**
     * First row of the comment list; its text box, rating bar and photo grid are the inputs the
     * tests fill.
     */
    private View row;
    private String orderNo;

    /** A received order, opened from the "评价" button of the to-review tab. */
    @Before
    public void openTheReviewOfAReceivedOrder() {
        signIn(MyOrderActivityTest.PHONE);
        orderNo = order(true);
        server().shipOrder(orderNo);
        Reply<EditReBean> received = new Reply<>();
        new OrderRepository().confirmGet(orderNo, received);
        // Blocks until receipt is confirmed, so the to-review tab loads after the order has moved
        // there.
        received.await();
        Activity list = tab(MyOrderFragment.WAIT_COMMENT);
        awaitPage(list, "评价");
        tap(list, R.id.tv_yellow_btn);
        activity = Robolectric.buildActivity(PushCommentActivity.class,
                next()).setup().get();
        // Lets the list lay out its rows so getChildAt(0) finds the first one.
        shadowOf(Looper.getMainLooper()).idle();
        row = ((RecyclerView) activity.findViewById(R.id.commentList)).getChildAt(0);
    }

    /** Taps the add cell and picks one new picture in the image selector. */
    private void addPhoto() throws Exception {
        // Writes a real 8 by 8 PNG to the cache, so the picked path names an existing file for the
        // upload.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        FileOutputStream out = new FileOutputStream(photo);
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        ((RecyclerView) row.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getPath());
        // Answers the selector that the add cell started, returning the picked paths under the
        // result extra.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("result", picked));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void submit() {
        activity.findViewById(R.id.HeadRightImageButton).performClick();
    }

    @Test
    public void reviewWithRatingAndPhotoShowsOnTheGoodsComments() throws Exception {
        ((EditText) row.findViewById(R.id.edit_comment)).setText("很甜，包装完好");
        ((ViewGroup) row.findViewById(R.id.ratingbarView)).getChildAt(3).performClick();
        addPhoto();
        submit();
        awaitToast("已提交");
        Reply<CommentBean> comments = new Reply<>();
        new GoodsRepository().getGoodsCommentsList(1, 0, 20, comments);
        CommentBean comment = comments.await().list.getList().get(0);
        assertEquals("很甜，包装完好", comment.getContent());
        // The stored comment's image must name a file the stub server received.
        assertNotNull(server().ossFile(comment.getImages().get(0).image));
        // The fourth star (child index 3) was tapped, so the order's items hold level 4.
        assertTrue(server().orderField(orderNo, "items").contains("\"level\":4"));
    }

    @Test
    public void aPhotoWithoutTextNamesTheGoods() throws Exception {
        addPhoto();
        submit();
        // A photo without text is refused with a message naming the goods of that row.
        assertEquals("红富士苹果需要添加评论内容", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nothingEnteredAsksForTheComment() {
        submit();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
    }
}
