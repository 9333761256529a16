/*
 * Checks paging of a goods' comment list. 21 comments are posted for goods 2; the first page must
 * hold 20 with the newest on top, and scrolling to position 20 loads the last one.
 */
package cn.evmerix.nuojiali.ui.sort;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.evmerix.StubServerTest;
import cn.evmerix.nuojiali.R;
import cn.evmerix.nuojiali.adapter.AllCommentRVAdapter;

import static org.junit.Assert.assertEquals;

@Config(qualifiers = "w360dp-h640dp")
public class AllCommentActivityTest extends StubServerTest {

    @Test
    public void listsAllCommentsPageByPage() {
        signIn("13800000022");
        for (int i = 1; i <= 21; i++) {
            server().addComment("13800000022", 2, "评价" + i);
        }
        AllCommentActivity activity = Robolectric.buildActivity(AllCommentActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), AllCommentActivity.class).putExtra("goodId", 2)).setup().get();
        awaitText(activity, "评价21");
        final AllCommentRVAdapter adapter = (AllCommentRVAdapter) ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter();
        // With pages of 20, 评价1, the oldest, is left for the second page.
        assertEquals(20, adapter.entities.size());
        ((RecyclerView) activity.findViewById(R.id.recycler_view)).scrollToPosition(20);
        await(new Condition() {
            @Override
            public boolean holds() {
                return adapter.entities.size() == 21;
            }
        });
        // Newest first across both pages: 评价21 at index 0 and 评价1 at index 20.
        assertEquals("评价21", adapter.entities.get(0).getContent());
        assertEquals("评价1", adapter.entities.get(20).getContent());
    }
}
