/*
 * Builds the home tab as one list whose HomeRVAdapter is filled by independent requests: banners,
 * the first activity image, hot topics and the message count. Banners and the activity load once
 * when the view is created. Topics reload on resume while the tab is visible and on each
 * PushSuccessEvent. The message count reloads when the tab becomes visible to the user and when a
 * MESSAGE request returns RESULT_OK. onDestroyView releases the repositories and the bindings.
 */
package cn.evmerix.nuojiali.ui.index;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.evmerix.base.base.BaseFragment;
import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.data.data.bean.index.ActivityBean;
import cn.evmerix.data.data.bean.index.BannersBean;
import cn.evmerix.data.data.bean.index.TopicBean;
import cn.evmerix.data.data.bean.message.MessageCountBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.callBack.DataListCallBack;
import cn.evmerix.data.data.provider.index.IndexRepository;
import cn.evmerix.data.data.provider.message.MessageRepository;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.data.http.apiBean.ListData;
import cn.evmerix.nuojiali.R;
import cn.evmerix.nuojiali.adapter.HomeRVAdapter;
import cn.evmerix.nuojiali.event.PushSuccessEvent;
import cn.evmerix.view.divideritemdecoration.HorizontalDividerItemDecoration;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IndexFragment extends BaseFragment {
    /**
     * Request code that onActivityResult compares against to decide whether to refresh the message
     * count.
     */
    private static final int MESSAGE = 935;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private Unbinder unbinder;
    private IndexRepository mIndexRepository;
    private HomeRVAdapter mAdapter;
    /**
     * Created along with the fragment, whereas mIndexRepository is made anew in each onCreateView.
     */
    private MessageRepository mMessageRepository = new MessageRepository();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Not attached to the container here; the fragment framework attaches the returned view.
        View view = inflater.inflate(R.layout.fragment_index, container, false);
        unbinder = ButterKnife.bind(this, view);
        mIndexRepository = new IndexRepository();
        initRecyclerView();
        // Runs after initRecyclerView, because every callback writes into mAdapter.
        loadData();

        return view;
    }

    /**
     * Each switch to visible fetches the message count before the framework records the new hint.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            loadMessage();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .color(getResources().getColor(R.color.common_background))
                .size(1)
                .build());
        mAdapter = new HomeRVAdapter(getActivity());
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * The two requests run independently, each asking for 20 items starting at index 0, so either
     * may finish first.
     */
    private void loadData() {
        // 加载轮播图
        mIndexRepository.getBanners(0, 20, new DataListCallBack<BannersBean>() {
            @Override
            public void onSuccess(ListData<BannersBean> data) {
                // A null result leaves the current banners as they are.
                if (data != null) {
                    mAdapter.setBannerUrls(data.getList());
                }
            }

            @Override
            public void onError(ApiErrorBean response) {
                ToastHelper.ShowToast(response.getInfo(), getActivity());
            }

            @Override
            public void onComplete() {

            }
        });

        // 加载热门活动
        mIndexRepository.getActivity(0, 20, new DataListCallBack<ActivityBean>() {
            @Override
            public void onSuccess(ListData<ActivityBean> data) {
                // Only the first activity's image is used: with 3 activities the image comes from
                // index 0, an empty list clears it with null, and a null list leaves it unchanged.
                if (data != null && data.getList() != null) {
                    if (data.getList().size() > 0) {
                        mAdapter.setActivityImg(data.getList().get(0).getPreviewFull());
                    } else {
                        mAdapter.setActivityImg(null);
                    }
                }
            }

            // Failures are silent here, but onComplete still runs the dismissal.
            @Override
            public void onError(ApiErrorBean response) {

            }

            @Override
            public void onComplete() {
                // Only the activity request closes the progress dialog; the banner request leaves
                // it alone.
                dismissProgressDialog();
            }
        });
    }

    private void loadHotTopicData() {
        // 加载最热话题
        mIndexRepository.getTopicList(0, 20, true, new DataListCallBack<TopicBean>() {
            @Override
            public void onSuccess(ListData<TopicBean> data) {
                if (data != null) {
                    mAdapter.setFootData(data.getList());
                }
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

    /**
     * Reloads hot topics whenever a PushSuccessEvent reaches this fragment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(PushSuccessEvent event) {
        loadHotTopicData();
    }

    /**
     * Skipped entirely for a logged-out user, so the adapter keeps its last count.
     */
    private void loadMessage() {
        if (AccountRepository.isLogin()) {
            mMessageRepository.getMessageCount("", new DataCallBack<MessageCountBean>() {
                @Override
                public void onSuccess(MessageCountBean data) {
                    // The adapter gets the count as is, zero included: a count of 5 calls
                    // update(5), and 0 calls update(0).
                    if (data.count == 0) {
                        mAdapter.update(0);
                    } else {
                        mAdapter.update(data.count);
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result, or one for any other request code, does not refresh the count.
        if (requestCode == MESSAGE && resultCode == Activity.RESULT_OK) {
            // 加载消息数量
            loadMessage();
        }
    }

    /**
     * Releases both repositories and clears the view bindings along with the view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mMessageRepository.onDestroy();
        mIndexRepository.onDestroy();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Topics are reloaded on every resume, but only while this fragment is the one visible to
        // the user.
        if (getUserVisibleHint()) {
            loadHotTopicData();
        }
    }

}
