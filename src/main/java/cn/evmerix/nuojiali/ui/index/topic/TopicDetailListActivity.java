/*
 * Shows one topic and its posts: a header row built from the topic record, followed by posts
 * loaded ten at a time. Loading runs in two steps: loadData fetches the topic by id and, if the
 * result is not null, firstLoad fetches page 0 of posts. Scrolling to the end calls loadMore, and
 * a swipe calls firstLoad again. The page counter and the adapter's entity list are shared by
 * firstLoad and loadMore, so page holds the index of the next page to request. Publish and
 * comment-change events from the event bus rerun the whole two-step load.
 */
package cn.evmerix.nuojiali.ui.index.topic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.evmerix.base.adapter.RecyclerLoadMoreBaseAdapter;
import cn.evmerix.base.base.BaseHeadActivity;
import cn.evmerix.base.util.CommonUtil;
import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.data.data.bean.community.PublishBean;
import cn.evmerix.data.data.bean.index.TopicBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.callBack.DataListCallBack;
import cn.evmerix.data.data.provider.community.CommunityRepository;
import cn.evmerix.data.data.provider.index.IndexRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.data.http.apiBean.ListData;
import cn.evmerix.nuojiali.R;
import cn.evmerix.nuojiali.adapter.TopicDetailListAdapter;
import cn.evmerix.nuojiali.event.CommentChangeEvent;
import cn.evmerix.nuojiali.event.PushSuccessEvent;
import cn.evmerix.nuojiali.helper.CommonHelper;
import cn.evmerix.view.divideritemdecoration.HorizontalDividerItemDecoration;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TopicDetailListActivity extends BaseHeadActivity {

    private Unbinder unbinder;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.default_layout)
    LinearLayout mDefaultLayout;
    @BindView(R.id.take)
    Button mTake;

    private TopicDetailListAdapter mTopicDetailListAdapter;
    /**
     * page is the index of the next page to request. length is the page size and matches the value
     * given to the adapter's setPagerLength.
     */
    private int page = 0, length = 10;
    private CommunityRepository mRepository;
    private IndexRepository mIndexRepository;

    /**
     * Read from the TOPIC_ID extra. It is -1 when the screen was opened through the start overload
     * without an id, and that value is passed unchanged to both repositories.
     */
    private int mTopicId;

    private List<PublishBean> mList;
    /**
     * Kept so that every reload can rebuild the header row at position 0. Only loadData sets it.
     */
    private TopicBean mTopicBean;

    /**
     * Opens the screen without a topic id, so mTopicId becomes -1.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, TopicDetailListActivity.class);
        context.startActivity(intent);
    }

    public static void start(Context context, int topicId) {
        Intent intent = new Intent(context, TopicDetailListActivity.class);
        intent.putExtra("TOPIC_ID", topicId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_detail_list);
        unbinder = ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so the subscriber methods below can
        // trigger reloads while the screen exists.
        EventBus.getDefault().register(this);

        mIndexRepository = new IndexRepository();
        mRepository = new CommunityRepository();

        mTopicId = getIntent().getIntExtra("TOPIC_ID", -1);
        initHead();

        initSwipeRefreshLayout();
        initRecyclerView();
        // Starts with the topic fetch. The post list is requested only after that fetch succeeds
        // with a non-null topic.
        loadData();
    }

    private void initHead() {
        getBaseHeadView().showTitle("购话题");
        getBaseHeadView().showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void initSwipeRefreshLayout() {
        mSwipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorPrimary));
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(getResources().getColor(R.color.common_background))
                .size((int) CommonUtil.convertDpToPixel(12, this))
                .build());

        mTopicDetailListAdapter = new TopicDetailListAdapter(this, mRecyclerView);
        // One header row: position 0 of entities holds the synthetic PublishBean that carries the
        // topic, which firstLoad inserts.
        mTopicDetailListAdapter.setHeadCount(1);
        mTopicDetailListAdapter.setPagerLength(10);
        mRecyclerView.setAdapter(mTopicDetailListAdapter);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                firstLoad();
            }
        });
        mTopicDetailListAdapter.setOnLoadMoreListener(new RecyclerLoadMoreBaseAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
    }

    /**
     * Resets to page 0 and replaces the adapter contents. On a non-empty result, the returned list
     * becomes the adapter's list with the topic header inserted in front. For example, 10 posts
     * with hasNext true give 11 entities, enable load more and set page to 1.
     */
    private void firstLoad() {
        page = 0;
        mRepository.getTopicList(page, length, mTopicId, new DataListCallBack<PublishBean>() {
            @Override
            public void onSuccess(ListData<PublishBean> publishBeanListData) {
                if (publishBeanListData.getList().size() > 0) {
                    mTopicDetailListAdapter.entities = publishBeanListData.getList();
                    PublishBean publishBean = new PublishBean();
                    publishBean.setTopicBean(mTopicBean);
                    mTopicDetailListAdapter.entities.add(0, publishBean);
                    mTopicDetailListAdapter.notifyDataChanged();
                    if (publishBeanListData.isHasNext()) {
                        mTopicDetailListAdapter.enableLoadMore();
                        page++;
                        mTopicDetailListAdapter.notifyDataChanged();
                    } else {
                        mTopicDetailListAdapter.onLoadEnd();
                    }
                    mDefaultLayout.setVisibility(View.GONE);
                } else {
                    // Empty result: the list is cleared down to the header alone, so the topic
                    // stays visible and the default layout is shown for the missing posts.
                    mTopicDetailListAdapter.entities.clear();
                    PublishBean publishBean = new PublishBean();
                    publishBean.setTopicBean(mTopicBean);
                    mTopicDetailListAdapter.entities.add(0, publishBean);
                    mTopicDetailListAdapter.notifyDataSetChanged();
                    mDefaultLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(ApiErrorBean errorBean) {
                ToastHelper.ShowToast(errorBean.getInfo(), TopicDetailListActivity.this);
            }

            @Override
            public void onComplete() {
                // ButterKnife's unbind in onDestroy sets bound views to null, so this check covers
                // a callback that arrives after the screen is destroyed.
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Requests the page stored by the last successful load and appends its rows after the existing
     * ones. page advances only when the server reports another page; otherwise the adapter is told
     * loading has ended. For example, after firstLoad sets page to 1, this fetches page 1 and, if
     * hasNext is true, moves page to 2.
     */
    private void loadMore() {
        mRepository.getTopicList(page, length, mTopicId, new DataListCallBack<PublishBean>() {
            @Override
            public void onSuccess(ListData<PublishBean> publishBeanListData) {
                if (publishBeanListData.isHasNext()) {
                    page++;
                } else {
                    mTopicDetailListAdapter.onLoadEnd();
                }
                mTopicDetailListAdapter.entities.addAll(publishBeanListData.getList());
                mTopicDetailListAdapter.notifyDataChanged();
            }

            @Override
            public void onError(ApiErrorBean errorBean) {
                ToastHelper.ShowToast(errorBean.getInfo(), TopicDetailListActivity.this);
            }

            @Override
            public void onComplete() {
                // Clears the adapter's loading-more state once the request finishes, so another
                // load more can fire later.
                mTopicDetailListAdapter.onLoadingMoreComplete();
            }
        });
    }

    /**
     * Fetches the topic record and then chains into firstLoad; a null topic leaves the list as it
     * was. The loading overlay shown here is hidden in onComplete.
     */
    private void loadData() {
        getBaseLoadingView().showLoading();
        mIndexRepository.getTopicById(mTopicId, new DataCallBack<TopicBean>() {
            @Override
            public void onSuccess(TopicBean topicBean) {
                if (topicBean != null) {
                    mTopicBean = topicBean;
                    firstLoad();
                }
            }

            @Override
            public void onError(ApiErrorBean response) {
                ToastHelper.ShowToast(response.getInfo(), TopicDetailListActivity.this);
            }

            @Override
            public void onComplete() {
                getBaseLoadingView().hideLoading();
            }
        });
    }

    /**
     * Does nothing when CommonHelper.isLogin returns false. Otherwise it opens the publish screen
     * for this topic id.
     */
    @OnClick(R.id.take)
    public void onViewClicked() {
        // 检查是否登陆
        if (!CommonHelper.isLogin(this))
            return;

        PublishCardActivity.start(this, mTopicId);
    }

    /**
     * Runs on the main thread because the reload touches views. The topic and posts are fetched
     * again from page 0, so a newly published post can appear.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPushSuccess(PushSuccessEvent event) {
        loadData();
    }

    /**
     * Runs the same full reload after a comment change, refetching the topic and then the posts
     * from page 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommentChangeEvent event) {
        loadData();
    }

    /**
     * Releases the bound views, both repositories and the event bus registration made in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        mRepository.onDestroy();
        mIndexRepository.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
