/*
 * Hosts the four main pages in a ViewPager that is kept in step with a RadioGroup: checking a
 * button moves the pager, and swiping the pager checks the button. Tab requests come as 1-based
 * indexes from the intent extra and from EventBus events, and all of them go through showTab.
 * showTab only checks a button, so the change listener does the actual page switch. The activity
 * registers with EventBus in onCreate and unregisters in onDestroy. While registered, it also
 * updates the cart badge and handles an expired login.
 */
package cn.evmerix.nuojiali;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

import cn.evmerix.base.base.BaseActivity;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.event.TokenOverdueEvent;
import cn.evmerix.nuojiali.event.JumpToHomeEvent;
import cn.evmerix.nuojiali.event.JumpToShoppingCartEvent;
import cn.evmerix.nuojiali.event.LogoutEvent;
import cn.evmerix.nuojiali.event.RefreshCartTabCountEvent;
import cn.evmerix.nuojiali.event.ShowMainActivityFragment;
import cn.evmerix.nuojiali.ui.index.IndexFragment;
import cn.evmerix.nuojiali.ui.mine.LoginActivity;
import cn.evmerix.nuojiali.ui.mine.MineFragment;
import cn.evmerix.nuojiali.ui.shoppingcart.ShoppingCartFragment;
import cn.evmerix.nuojiali.ui.sort.SortFragment;
import cn.evmerix.nuojiali.view.RedPointRadioButton;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页面：首页、分类、购物车、我的四个标签。
 * 标签序号从 1 开始（1 首页 … 4 我的），用于 extra "EXTRAS_STRING" 和 ShowMainActivityFragment。
 */
public class MainActivity extends BaseActivity {
    /**
     * Entry i is the button for pager position i, so page order and tab order must stay aligned;
     * tab index n maps to entry n-1.
     */
    private static final int[] TAB_IDS = {R.id.main_tab1, R.id.main_tab2, R.id.main_tab3, R.id.main_tab4};

    private ViewPager mViewPager;
    private RadioGroup mRadioGroup;
    private RedPointRadioButton mShoppingCartTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mViewPager = (ViewPager) findViewById(R.id.main_view_pager);
        mRadioGroup = (RadioGroup) findViewById(R.id.main_tab_radio_group);
        mShoppingCartTab = (RedPointRadioButton) findViewById(R.id.main_tab3);
        initViewPager();
        // Registered only after the pager and radio group are set up, so any event handler that
        // calls showTab finds its views ready.
        EventBus.getDefault().register(this);

        // 页面在第一次布局时才建好，之后再切到 intent 指定的标签
        mViewPager.post(new Runnable() {
            @Override
            public void run() {
                // With no extra the first tab is shown.
                showTab(getIntent().getIntExtra("EXTRAS_STRING", 1));
            }
        });
    }

    private void initViewPager() {
        final List<Fragment> fragments = new ArrayList<>();
        fragments.add(new IndexFragment());
        fragments.add(new SortFragment());
        fragments.add(new ShoppingCartFragment());
        fragments.add(new MineFragment());
        // 四个页面一直保留，它们的 EventBus 订阅一直有效
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // This fires onCheckedChanged, which asks for the page that is already current;
                // ViewPager ignores that, so no loop results.
                mRadioGroup.check(TAB_IDS[position]);
            }
        });
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the checked id back to its page. An id that is not in TAB_IDS, such as -1
                // after a clear, matches nothing and leaves the page as it is. Passing false jumps
                // to the page without a scroll animation.
                for (int i = 0; i < TAB_IDS.length; i++) {
                    if (TAB_IDS[i] == checkedId) {
                        mViewPager.setCurrentItem(i, false);
                    }
                }
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, a later getIntent would still return the launch intent.
        setIntent(intent);
        // When the new intent has no extra, the current tab is kept instead of falling back to tab
        // 1.
        if (intent.hasExtra("EXTRAS_STRING")) {
            showTab(intent.getIntExtra("EXTRAS_STRING", 1));
        }
    }

    /**
     * @param index 标签序号，1 到 4
     */
    private void showTab(int index) {
        // Out-of-range indexes such as 0 or 5 are ignored. For example, index 3 checks TAB_IDS[2],
        // the cart tab, and the check listener then moves the pager to position 2.
        if (index >= 1 && index <= TAB_IDS.length) {
            mRadioGroup.check(TAB_IDS[index - 1]);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshCartTabCountEvent event) {
        mShoppingCartTab.setUnReadCount(event.getCount());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(JumpToHomeEvent event) {
        showTab(1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(JumpToShoppingCartEvent event) {
        showTab(3);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShowMainActivityFragment event) {
        showTab(event.getIndex());
    }

    /**
     * 登录已失效：和退出登录一样清除保存的用户，再打开登录页。
     * 同时失败的几个请求各发一次，只有第一次还处于登录状态。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TokenOverdueEvent event) {
        if (AccountRepository.isLogin()) {
            AccountRepository.clearUseData();
            // Posted as sticky so subscribers that register later, such as the login page, still
            // receive the logout.
            EventBus.getDefault().postSticky(new LogoutEvent());
            LoginActivity.start(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate; without it, EventBus would keep delivering events
        // to the destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
