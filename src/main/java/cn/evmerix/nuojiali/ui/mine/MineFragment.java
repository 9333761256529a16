/*
 * Drives the "mine" tab: a header showing the user's name and avatar or a login prompt, an
 * unread-message badge, four order-count badges, and login-gated navigation to the account
 * screens. The header is refreshed only through EventBus events. Creation, login and profile edits
 * start UserInfoLoadIntentService, a UserInfoLoadSuccessEvent fills the header and the counts, and
 * a LogoutEvent resets everything. Badge counts are fetched whenever the tab becomes visible or
 * resumes while a user is present. The EventBus registration and the repositories live from
 * onCreateView to onDestroyView.
 */
package cn.evmerix.nuojiali.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.evmerix.base.base.BaseHeadFragment;
import cn.evmerix.data.data.bean.message.MessageCountBean;
import cn.evmerix.data.data.bean.order.OrderBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.callBack.DataListCallBack;
import cn.evmerix.data.data.provider.message.MessageRepository;
import cn.evmerix.data.data.provider.order.OrderRepository;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.data.http.apiBean.ListData;
import cn.evmerix.libOss.ImageLoaderHelper;
import cn.evmerix.nuojiali.R;
import cn.evmerix.nuojiali.event.ChangeUserInfoEvent;
import cn.evmerix.nuojiali.event.LoginEvent;
import cn.evmerix.nuojiali.event.LogoutEvent;
import cn.evmerix.nuojiali.event.UserInfoLoadSuccessEvent;
import cn.evmerix.nuojiali.helper.CommonHelper;
import cn.evmerix.nuojiali.service.UserInfoLoadIntentService;
import cn.evmerix.nuojiali.ui.SettingActivity;
import cn.evmerix.nuojiali.ui.mine.message.MessageActivity;
import cn.evmerix.nuojiali.ui.mine.order.MyOrderActivity;
import cn.evmerix.nuojiali.ui.mine.popularize.PopularizeActivity;
import cn.evmerix.nuojiali.view.RedPointRadioButton;
import cn.evmerix.view.combinedView.optionView.OptionViewImpl;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的
 */

public class MineFragment extends BaseHeadFragment {
    private Unbinder unbinder;
    private OrderRepository mOrderRepository;

    @BindView(R.id.point)
    TextView mPoint;

    @BindView(R.id.icon)
    CircleImageView mIcon;

    @BindView(R.id.userName)
    TextView mUserName;

    @BindView(R.id.message)
    ImageView mMessage;

    @BindView(R.id.myOrder)
    OptionViewImpl mMyOrder;

    @BindView(R.id.recharge)
    TextView mRecharge;

    @BindView(R.id.payNumber)
    RedPointRadioButton mPayNumber;

    @BindView(R.id.sendNumber)
    RedPointRadioButton mSendNumber;

    @BindView(R.id.receiveNumber)
    RedPointRadioButton mReceiveNumber;

    @BindView(R.id.commentNumber)
    RedPointRadioButton mCommentNumber;

    @BindView(R.id.wallet)
    OptionViewImpl mWallet;

    @BindView(R.id.popularize)
    OptionViewImpl mPopularize;

    @BindView(R.id.community)
    OptionViewImpl mCommunity;

    @BindView(R.id.collect)
    OptionViewImpl mCollect;

    @BindView(R.id.setting)
    OptionViewImpl mSetting;

    @BindView(R.id.tv_pay)
    RelativeLayout mTvPay;

    @BindView(R.id.tv_send)
    RelativeLayout mTvSend;

    @BindView(R.id.tv_receive)
    RelativeLayout mTvReceive;

    @BindView(R.id.tv_comment)
    RelativeLayout mTvComment;

    /**
     * Request code for MessageActivity. An OK result reloads the unread badge, since messages may
     * have been read there.
     */
    private static final int MESSAGE = 735;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        // The base class wraps the inflated layout, and the returned wrapper is the view that gets
        // bound and returned.
        view = setContentView(view);
        unbinder = ButterKnife.bind(this, view);
        mMessageRepository = new MessageRepository();
        // The header is not filled here; it is filled when the UserInfoLoadSuccessEvent handler
        // calls loadUserInfo.
        UserInfoLoadIntentService.start(getActivity());
        EventBus.getDefault().register(this);
        mOrderRepository = new OrderRepository();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Both checks are needed because the requests and header code read fields of the
            // cached user.
            if (AccountRepository.isLogin() && AccountRepository.getUser() != null) {
                loadMessage();
                orderNumber();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On resume only the order counts are refreshed. The message badge refreshes only on
        // visibility or after MessageActivity returns OK.
        if (AccountRepository.isLogin() && AccountRepository.getUser() != null) {
            orderNumber();
        }
    }

