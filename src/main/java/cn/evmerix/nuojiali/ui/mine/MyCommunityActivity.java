/*
 * Lists the topics returned by CommunityRepository.getTopicListByUseID with pull-to-refresh and
 * paging, and lets each row be deleted after a confirmation. onCreate binds the views, creates the
 * repositories, builds the list and calls firstLoad once, so the list is fetched at creation
 * rather than on every resume. The adapter's delete listener opens an AlertDialog whose delete
 * button calls delete. delete shows a progress dialog and asks the repository to remove the topic.
 * On success it drops the row from the adapter and shows an empty view when no rows remain. Page
 * number and length live in the base class, which firstLoad and loadMore read.
 */
package cn.evmerix.nuojiali.ui.mine;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.evmerix.base.util.CommonUtil;
import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.data.BaseLoadMore.BaseListLoadMoreActivity;
import cn.evmerix.data.data.bean.community.PublishBean;
import cn.evmerix.data.data.callBack.DataListCallBack;
import cn.evmerix.data.data.provider.community.CommunityRepository;
import cn.evmerix.data.data.provider.goods.GoodsRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.data.http.apiBean.ListData;
import cn.evmerix.nuojiali.R;
import cn.evmerix.nuojiali.adapter.MyTopicAdapter;
import cn.evmerix.view.divideritemdecoration.HorizontalDividerItemDecoration;

/**
 * 描述：我的帖子
 */
public class MyCommunityActivity extends BaseListLoadMoreActivity {
    private GoodsRepository mGoodsRepository;
    /**
     * Serves both the topic list requests and deletion; released in onDestroy.
     */
    private CommunityRepository mCommunityRepository;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Kept as a field so delete can remove a row from it and then check how many entities remain.
     */
    private MyTopicAdapter mMyTopicAdapter;

    public static void start(Context context) {
        Intent starter = new Intent(context, MyCommunityActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_community);
        ButterKnife.bind(this);
        this.init();
        this.initRecyclerView();
        // Runs after initRecyclerView, so the adapter and refresh layout are already registered
        // with the base class when the first request starts.
        this.firstLoad();
    }

    private void init() {
        this.mGoodsRepository = new GoodsRepository();
        this.mCommunityRepository = new CommunityRepository();
        getBaseHeadView().showTitle("我的帖子");
        getBaseHeadView().showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // An 8dp transparent divider works as spacing between rows rather than as a visible line.
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .size((int) CommonUtil.convertDpToPixel(8, this))
                .color(getResources().getColor(R.color.transparent))
                .build());
        mMyTopicAdapter = new MyTopicAdapter(this, mRecyclerView);
        mRecyclerView.setAdapter(mMyTopicAdapter);
        this.setLoadMoreAdapter(mMyTopicAdapter);
        this.setRefreshLayout(mSwipeRefreshLayout);

        // Receives the topic id to send to the server and the adapter position to remove locally.
        mMyTopicAdapter.setOnDeleteListener(new MyTopicAdapter.OnDeleteListener() {
            @Override
            public void onDeleteListener(final int topicId, final int position) {
                new AlertDialog.Builder(MyCommunityActivity.this)
                        .setMessage("确认删除该帖子？")
                        .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Nothing is sent to the server until the user confirms; the
                                // cancel button only dismisses the dialog.
                                delete(topicId, position);
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
            }
        });
        // Turns on the adapter's delete option for this screen, after the listener that handles it
        // has been set.
        mMyTopicAdapter.setShowDelete(true);
    }

    /**
     * The row at the given position is removed only after the server confirms. On failure the row
     * stays and the server's info text is shown as a toast.
     */
    private void delete(int topicId, final int position) {
        // The progress dialog is closed in onComplete, not in onSuccess or onError.
        this.showProgressDialog("处理中...");
        this.mCommunityRepository.deleteCommunity(topicId, new DataListCallBack<PublishBean>() {
            @Override
            public void onSuccess(ListData<PublishBean> response) {
                mMyTopicAdapter.delete(position);
                // For example, deleting the only remaining entry leaves size 0 and shows the
                // no-post empty view.
                if (mMyTopicAdapter.entities.size() == 0) {
                    getBaseEmptyView().setEmptyView(R.drawable.bg_default_no_file, "还没有帖子信息");
                    getBaseEmptyView().showEmptyView();
                }
            }

            @Override
            public void onError(ApiErrorBean response) {
                ToastHelper.ShowToast(response.getInfo(), MyCommunityActivity.this);
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });
    }

    @Override
    public void firstLoad() {
        super.firstLoad();
        // Shows the refresh spinner explicitly, because this load is started by code rather than
        // by a pull gesture.
        this.mSwipeRefreshLayout.setRefreshing(true);
        this.mCommunityRepository.getTopicListByUseID(getPageNumber(), getPageLength(), this.getFirstLoadCallback());
        this.setLoadCallback(new DataListCallBack() {
            @Override
            public void onSuccess(ListData response) {
                // An empty first page shows the no-post picture and message; an error shows the
                // same picture with a network message.
                if (response.getList().size() == 0) {
                    getBaseEmptyView().setEmptyView(R.drawable.bg_default_no_file, "还没有帖子信息");
                    getBaseEmptyView().showEmptyView();
                }
            }

            @Override
            public void onError(ApiErrorBean response) {
                getBaseEmptyView().setEmptyView(R.drawable.bg_default_no_file, "网络异常");
                getBaseEmptyView().showEmptyView();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void loadMore() {
        super.loadMore();
        // Runs after super.loadMore(), using the base class's current page values and its
        // load-more callback.
        this.mCommunityRepository.getTopicListByUseID(getPageNumber(), getPageLength(), this.getLoadMoreCallback());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both repositories are released when the activity is destroyed.
        this.mCommunityRepository.onDestroy();
        this.mGoodsRepository.onDestroy();
    }
}
