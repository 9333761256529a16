/*
 * Shows the user's promotion dashboard: it fetches the user's distribution info from
 * DistributionRepository and fills in role, team size, withdrawable balance and total performance.
 * The fetched bean is kept in a field so the transfer and withdraw buttons can check for a trade
 * password hash first; without one they show a dialog that leads to PayPasswordActivity. The
 * EventBus registration in onCreate, undone in onDestroy, lets payment, withdrawal and
 * pay-password events trigger a refetch. Both repositories are created in onCreate and released in
 * onDestroy.
 */
package cn.evmerix.nuojiali.ui.mine.popularize;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.evmerix.base.base.BaseHeadActivity;
import cn.evmerix.base.util.MD5Util;
import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.data.data.bean.distribution.UserInfoBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.provider.distribution.DistributionRepository;
import cn.evmerix.data.data.provider.share.ShareRepository;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.libpay.event.PaySuccessEvent;
import cn.evmerix.nuojiali.R;
import cn.evmerix.nuojiali.event.EditPayPassWordEvent;
import cn.evmerix.nuojiali.event.ShowMainActivityFragment;
import cn.evmerix.nuojiali.event.WithdrawEvent;
import cn.evmerix.nuojiali.helper.ImageLoaderHelper;
import cn.evmerix.nuojiali.helper.MoneyHelper;
import cn.evmerix.nuojiali.ui.mine.PayPasswordActivity;
import cn.evmerix.nuojiali.ui.mine.share.ShareActivity;
import cn.evmerix.view.combinedView.optionView.OptionViewImpl;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PopularizeActivity extends BaseHeadActivity {

    @BindView(R.id.img_user_icon)
    CircleImageView mImgUserIcon;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.invite_code)
    TextView mInviteCode;
    @BindView(R.id.copy)
    Button mCopy;
    @BindView(R.id.ll_per)
    LinearLayout mLlPer;
    @BindView(R.id.group_num)
    TextView mGroupNum;
    @BindView(R.id.ll_group)
    LinearLayout mLlGroup;
    @BindView(R.id.record)
    OptionViewImpl mRecord;
    /**
     * These four views are looked up by findViewById in initView, not by ButterKnife, so they stay
     * null until initView runs; setData writes to tvLastMoney and levelUp.
     */
    TextView tvLastMoney;
    TextView tvTransfer;
    TextView tvWithdraw;
    OptionViewImpl levelUp;
    private ShareRepository mShareRepository;
    private DistributionRepository mDistributionRepository;

    @BindView(R.id.performance)
    TextView mPerformance;
    @BindView(R.id.ll_ini)
    LinearLayout mLlIni;
    @BindView(R.id.ll_check)
    LinearLayout mLlCheck;
    @BindView(R.id.ll_un_check)
    RelativeLayout mLlUnCheck;

    /**
     * Latest user info from the server; it is null until the first successful fetch, and while it
     * is null the transfer and withdraw clicks do nothing.
     */
    private UserInfoBean bean = null;

    public static void start(Context context) {
        Intent starter = new Intent(context, PopularizeActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_popularize);
        ButterKnife.bind(this);
        init();
        // Pairs with the unregister in onDestroy; the @Subscribe methods below refetch user info
        // while this screen exists.
        EventBus.getDefault().register(this);

        mShareRepository = new ShareRepository();
        mDistributionRepository = new DistributionRepository();

        // initView has to run before loadData, because setData uses the views it looks up.
        initView();
        loadData();
    }

    private void init() {
        getBaseHeadView().showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        getBaseHeadView().showTitle("推广管理");
        getBaseHeadView().showHeadRightButton("规则", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RuleActivity.start(PopularizeActivity.this);
            }
        });
    }

    private void initView() {
        tvLastMoney = (TextView) findViewById(R.id.tvLastMoney);
        tvTransfer = (TextView) findViewById(R.id.tvTransfer);
        tvWithdraw = (TextView) findViewById(R.id.tvWithdraw);
        levelUp = (OptionViewImpl) findViewById(R.id.levelUp);
    }

    private void loadData() {
        getUserInfo();
    }

    private void getUserInfo() {
        getBaseLoadingView().showLoading();
        // The second argument is a signature: the MD5 of a fixed prefix joined to the user id, so
        // for id 42 it is md5(prefix + "42"). The other screens here sign their requests the same
        // way.
        mDistributionRepository.getUserInfo(AccountRepository.getUser().id,
                MD5Util.md5("SIGN_SALT_PLACEHOLDER_" + AccountRepository.getUser().id),
                new DataCallBack<UserInfoBean>() {
                    @Override
                    public void onSuccess(UserInfoBean data) {
                        setData(data);
                    }

                    @Override
                    public void onError(ApiErrorBean response) {
                        // A failed fetch only shows a toast, so bean and the views keep what the
                        // last successful load or the layout put there.
                        ToastHelper.ShowToast(response.getInfo(), PopularizeActivity.this);
                    }

                    @Override
                    public void onComplete() {
                        // The loading view shown at the start is hidden here, not in onSuccess or
                        // onError.
                        getBaseLoadingView().hideLoading();
                    }
                });
    }

    private void setData(UserInfoBean data) {
        // Kept for onViewClicked, which passes it to TransferCashActivity and WithdrawActivity.
        bean = data;
        // A role equal to the "未认证" label hides the invite-code area and the level-up entry and
        // shows the unverified panel. Any other role shows them, with the invite code taken from
        // the locally stored account, not from data. mLlCheck is only ever made visible here.
        if ("未认证".equals(data.getRoleId())){
            mLlIni.setVisibility(View.GONE);
            mLlUnCheck.setVisibility(View.VISIBLE);
            levelUp.setVisibility(View.GONE);
        }else {
            mLlUnCheck.setVisibility(View.GONE);
            mLlIni.setVisibility(View.VISIBLE);
            mLlCheck.setVisibility(View.VISIBLE);
            levelUp.setVisibility(View.VISIBLE);
            mInviteCode.setText(AccountRepository.getUser().inviteCode);
        }

        ImageLoaderHelper.loadAvatar(this, AccountRepository.getUser().avatarFull, mImgUserIcon);

        // Team count gets a person suffix, so 5 becomes "5人"; both amounts go through
        // MoneyHelper.format and are prefixed with "¥ ".
        mGroupNum.setText(String.format("%s人", data.getTeamNum()));
        tvLastMoney.setText(String.format("¥ %s", MoneyHelper.format(data.getWaitApplyPrice())));
        mPerformance.setText(String.format("¥ %s", MoneyHelper.format(data.getTotalPrice())));
        // The name view shows the role id string.
        mName.setText(data.getRoleId());
    }

    /**
     * A payment or withdrawal made elsewhere changes the balances, so the info is fetched again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PaySuccessEvent paySuccessEven) {
        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WithdrawEvent withdrawEvent) {
        loadData();
    }

    /**
     * After the pay password is edited, a refetch brings in the new passwordHash, so the transfer
     * and withdraw buttons stop showing the dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EditPayPassWordEvent event) {
        getUserInfo();
    }

    @OnClick({R.id.jumpMain, R.id.ll_per, R.id.ll_group, R.id.tvTransfer, R.id.tvWithdraw,
            R.id.share, R.id.record, R.id.transfer_record, R.id.copy, R.id.levelUp})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Posts an event with index 1 for the main screen, then closes this one.
            case R.id.jumpMain: {//跳转主页面
                ShowMainActivityFragment bean = new ShowMainActivityFragment();
                bean.setIndex(1);
                EventBus.getDefault().post(bean);
                finish();

                break;
            }
            case R.id.copy://复制
                copyInviteCode();
                break;
            case R.id.share://分享
                ShareActivity.start(PopularizeActivity.this);
                break;
            case R.id.ll_per://累计奖励
                CumulativeBonusActivity.start(PopularizeActivity.this);
                break;
            case R.id.ll_group://我的团队
                TeamMemberActivity.start(PopularizeActivity.this);
                break;
            case R.id.tvTransfer://转入现金账号
                // Transfer and withdraw both need the loaded bean and a non-empty passwordHash;
                // otherwise the user is sent to set a trade password.
                if (bean == null) {
                    break;
                }
                if (!TextUtils.isEmpty(bean.getPasswordHash())) {
                    TransferCashActivity.start(PopularizeActivity.this, bean);
                } else {
                    showDialog();
                }
                break;
            case R.id.tvWithdraw://提现
                if (bean == null) {
                    break;
                }
                if (!TextUtils.isEmpty(bean.getPasswordHash())) {
                    WithdrawActivity.start(PopularizeActivity.this, bean);
                } else {
                    showDialog();
                }
                break;
            case R.id.record://提现记录
                WithdrawRecordActivity.start(PopularizeActivity.this);
                break;
            case R.id.transfer_record://转换记录
                TransferRecordActivity.start(PopularizeActivity.this);
                break;
            case R.id.levelUp:
                LevelUpActivity.start(PopularizeActivity.this);
                break;
        }
    }

    private void copyInviteCode() {
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies the invite code text as displayed, trimmed. For an unverified user setData never
        // sets that text, so whatever the layout holds is copied.
        ClipData clipData = ClipData.newPlainText("code", mInviteCode.getText().toString().trim());
        cmb.setPrimaryClip(clipData);
        // The toast appears only if the clipboard reports a primary clip after the set.
        if (cmb.hasPrimaryClip()) {
            ToastHelper.ShowToast("复制成功", this);
        }
    }

    /**
     * Builds a dialog from a custom layout. Confirm opens PayPasswordActivity with false and then
     * dismisses; cancel only dismisses.
     */
    private void showDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        AlertDialog dialog = dialogBuilder.create();
        View dialogView = View.inflate(this, R.layout.dialog_bg_tip, null);
        dialog.setView(dialogView);

        TextView info = (TextView) dialogView.findViewById(R.id.tvInfo);

        info.setText("您还未设置交易密码，需设置交易密码后才可以进行佣金交易");
        final TextView cancel = (TextView) dialogView.findViewById(R.id.cancel);
        TextView confirm = (TextView) dialogView.findViewById(R.id.confirm);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }

        });

        confirm.setText("确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayPasswordActivity.start(PopularizeActivity.this, false);
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both repositories are released here, and the EventBus registration from onCreate is
        // undone.
        mShareRepository.onDestroy();
        mDistributionRepository.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
