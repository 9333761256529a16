/*
 * Tests PublishCardActivity, the post editor. From a topic's list, a signed-in user opens it with
 * request code 11 and types text. The user then adds a photo through the picker's result and
 * publishes. Afterwards the topic shows the post, the editor's result is RESULT_OK and the server
 * has the uploaded file. Without login, or with blank text, publishing only shows a toast; write
 * builds the editor directly with OTHER_EXTRAS_INT set to 1 for these short cases.
 */
package cn.evmerix.nuojiali.ui.index.topic;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import cn.evmerix.StubServerTest;
import cn.evmerix.data.data.bean.community.PublishBean;
import cn.evmerix.data.data.provider.community.CommunityRepository;
import cn.evmerix.nuojiali.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@Config(qualifiers = "w360dp-h640dp")
public class PublishCardActivityTest extends StubServerTest {
    private PublishCardActivity write(String content) {
        Intent intent = new Intent().putExtra("OTHER_EXTRAS_INT", 1);
        PublishCardActivity card = Robolectric.buildActivity(PublishCardActivity.class, intent).setup().get();
        ((EditText) card.findViewById(R.id.et_card_content)).setText(content);
        return card;
    }

    @Test
    public void publishesTextAndAPhotoIntoTheTopic() throws Exception {
        signIn("13800000001");
        TopicDetailListActivity topic = TopicDetailListActivityTest.open();
        awaitText(topic, "还没有帖子信息");
        topic.findViewById(R.id.take).performClick();
        ShadowActivity.IntentForResult publish = shadowOf(topic).getNextStartedActivityForResult();
        // The list starts the editor for a result with request code 11, and the same list must
        // later show the published text.
        assertEquals(11, publish.requestCode);
        final PublishCardActivity card = Robolectric.buildActivity(PublishCardActivity.class, publish.intent).setup().get();
        ((EditText) card.findViewById(R.id.et_card_content)).setText("年货到了");
        RecyclerView photos = card.findViewById(R.id.recyclerView);
        // Cell 0 of the photo grid is the add cell, and tapping it starts a picker for a result,
        // which is answered below.
        photos.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The test writes a small file in the app's cache directory, so the upload has real bytes
        // to send.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        FileOutputStream out = new FileOutputStream(photo);
        out.write(new byte[]{1, 2, 3});
        out.close();
        // The test answers the picker request with RESULT_OK and the file's path in the result
        // string-list extra.
        shadowOf(card).receiveResult(shadowOf(card).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("result", new ArrayList<>(Arrays.asList(photo.getPath()))));
        shadowOf(Looper.getMainLooper()).idle();
        // the photo's cell shows no word; the add cell after it says 添加
        assertEquals("添加\n", texts(photos));
        assertEquals(2, photos.getChildCount());
        card.findViewById(R.id.HeadRightImageButton).performClick();
        awaitText(topic, "年货到了");
        assertEquals(Activity.RESULT_OK, shadowOf(card).getResultCode());
        Reply<PublishBean> post = new Reply<>();
        // Post 1 is read back from the server, and the stub server must hold a file at the first
        // media's URI.
        new CommunityRepository().topDetail(1, post);
        assertNotNull(server().ossFile(post.await().data.getMedias().get(0).getUri()));
    }

    @Test
    public void postingNeedsLogin() {
        write("年货到了").findViewById(R.id.HeadRightImageButton).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyPostIsRefused() {
        signIn("13800000001");
        // A content of a single space is refused the same way as empty content.
        write(" ").findViewById(R.id.HeadRightImageButton).performClick();
        assertEquals("请输入发布内容", ShadowToast.getTextOfLatestToast());
    }
}
