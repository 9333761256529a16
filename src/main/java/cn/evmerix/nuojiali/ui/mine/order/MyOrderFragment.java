/*
 * Shows one tab of the user's orders, with the tab's status chosen by the position argument given
 * to newInstance. firstLoad and loadMore map that position to the matching repository query and
 * pass the base class's first-load or load-more callback. Row buttons open confirmation dialogs
 * that call the order repository; a successful cancel, delete or receipt confirmation posts
 * CancelOrderEvenSuccess. This fragment and any other registered instances handle that event, like
 * PaySuccessEvent and onResume, by reloading from the first page. The event registration is made
 * in onCreateView and removed in onDestroyView.
 */
package cn.evmerix.nuojiali.ui.mine.order;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.evmerix.base.util.CommonUtil;
import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.data.BaseLoadMore.BaseListLoadMoreFragment;
import cn.evmerix.data.data.bean.order.EditReBean;
import cn.evmerix.data.data.bean.order.ItemsBean;
import cn.evmerix.data.data.bean.order.OrderBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.provider.order.OrderRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.libpay.event.PaySuccessEvent;
import cn.evmerix.nuojiali.R;
import cn.evmerix.nuojiali.adapter.order.MyOrderAdapter;
import cn.evmerix.nuojiali.event.CancelOrderEvenSuccess;
import cn.evmerix.nuojiali.helper.DialogHelper;
import cn.evmerix.view.divideritemdecoration.HorizontalDividerItemDecoration;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能描述:我的订单的界面
 */

public class MyOrderFragment extends BaseListLoadMoreFragment<OrderBean> {

    /**
     * ALL through WAIT_COMMENT are tab positions that firstLoad and loadMore switch on; any other
     * position sends no request.
     */
    public static final int ALL = 0;

    public static final int WAIT_PAY = 1;

    public static final int WAIT_SEND = 2;

    public static final int WAIT_GET = 3;

    public static final int WAIT_COMMENT = 4;

    /**
     * 传递当前是哪个标签页的Fragment
     */
    private int mPosition;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private Unbinder unbinder;

    private MyOrderAdapter mAdapter;

    private OrderRepository mOrderRepository;

    /**
     * These choices fill the cancel dialog, and the chosen text is sent as the cancellation
     * reason.
     */
    private String[] cancelReasons = {"我不想买了", "信息填写错误，重新拍", "卖家缺货", "同城见面交易", "其他原因"};

