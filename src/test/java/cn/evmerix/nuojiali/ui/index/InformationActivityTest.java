/*
 * Follows the home screen's news entry to InformationActivity and taps the first news row. It
 * builds InformationEntranceActivity from the recorded intent. That screen's whole text, from the
 * back label to the relative time, must match one exact string.
 */
package cn.evmerix.nuojiali.ui.index;

import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import cn.evmerix.StubServerTest;
import cn.evmerix.nuojiali.MainActivity;
import cn.evmerix.nuojiali.R;

import static org.junit.Assert.assertEquals;

@Config(qualifiers = "w360dp-h640dp")
public class InformationActivityTest extends StubServerTest {
    @Test
    public void homeOpensTheNewsAndARowOpensItsDetail() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        awaitText(main, "晒出你的年货");
        main.findViewById(R.id.tv_information).performClick();
        // Each screen is built from the intent the previous tap recorded, since Robolectric does
        // not launch it.
        InformationActivity news = Robolectric.buildActivity(InformationActivity.class, next()).setup().get();
        awaitText(news, "会员积分规则调整");
        ((RecyclerView) news.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(0).itemView.performClick();
        InformationEntranceActivity detail = Robolectric.buildActivity(InformationEntranceActivity.class, next()).setup().get();
        awaitText(detail, "春节发货安排");
        assertEquals("返回\n资讯详情\n春节发货安排\n1小时前\n", texts(detail.getWindow().getDecorView()));
    }
}
