/*
 * Settings screen with about, service phone, version and logout entries. init sets up the header
 * and shows the logout row only when AccountRepository reports a login. Tapping logout clears
 * stored user data, hides the row, posts a sticky LogoutEvent so screens created afterwards still
 * see it, and closes this screen.
 */
package cn.evmerix.nuojiali.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.evmerix.base.base.BaseHeadActivity;
import cn.evmerix.base.util.CommonUtil;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.nuojiali.R;
import cn.evmerix.nuojiali.event.LogoutEvent;
import cn.evmerix.nuojiali.ui.mine.AboutUsActivity;
import cn.evmerix.view.combinedView.optionView.OptionViewImpl;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends BaseHeadActivity {

    @BindView(R.id.about_me)
    OptionViewImpl mAboutMe;
    @BindView(R.id.service_phone)
    OptionViewImpl mServicePhone;
    @BindView(R.id.version)
    OptionViewImpl mVersion;
    @BindView(R.id.tv_quit)
    TextView mTvQuit;
    @BindView(R.id.rl_quit)
    LinearLayout mRlQuit;

    public SettingActivity() {

    }

    public static void start(Context context) {
        Intent starter = new Intent(context, SettingActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        getBaseHeadView().showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        getBaseHeadView().showTitle("设置");
        mVersion.setRightText("V1.0.0");

        // Visibility is decided once in onCreate, so a login that happens while this screen is
        // open is not reflected here.
        if (AccountRepository.isLogin()) {
            mRlQuit.setVisibility(View.VISIBLE);
        } else {
            mRlQuit.setVisibility(View.GONE);
        }

        mServicePhone.setRightText("");
    }

    @OnClick({R.id.about_me, R.id.service_phone, R.id.tv_quit, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.about_me:
                AboutUsActivity.start(this);
                break;
            case R.id.service_phone:
                CommonUtil.dial(this, "");
                break;
            case R.id.tv_quit:
                // Data is cleared before the event is posted, so subscribers reacting to
                // LogoutEvent already see a logged-out AccountRepository.
                AccountRepository.clearUseData();
                mRlQuit.setVisibility(View.GONE);
                EventBus.getDefault().postSticky(new LogoutEvent());
                finish();
                break;
        }
    }
}