    /**
     * The tab position is stored under "POSITION", which init reads back; getArguments is only set
     * when the fragment is created here.
     */
    public static MyOrderFragment newInstance(int position) {
        MyOrderFragment myOrderFragment = new MyOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("POSITION", position);
        myOrderFragment.setArguments(bundle);
        return myOrderFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_order, container, false);
        // Binding uses the inflated layout before the base class's setContentView wraps it, and
        // the wrapped view is what gets returned.
        unbinder = ButterKnife.bind(this, view);
        view = setContentView(view);
        // Registration is undone in onDestroyView, keeping the subscription tied to the view's
        // lifetime.
        EventBus.getDefault().register(this);
        init();
        initRecyclerView();
        initListener();
        return view;
    }

    private void init() {
        mPosition = getArguments().getInt("POSITION");
        getBaseEmptyView().setEmptyView(R.drawable.bg_default_no_file, "暂无订单");
        mOrderRepository = new OrderRepository();
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The 12dp gap between orders is converted to pixels for the divider's size.
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).color(getResources().getColor(R.color.common_background)).size((int) CommonUtil.convertDpToPixel(12, getActivity())).build());

        mAdapter = new MyOrderAdapter(getActivity(), mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
        setLoadMoreAdapter(mAdapter);
        setRefreshLayout(mSwipeRefreshLayout);
    }

    private void initListener() {
        mAdapter.setOnItemChildButtonClickListener(new MyOrderAdapter.OnItemChildButtonClickListener() {

            @Override
            public void onPayClick(OrderBean orderListBean) {
                goPay(orderListBean);
            }

            @Override
            public void onCancelOrderClick(final OrderBean orderListBean) {
                cancelCause(orderListBean);
            }

            @Override
            public void onCancelWaitOrder(OrderBean orderListBean) {
                // Orders waiting to ship are not cancelled in the app; this only offers to call
                // customer service.
                waitSendDialog();
            }

            @Override
            public void onGetGoodsClick(final OrderBean orderListBean) {
                // The bonus total is recomputed before the receipt confirmation dialog is shown.
                countBonus(orderListBean);
                orderStatus("确认收货？", orderListBean.getOrderNo());
            }


            @Override
            public void onDeleteOrderClick(final OrderBean orderListBean) {

                deleteOrder(orderListBean.getId(), "确定删除？");
            }


            @Override
            public void onCommentClick(final OrderBean orderListBean) {
                // The review screen gets the order number and its items, which become the rows it
                // edits.
                PushCommentActivity.start(getActivity(), orderListBean.getOrderNo(), orderListBean.getItems());
            }
        });
    }

    private int mSumBonusPoints;

    /**
     * Sums bonus points times quantity over the items, e.g. 10 points x 3 plus 5 points x 1 gives
     * 35.
     */
    private void countBonus(OrderBean orderBean) {
        //获取商品数量和赠送的红钱包奖励
        mSumBonusPoints = 0;
        List<ItemsBean> items = orderBean.getItems();
        for (int i = 0; i < items.size(); i++) {
            mSumBonusPoints += items.get(i).getGoods().getBonusPoints() * items.get(i).getAmount();
        }
    }


    private void cancelCause(final OrderBean orderListBean) {

        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setSingleChoiceItems(cancelReasons, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Picking a reason opens the confirm dialog, and the list is reloaded at
                        // once without waiting for it; the reload after a successful cancel comes
                        // from the posted event.
                        cancelOrder("确认取消？", cancelReasons[i], orderListBean.getOrderNo());
                        firstLoad();
                        dialogInterface.dismiss();
                    }
                }).create();
        dialog.show();
    }

    private void goPay(OrderBean orderListBean) {
        // The total adds each item's getPrice without multiplying by quantity, e.g. prices 100 and
        // 250 give "350", which is passed to the pay screen as a string.
        long total = 0;
        for (int i = 0; i < orderListBean.getItems().size(); i++) {
            total += orderListBean.getItems().get(i).getPrice();
        }
        PayActivity.start(getActivity(), orderListBean.getOrderNo(), String.valueOf(orderListBean.getId()), String.valueOf(total));
    }

    private void waitSendDialog() {
        // The service number is formatted into the message, and the positive button dials it.
        DialogHelper.createDialog("提示", String.format("取消订单需要拨打%s", OrderDetailActivity.Customer_Service_Phone), getActivity());
        DialogHelper.setOnButtonClickListener(new DialogHelper.OnButtonClickListener() {
            @Override
            public void onPositiveListener() {

                CommonUtil.dial(getActivity(), OrderDetailActivity.Customer_Service_Phone);
            }

            @Override
            public void onCancelListener() {

            }
        });
    }

    private void orderStatus(String dialogContext, final String orderNo) {
        // The click listener is set on DialogHelper right after the dialog is created; the
        // positive button runs editOrder.
        DialogHelper.createDialog("提示", dialogContext, getActivity());
        DialogHelper.setOnButtonClickListener(new DialogHelper.OnButtonClickListener() {
            @Override
            public void onPositiveListener() {
                editOrder(orderNo);
            }

            @Override
            public void onCancelListener() {

            }
        });
    }


    private void cancelOrder(String dialogContext, final String reason, final String orderno) {
        DialogHelper.createDialog("提示", dialogContext, getActivity());
        DialogHelper.setOnButtonClickListener(new DialogHelper.OnButtonClickListener() {
            @Override
            public void onPositiveListener() {
                mOrderRepository.cancelOrder(orderno, reason, new DataCallBack<EditReBean>() {
                    @Override
                    public void onSuccess(EditReBean data) {
                        // Posting this event makes every registered order fragment, including this
                        // one, reload its first page.
                        EventBus.getDefault().post(new CancelOrderEvenSuccess());
                        ToastHelper.ShowToast("已取消", getActivity());
                    }

                    @Override
                    public void onError(ApiErrorBean response) {
                        ToastHelper.ShowToast(response.getInfo(), getActivity());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
            }

            @Override
            public void onCancelListener() {

            }
        });
    }


    private void deleteOrder(final long orderId, String dialogContext) {

        DialogHelper.createDialog("提示", dialogContext, getActivity());
        DialogHelper.setOnButtonClickListener(new DialogHelper.OnButtonClickListener() {
            @Override
            public void onPositiveListener() {

                // The long id is narrowed to int for the repository call; an id outside int range
                // would not survive the cast.
                mOrderRepository.deleteOrder((int) orderId, new DataCallBack<EditReBean>() {
                    @Override
                    public void onSuccess(EditReBean data) {
                        EventBus.getDefault().post(new CancelOrderEvenSuccess());
                        ToastHelper.ShowToast("已删除", getActivity());
                    }

                    @Override
                    public void onError(ApiErrorBean response) {
                        ToastHelper.ShowToast(response.getInfo(), getActivity());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
            }

            @Override
            public void onCancelListener() {

            }
        });
    }

    private void editOrder(final String orderno) {
        // The progress dialog shown here is dismissed in onComplete rather than in onSuccess or
        // onError.
        showProgressDialog("处理中");
        mOrderRepository.confirmGet(orderno, new DataCallBack<EditReBean>() {
            @Override
            public void onSuccess(EditReBean data) {

                EventBus.getDefault().post(new CancelOrderEvenSuccess());
                ToastHelper.ShowToast("交易成功", getActivity());
            }

            @Override
            public void onError(ApiErrorBean response) {
                ToastHelper.ShowToast(response.getInfo(), getActivity());
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads every time the fragment resumes, so the list is refreshed after returning from
        // the pay or review screens.
        firstLoad();
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so firstLoad can touch the views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(PaySuccessEvent even) {
        firstLoad();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(CancelOrderEvenSuccess evenSuccess) {
        firstLoad();
    }

    @Override
    public void firstLoad() {
        // super.firstLoad runs before the query so the base class's first-page state is in place
        // when getPageNumber is read.
        super.firstLoad();
        // For example, position 2 (WAIT_SEND) runs getWaitSendOrder; a position outside 0 to 4
        // matches no case and requests nothing.
        switch (mPosition) {
            case ALL:
                mOrderRepository.getAllOrder(getPageNumber(), getPageLength(), getFirstLoadCallback());
                break;
            case WAIT_PAY:
                mOrderRepository.getWaitPayOrder(getPageNumber(), getPageLength(), getFirstLoadCallback());
                break;
            case WAIT_SEND:
                mOrderRepository.getWaitSendOrder(getPageNumber(), getPageLength(), getFirstLoadCallback());
                break;
            case WAIT_GET:
                mOrderRepository.getWaitGetOrder(getPageNumber(), getPageLength(), getFirstLoadCallback());
                break;
            case WAIT_COMMENT:
                mOrderRepository.getWaitCommentOrder(getPageNumber(), getPageLength(), getFirstLoadCallback());
                break;
        }
    }

    @Override
    public void loadMore() {
        // Uses the same position-to-query mapping as firstLoad but passes the load-more callback,
        // so the results are handled as a further page.
        switch (mPosition) {
            case ALL:
                mOrderRepository.getAllOrder(getPageNumber(), getPageLength(), getLoadMoreCallback());
                break;
            case WAIT_PAY:
                mOrderRepository.getWaitPayOrder(getPageNumber(), getPageLength(), getLoadMoreCallback());
                break;
            case WAIT_SEND:
                mOrderRepository.getWaitSendOrder(getPageNumber(), getPageLength(), getLoadMoreCallback());
                break;
            case WAIT_GET:
                mOrderRepository.getWaitGetOrder(getPageNumber(), getPageLength(), getLoadMoreCallback());
                break;
            case WAIT_COMMENT:
                mOrderRepository.getWaitCommentOrder(getPageNumber(), getPageLength(), getLoadMoreCallback());
                break;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views, repository and event registration are released together when the view is
        // destroyed, matching what onCreateView set up.
        unbinder.unbind();
        mOrderRepository.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
