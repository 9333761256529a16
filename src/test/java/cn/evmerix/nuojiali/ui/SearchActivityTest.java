/*
 * Drives SearchActivity by typing into its search box and reading the result list. One test
 * narrows a one-character query to a word and checks that the list then holds exactly one row. It
 * then opens that row's goods detail and cancels. The other test checks that emptying the box
 * leaves the last results in place.
 */
package cn.evmerix.nuojiali.ui;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import cn.evmerix.StubServerTest;
import cn.evmerix.nuojiali.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@Config(qualifiers = "w360dp-h640dp")
public class SearchActivityTest extends StubServerTest {

    @Test
    public void typingListsMatchingGoodsAndARowOpensItsDetail() {
        final SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText text = (EditText) search.findViewById(R.id.search_edit_text);
        text.setText("果");
        // The test waits for a name that the second query does not match, so the first reply is
        // shown before the text changes.
        awaitText(search, "坚果礼盒");
        text.setText("苹果");
        await(new Condition() {
            @Override
            public boolean holds() {
                // Comparing the whole list text, rather than testing whether it contains a name,
                // proves the broader results were replaced by a single row.
                return texts(search.findViewById(R.id.recycler_view)).equals("红富士苹果\n");
            }
        });
        ((RecyclerView) search.findViewById(R.id.recycler_view)).getChildAt(0).findViewById(R.id.tv_search_name).performClick();
        // The tapped row's goods id, 1, is passed as the GOODS_ID extra.
        assertEquals(1, shadowOf(search).getNextStartedActivity().getIntExtra("GOODS_ID", 0));
        search.findViewById(R.id.cancel).performClick();
        assertTrue(search.isFinishing());
    }

    @Test
    public void clearingTheTextKeepsTheLastResults() throws InterruptedException {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText text = (EditText) search.findViewById(R.id.search_edit_text);
        text.setText("苹果");
        awaitText(search, "红富士苹果");
        text.setText("");
        // Nothing new should appear here, so there is no text to wait for. The test sleeps, then
        // drains the main looper, so any delayed work on the empty text runs before the list is
        // checked as unchanged.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("红富士苹果\n", texts(search.findViewById(R.id.recycler_view)));
    }
}