    private MessageRepository mMessageRepository;

    private void loadMessage() {
        if (AccountRepository.isLogin()) {
            // A count of 0 hides the badge, and any other count is shown as text: 3 shows "3". On
            // error the badge keeps its previous state.
            mMessageRepository.getMessageCount("", new DataCallBack<MessageCountBean>() {
                @Override
                public void onSuccess(MessageCountBean data) {
                    if (data.count == 0) {
                        mPoint.setVisibility(View.GONE);
                    } else {
                        mPoint.setVisibility(View.VISIBLE);
                        mPoint.setText(String.valueOf(data.count));
                    }
                }

                @Override
                public void onError(ApiErrorBean response) {

                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    /**
     * Chooses between the signed-in header and the placeholder header from the current login
     * state.
     */
    private void loadUserInfo() {
        if (AccountRepository.isLogin()) {
            initUserInfo();
        } else {
            clearUserInfo();
        }
    }

    private void initUserInfo() {
        // Unlike MineActivity, this uses avatarFull directly instead of prefixing the relative
        // avatar path.
        mUserName.setText(AccountRepository.getUser().getDisplayName());
        ImageLoaderHelper.loadAvatar(getActivity(), AccountRepository.getUser().avatarFull, mIcon, R.drawable.icon_default_avatar);
        // Both the name and the avatar get new listeners on each call, so a tap follows the login
        // state from the most recent refresh.
        mUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MineActivity.class));
            }
        });
        mIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MineActivity.class));
            }
        });
    }

    private void clearUserInfo() {
        // Signed-out header: placeholder text and the default avatar, and taps on either open
        // LoginActivity.
        mUserName.setText("未登录");
        mIcon.setImageResource(R.drawable.icon_default_avatar);
        mUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), LoginActivity.class));
            }
        });
        mIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), LoginActivity.class));
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(UserInfoLoadSuccessEvent event) {
        loadUserInfo();
        // After the user loads, the order counts are fetched for that account; the message badge
        // is left to visibility changes.
        orderNumber();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(LogoutEvent event) {
        // Badges are zeroed because the counts belonged to the account that just signed out.
        loadUserInfo();
        mPoint.setVisibility(View.GONE);
        mPayNumber.setUnReadCount(0);
        mSendNumber.setUnReadCount(0);
        mReceiveNumber.setUnReadCount(0);
        mCommentNumber.setUnReadCount(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(LoginEvent event) {
        // Login does not touch the header directly; it restarts the loader service, whose success
        // event then fills the header.
        UserInfoLoadIntentService.start(getActivity());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(ChangeUserInfoEvent event) {
        // The full user is reloaded in the background while the edited field is shown at once.
        // Because MineActivity sends only one field per event, a null name or URL leaves that view
        // unchanged.
        UserInfoLoadIntentService.start(getActivity());
        if (event.getNickName() != null) {
            mUserName.setText(event.getNickName());
        }
        // The prefix is needed because the event carries the relative OSS path from the upload,
        // not a full URL.
        String image = "http://oss-bucket.example/" + event.getUrl();
        if (event.getUrl() != null) {
            ImageLoaderHelper.loadAvatar(getActivity(), image, mIcon, R.drawable.icon_default_avatar);
        }
    }

    @OnClick({R.id.setting, R.id.community, R.id.collect, R.id.popularize,
            R.id.wallet, R.id.tv_comment, R.id.tv_receive, R.id.tv_send, R.id.tv_pay,
            R.id.myOrder, R.id.message, R.id.icon, R.id.recharge})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.icon:
                // Every destination except settings requires login. CommonHelper.isLogin decides,
                // and on false nothing is opened here.
                if (CommonHelper.isLogin(getActivity())) {
                    MineActivity.start(getActivity());
                }
                break;
            case R.id.recharge:
                if (CommonHelper.isLogin(getActivity())) {
                    RechargeActivity.start(getActivity());
                }
                break;
            case R.id.message:
                if (CommonHelper.isLogin(getActivity())) {
                    MessageActivity.start(getActivity(), MESSAGE);
                }
                break;
            case R.id.myOrder:
                if (CommonHelper.isLogin(getActivity())) {
                    // MyOrderActivity takes a tab index: 0 for the full order list, and 1–4 for
                    // awaiting payment, shipment, receipt and review, in the same order as the
                    // badges in orderNumber.
                    MyOrderActivity.start(getActivity(), 0);
                }
                break;
            case R.id.tv_pay:
                if (CommonHelper.isLogin(getActivity())) {
                    MyOrderActivity.start(getActivity(), 1);
                }
                break;
            case R.id.tv_send:
                if (CommonHelper.isLogin(getActivity())) {
                    MyOrderActivity.start(getActivity(), 2);
                }
                break;
            case R.id.tv_receive:
                if (CommonHelper.isLogin(getActivity())) {
                    MyOrderActivity.start(getActivity(), 3);
                }
                break;
            case R.id.tv_comment:
                if (CommonHelper.isLogin(getActivity())) {
                    MyOrderActivity.start(getActivity(), 4);
                }
                break;
            case R.id.wallet:
                if (CommonHelper.isLogin(getActivity())) {
                    MyWalletActivity.start(getActivity());
                }
                break;
            case R.id.popularize:
                if (CommonHelper.isLogin(getActivity())) {
                    PopularizeActivity.start(getActivity());
                }
                break;
            case R.id.community:
                if (CommonHelper.isLogin(getActivity())) {
                    MyCommunityActivity.start(getActivity());
                }
                break;
            case R.id.collect:
                if (CommonHelper.isLogin(getActivity())) {
                    MyCollectionActivity.start(getActivity());
                }
                break;
            case R.id.setting:
                // Settings is reachable without logging in.
                SettingActivity.start(getActivity());
                break;
            default:
                break;
        }
    }


    /**
     * Sends four independent requests, each for page 0 with size Integer.MAX_VALUE, so the
     * returned list size is the total count in that state. For example, 2 unpaid orders set the
     * pay badge to 2. Each badge updates as its own reply arrives, and a failed request leaves
     * that badge unchanged.
     */
    private void orderNumber() {
        //待付款
        mOrderRepository.getWaitPayOrder(0, Integer.MAX_VALUE, new DataListCallBack<OrderBean>() {
            @Override
            public void onSuccess(ListData<OrderBean> data) {
                mPayNumber.setUnReadCount(data.getList().size());
            }

            @Override
            public void onError(ApiErrorBean response) {

            }

            @Override
            public void onComplete() {

            }
        });
        //待发货
        mOrderRepository.getWaitSendOrder(0, Integer.MAX_VALUE, new DataListCallBack<OrderBean>() {
            @Override
            public void onSuccess(ListData<OrderBean> data) {
                mSendNumber.setUnReadCount(data.getList().size());
            }

            @Override
            public void onError(ApiErrorBean response) {

            }

            @Override
            public void onComplete() {

            }
        });
        //待收货
        mOrderRepository.getWaitGetOrder(0, Integer.MAX_VALUE, new DataListCallBack<OrderBean>() {
            @Override
            public void onSuccess(ListData<OrderBean> data) {
                mReceiveNumber.setUnReadCount(data.getList().size());
            }

            @Override
            public void onError(ApiErrorBean response) {

            }

            @Override
            public void onComplete() {

            }
        });
        //待评价
        mOrderRepository.getWaitCommentOrder(0, Integer.MAX_VALUE, new DataListCallBack<OrderBean>() {
            @Override
            public void onSuccess(ListData<OrderBean> data) {
                mCommentNumber.setUnReadCount(data.getList().size());
            }

            @Override
            public void onError(ApiErrorBean response) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only to the message screen returning OK; other results fall through to the base
        // class.
        if (requestCode == MESSAGE && resultCode == Activity.RESULT_OK) {
            loadMessage();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here pairs with the register in onCreateView, so a recreated view can
        // register again without EventBus rejecting a duplicate registration.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
        mMessageRepository.onDestroy();
        mOrderRepository.onDestroy();
    }
}
