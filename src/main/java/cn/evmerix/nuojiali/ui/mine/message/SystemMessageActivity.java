/*
 * Shows the current user's system notifications as a paged, pull-to-refresh list and marks them
 * read when the screen opens. onCreate binds the views, sets up the header, and builds the
 * RecyclerView and adapter, which it hands to the load-more base class. The base class then drives
 * firstLoad and loadMore; both query the "System" message category and differ only in the callback
 * they pass. Alongside the first load, updateReadStatus sends a read request for the user's
 * "System" messages and, once that succeeds, asks for the message count. Leaving by either the
 * header back button or the system back key returns RESULT_OK to the screen that started this one.
 */
package cn.evmerix.nuojiali.ui.mine.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.evmerix.data.BaseLoadMore.BaseListLoadMoreActivity;
import cn.evmerix.data.data.bean.message.MessageBean;
import cn.evmerix.data.data.bean.message.MessageCountBean;
import cn.evmerix.data.data.bean.message.postBean.MessagePostBean;
import cn.evmerix.data.data.bean.message.postBean.ReadMessagePostBean;
import cn.evmerix.data.data.bean.order.OrderBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.provider.message.MessageRepository;
import cn.evmerix.data.data.provider.order.OrderRepository;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.nuojiali.R;
import cn.evmerix.nuojiali.adapter.SystemMessageRVAdapter;
import cn.evmerix.nuojiali.ui.mine.order.OrderDetailActivity;
import cn.evmerix.view.divideritemdecoration.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class SystemMessageActivity extends BaseListLoadMoreActivity<MessageBean> {

    private SystemMessageRVAdapter mAdapter;

    private MessageRepository mMessageRepository;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private Unbinder unbinder;

    /**
     * The context is cast to Activity so the caller can later receive requestCode in
     * onActivityResult; passing a non-Activity context throws ClassCastException.
     */
    public static void start(Context context, int requestCode) {
        Intent starter = new Intent(context, SystemMessageActivity.class);
        ((Activity) context).startActivityForResult(starter, requestCode);
    }

    private OrderRepository mOrderRepository;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_list_layout);
        // Binding must follow setContentView so the @BindView fields resolve; initRecyclerView
        // dereferences them straight away.
        unbinder = ButterKnife.bind(this);

        // Both repositories are created before firstLoad and updateReadStatus, which use
        // mMessageRepository immediately.
        mMessageRepository = new MessageRepository();
        mOrderRepository = new OrderRepository();

        init();
        initRecyclerView();
        initListener();

        // The empty placeholder is configured before the first request so a first page with no
        // items shows it.
        getBaseEmptyView().setEmptyView(R.drawable.bg_default_no_file, "暂无消息");
        getBaseLoadingView().showLoading();
        // The list request is issued first and the read request right after it, without waiting
        // for the list's callback.
        firstLoad();
        updateReadStatus();
    }

    private void init() {
        getBaseHeadView().showTitle("系统通知");
        getBaseHeadView().showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // RESULT_OK lets the caller's onActivityResult react to this screen being closed.
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Rows are separated by a 1-pixel divider drawn in the common background colour.
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).color(getResources().getColor(R.color.common_background)).size(1).build());

        mAdapter = new SystemMessageRVAdapter(this, mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
        // These two calls give the base class the adapter and swipe layout it fills and refreshes;
        // they must run before firstLoad uses its callbacks.
        setLoadMoreAdapter(mAdapter);
        setRefreshLayout(mSwipeRefreshLayout);
    }

    private void initListener() {

        mAdapter.setOnLookClickListener(new SystemMessageRVAdapter.OnLookClickListener() {
            @Override
            public void onLookClickListener(OrderBean orderBean, int id) {

                MessagePostBean readlist = new MessagePostBean();
                readlist.setStatus(true);
                List<Integer> ids = new ArrayList<>();
                ids.add(id);
                readlist.setIds(ids);

                // The order id is passed as a string, which is the form OrderDetailActivity.start
                // takes.
                OrderDetailActivity.start(SystemMessageActivity.this, String.valueOf(orderBean.getId()));
            }
        });
    }

    @Override
    public void firstLoad() {
        // super.firstLoad runs before the request so the paging state the base class prepares for
        // a first page is in place when getPageNumber is read.
        super.firstLoad();
        // The query matches loadMore's; only the callback differs, which is how the base class
        // tells a first page from a further one.
        mMessageRepository.getReadAndUnReadMessages(getPageNumber(), getPageLength(), "System", false, getFirstLoadCallback());
    }

    @Override
    public void loadMore() {
        // Unlike firstLoad, this does not call super, so it uses whatever page number the base
        // class currently reports.
        mMessageRepository.getReadAndUnReadMessages(getPageNumber(), getPageLength(), "System", false, getLoadMoreCallback());
    }


    /**
     * 更新消息为已读状态
     */
    private void updateReadStatus() {

        // getUser() must return a user here; reading id from a null user throws
        // NullPointerException.
        mMessageRepository.readMessage(new ReadMessagePostBean(AccountRepository.getUser().id, true, "System"), new DataCallBack<MessageBean>() {
            @Override
            public void onSuccess(MessageBean data) {

                // The count is requested only after the read call succeeds, so it is taken after
                // the update was accepted.
                mMessageRepository.getMessageCount("System", new DataCallBack<MessageCountBean>() {
                    @Override
                    public void onSuccess(MessageCountBean data) {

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
            public void onError(ApiErrorBean response) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The views are unbound and both repositories are released when the activity is destroyed.
        unbinder.unbind();
        mMessageRepository.onDestroy();
        mOrderRepository.onDestroy();

    }

    /**
     * 点击系统返回键触发
     */
    @Override
    public void onBackPressed() {
        // Matches the header back button, so the caller gets RESULT_OK either way.
        setResult(RESULT_OK);
        finish();
    }
}
