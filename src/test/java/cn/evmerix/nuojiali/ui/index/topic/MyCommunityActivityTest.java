/*
 * Tests MyCommunityActivity, the list of the signed-in user's posts. Reached from the mine tab, it
 * lists a post and deletes it only after the confirm dialog's positive button, then shows the
 * empty-list text. The second test applies Community's shared check. Rebinding a row that showed
 * replies to a post without replies must leave none of them.
 */
package cn.evmerix.nuojiali.ui.index.topic;

import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import cn.evmerix.StubServerTest;
import cn.evmerix.nuojiali.MainActivity;
import cn.evmerix.nuojiali.R;
import cn.evmerix.nuojiali.ui.mine.MyCommunityActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** My posts (a community screen, started from the mine tab). */
@Config(qualifiers = "w360dp-h640dp")
public class MyCommunityActivityTest extends StubServerTest {
    @Test
    public void mineListsMyPostsAndDeletesOneAfterTheConfirm() {
        signIn("13800000001");
        Community.post("车厘子到了");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.main_view_pager)).setCurrentItem(3);
        awaitText(main, "我的帖子");
        main.findViewById(R.id.community).performClick();
        MyCommunityActivity mine = Robolectric.buildActivity(MyCommunityActivity.class, next()).setup().get();
        awaitText(mine, "车厘子到了");
        ((RecyclerView) mine.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.delete).performClick();
        // The delete tap only opens a dialog. Its message is checked, and then the positive button
        // confirms the delete.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确认删除该帖子？", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The empty-list text appears once the list holds no posts, and the post's text must be
        // gone too.
        awaitText(mine, "还没有帖子信息");
        assertFalse(texts(mine.getWindow().getDecorView()).contains("车厘子到了"));
    }

    @Test
    public void aRecycledRowShowsNoRepliesOfTheEarlierPost() {
        Community.postsWithAndWithoutReplies("13800000001");
        MyCommunityActivity mine = Robolectric.buildActivity(MyCommunityActivity.class).setup().get();
        // Here the plain post 年货晒单 is newest, at position 0, and the commented post is at 1, so
        // row 1 is rebound to item 0.
        Community.assertReboundRowShowsNoReplies(mine, 1, 0);
    }
}
