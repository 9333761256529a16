/*
 * Robolectric test of BaseHeadFragment's head, loading and empty views. A fragment subclass builds
 * its content as its Javadoc describes. The test attaches it to a plain AppCompatActivity and
 * checks the title, the layout, and which overlay is visible before and after loading ends.
 */
package cn.evmerix.base.base;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import cn.evmerix.base.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseHeadFragmentTest {

    /**
     * Used the way MineFragment and MyOrderFragment use it: super.onCreateView, then setContentView.
     */
    public static class ListFragment extends BaseHeadFragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            super.onCreateView(inflater, container, savedInstanceState);
            TextView content = new TextView(getActivity());
            content.setText("列表");
            View view = setContentView(content);
            getBaseHeadView().showTitle("我的订单");
            getBaseEmptyView().setEmptyView(R.drawable.bg_default_no_file, "暂无订单");
            getBaseLoadingView().showLoading();
            return view;
        }
    }

    @Test
    public void showsTitleThenLoadingThenEmptyView() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ListFragment fragment = new ListFragment();
        // commitNow runs the transaction synchronously, so fragment.getView() below is already
        // set.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        View root = fragment.getView();
        TextView title = (TextView) root.findViewById(R.id.headTitle);
        assertEquals("我的订单", title.getText().toString());
        assertEquals(View.VISIBLE, title.getVisibility());
        // Idles the main looper so that posted work and layout have run before the visibility and
        // height checks.
        shadowOf(Looper.getMainLooper()).idle();
        // contentArea holds the content first, then the loading and empty views over it.
        ViewGroup contentArea = (ViewGroup) root.findViewById(R.id.contentArea);
        // Indexes 1 and 2 rely on the loading and empty views being added after the content at
        // index 0.
        View loading = contentArea.getChildAt(1);
        View empty = contentArea.getChildAt(2);
        // The head keeps its own height and leaves the rest of the screen to the content.
        assertTrue(contentArea.getHeight() > root.findViewById(R.id.headTitle).getHeight());
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertEquals(View.GONE, empty.getVisibility());

        // These calls take effect without idling the looper, as the asserts follow at once.
        fragment.getBaseLoadingView().hideLoading();
        fragment.getBaseEmptyView().showEmptyView();
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals(View.VISIBLE, empty.getVisibility());
        // The text passed to setEmptyView in onCreateView is the one shown in the empty view's
        // baseEmptyText.
        assertEquals("暂无订单", ((TextView) empty.findViewById(R.id.baseEmptyText)).getText().toString());
    }
}
