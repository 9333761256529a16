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
import cn.evmerix.data.data.bean.community.PublishBean;
import cn.evmerix.data.data.bean.message.MessageBean;
import cn.evmerix.data.data.bean.message.MessageCountBean;
import cn.evmerix.data.data.bean.message.postBean.MessagePostBean;
import cn.evmerix.data.data.bean.message.postBean.ReadMessagePostBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.provider.message.MessageRepository;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.nuojiali.R;
import cn.evmerix.nuojiali.adapter.InteractMessageRVAdapter;
import cn.evmerix.nuojiali.ui.index.topic.TopicDetailActivity;
import cn.evmerix.view.divideritemdecoration.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged list of "Blog" messages. Paging and pull-to-refresh come from BaseListLoadMoreActivity,
 * driven through setLoadMoreAdapter and setRefreshLayout.
 */
public class InteractMessageActivity extends BaseListLoadMoreActivity<MessageBean> {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    private InteractMessageRVAdapter mAdapter;
    private MessageRepository mMessageRepository;
    private Unbinder unbinder;

    /**
     * The context is cast to Activity, so callers must pass an Activity. RESULT_OK on the way back
     * lets the caller reload its counts.
     */
    public static void start(Context context, int requestCode) {
        Intent starter = new Intent(context, InteractMessageActivity.class);
        ((Activity) context).startActivityForResult(starter, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_list_layout);
        unbinder = ButterKnife.bind(this);
        mMessageRepository = new MessageRepository();
        init();
        initRecyclerView();
        initListener();
        getBaseEmptyView().setEmptyView(R.drawable.bg_default_no_file, "暂无消息");
        getBaseLoadingView().showLoading();
        firstLoad();
        // Marks the current user's Blog messages as read when the screen opens. This runs
        // alongside the first page load.
        updateReadStatus();
    }

    private void init() {
        getBaseHeadView().showTitle("互动消息");
        getBaseHeadView().showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header back button returns RESULT_OK just like onBackPressed, so both exits
                // trigger the caller's refresh.
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(getResources().getColor(R.color.common_background))
                .size(1)
                .build());
        mAdapter = new InteractMessageRVAdapter(this, mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
        setLoadMoreAdapter(mAdapter);
        setRefreshLayout(mSwipeRefreshLayout);
    }

    private void initListener() {
        mAdapter.setOnItemClickListener(new InteractMessageRVAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(PublishBean publishBean, int messageId) {
                MessagePostBean bean = new MessagePostBean();
                bean.setStatus(true);
                List<Integer> ids = new ArrayList<>();
                ids.add(messageId);
                bean.setIds(ids);
                //跳转
                TopicDetailActivity.start(InteractMessageActivity.this, publishBean);
            }
        });
    }

    @Override
    public void firstLoad() {
        super.firstLoad();
        // firstLoad and loadMore must pass the same type "Blog" and flag true, or later pages
        // would come from a different list.
        mMessageRepository.getReadAndUnReadMessages(getPageNumber(), getPageLength(), "Blog", true, getFirstLoadCallback());
    }

    @Override
    public void loadMore() {
        mMessageRepository.getReadAndUnReadMessages(getPageNumber(), getPageLength(), "Blog", true, getLoadMoreCallback());
    }

    private void updateReadStatus() {
        // Needs a logged-in user, because AccountRepository.getUser().id is read directly.
        mMessageRepository.readMessage(new ReadMessagePostBean(AccountRepository.getUser().id, true, "Blog"), new DataCallBack<MessageBean>() {
            @Override
            public void onSuccess(MessageBean data) {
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
        unbinder.unbind();
        mMessageRepository.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Same result as the header back button, so both exits refresh the caller.
        setResult(RESULT_OK);
        finish();
    }
}
