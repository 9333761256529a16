/*
 * Shows the user's orders as swipeable tabs. The string array my_order_tab_title fixes the page
 * count and titles, and each page is a MyOrderFragment built from its position. The tab index
 * passed to start picks the page shown first.
 */
package cn.evmerix.nuojiali.ui.mine.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.evmerix.base.base.BaseHeadActivity;
import cn.evmerix.nuojiali.R;

/**
 * 我的订单：全部、待付款、待发货、待收货、待评价五个标签，每个标签是一个 MyOrderFragment
 */
public class MyOrderActivity extends BaseHeadActivity {

    /**
     * @param tab 打开时显示的标签，MyOrderFragment.ALL 到 MyOrderFragment.WAIT_COMMENT
     */
    public static void start(Context context, int tab) {
        Intent starter = new Intent(context, MyOrderActivity.class);
        starter.putExtra("TAB", tab);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        getBaseHeadView().showTitle("我的订单");
        getBaseHeadView().showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Declared final so the anonymous adapter can read it; its length is the number of pages.
        final String[] titles = getResources().getStringArray(R.array.my_order_tab_title);
        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // The page position is handed to the fragment as its tab, so the order of the
                // title array must match the fragment's tab constants.
                return MyOrderFragment.newInstance(position);
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        // Linking the tabs to the pager before setCurrentItem lets the tab strip follow the chosen
        // page. For example, start(context, 2) opens on the third title.
        tabLayout.setupWithViewPager(viewPager);
        // ViewPager clamps an out-of-range index to the nearest existing page.
        viewPager.setCurrentItem(getIntent().getIntExtra("TAB", MyOrderFragment.ALL));
    }
}
