/*
 * Shows one post with its comments and lets a logged-in user comment on it or reply to someone
 * else's comment. The post arrives as JSON in the intent, is fetched again by id in initDetail,
 * and its comments are loaded in initCommentList. Both loads run again after each successful send.
 * Tapping another user's comment sets a reply target on the shared commentPostBean. The send
 * button of SendCommonViewImpl calls sendComment, which fills in the post's target and root before
 * submitting through CommunityRepository.
 */
package cn.evmerix.nuojiali.ui.index.topic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.evmerix.base.base.BaseHeadActivity;
import cn.evmerix.base.util.CommonUtil;
import cn.evmerix.base.util.GsonUtil;
import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.data.data.bean.CommonBean;
import cn.evmerix.data.data.bean.community.MediasBean;
import cn.evmerix.data.data.bean.community.PublishBean;
import cn.evmerix.data.data.bean.community.PublishCommentBean;
import cn.evmerix.data.data.bean.community.postBean.PublishCommentPostBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.callBack.DataListCallBack;
import cn.evmerix.data.data.provider.community.CommunityRepository;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.data.http.apiBean.ListData;
import cn.evmerix.nuojiali.R;
import cn.evmerix.nuojiali.adapter.topic.TopCommentListAdapter;
import cn.evmerix.nuojiali.event.CommentChangeEvent;
import cn.evmerix.nuojiali.helper.CommonHelper;
import cn.evmerix.nuojiali.view.itemCommunityView.ItemCommunityView;
import cn.evmerix.nuojiali.view.sendcommonView.SendCommonView;
import cn.evmerix.nuojiali.view.sendcommonView.SendCommonViewImpl;
import cn.evmerix.view.divideritemdecoration.HorizontalDividerItemDecoration;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class TopicDetailActivity extends BaseHeadActivity {


    @BindView(R.id.topDetailView)
    ItemCommunityView mTopDetailView;
    @BindView(R.id.commentList)
    RecyclerView mCommentList;
    @BindView(R.id.sendCommonView)
    SendCommonViewImpl mSendCommonView;
    @BindView(R.id.default_layout)
    LinearLayout mDefaultLayout;
    private Unbinder unbinder;

    private CommunityRepository mCommunityRepository;

    private PublishBean mPublishBean;

    /**
     * One bean is reused for every send. A reply target set by tapping a comment stays on it until
     * that reply is sent, then it is cleared so the next send is a plain comment.
     */
    private PublishCommentPostBean commentPostBean = new PublishCommentPostBean();

    /**
     * Created in initRecycler and given its click listener in initListener, so initRecycler must
     * run first.
     */
    private TopCommentListAdapter mTopCommentListAdapter;

    /**
     * Only the first page of up to 20 comments is requested, because page is never advanced here.
     */
    private int page = 0 , length = 20;

    /**
     * The bean crosses the intent as a JSON string and is parsed back with GsonUtil in onCreate.
     */
    public static void start(Context context ,PublishBean publishBean){
        Intent intent = new Intent(context ,TopicDetailActivity.class);
        intent.putExtra("PUBLISH_BEAN" ,GsonUtil.objectToJson(publishBean));
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_detail);
        unbinder = ButterKnife.bind(this);
        mCommunityRepository = new CommunityRepository();
        // Null if the extra is missing or cannot be parsed, and initDetail skips its fetch in that
        // case.
        mPublishBean = GsonUtil.jsonToBean(getIntent().getStringExtra("PUBLISH_BEAN") , PublishBean.class);

        initHead();
        initRecycler();
        initListener();
        initDetail();
        initCommentList();
        mTopDetailView.setCommentContentLines(10);
    }

    private void initHead(){
        getBaseHeadView().showTitle("帖子详情");
        getBaseHeadView().showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initRecycler(){
        LinearLayoutManager layoutManager = new LinearLayoutManager(this , OrientationHelper.VERTICAL ,false);
        mCommentList.setLayoutManager(layoutManager);
        mCommentList.setItemAnimator(new DefaultItemAnimator());
        // Draws a divider one dp thick, converted to pixels, in the common background color
        // between comments.
        mCommentList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(getResources().getColor(R.color.common_background))
                .size((int) CommonUtil.convertDpToPixel(1, this))
                .build());
        mTopCommentListAdapter = new TopCommentListAdapter(this);
        mCommentList.setAdapter(mTopCommentListAdapter);
    }

    private void initListener(){
        mSendCommonView.setListener(new SendCommonView.Listener() {
            @Override
            public void ButtonClick(View view, String content) {
                // CommonHelper.isLogin gates the send, and when it returns false the content is
                // not sent.
                if(CommonHelper.isLogin(TopicDetailActivity.this ,"登录后才能发表评论")){
                    sendComment(content);
                }
            }
        });
        mTopCommentListAdapter.setOnItemChildClickListener(new TopCommentListAdapter.OnItemChildClickListener() {
            @Override
            public void onUserPhotoClick(PublishCommentBean publishCommentBean) {

            }

            @Override
            public void onItemViewClick(PublishCommentBean publishCommentBean) {
                if(CommonHelper.isLogin(TopicDetailActivity.this ,"登录后才能进行回复")){
                    // Taps on one's own comments are ignored, so the hint and the reply ids stay
                    // as they were.
                    if(publishCommentBean.getUserId() != AccountRepository.getUser().id){
                        mSendCommonView.setHint(publishCommentBean.getUser().getDisplayName());
                        // Reply ids are stored only when isAnswer() returns true after the hint was
                        // set.
                        if(mSendCommonView.isAnswer()){
                            commentPostBean.setToUserId(publishCommentBean.getUserId());
                            commentPostBean.setToPublishId(publishCommentBean.getId());
                        }
                    }

                }
            }
        });
    }

    private void sendComment(String content) {
        showProgressDialog("正在发布...");
        // Each send rewrites these shared fields but keeps any reply target set by
        // onItemViewClick.
        commentPostBean.setContent(content);
        commentPostBean.setBelongsTargetType(mPublishBean.getBelongsTargetType());
        commentPostBean.setUserId(AccountRepository.getUser().id);
        commentPostBean.setBelongsTargetId(mPublishBean.getBelongsTargetId());
        // The root id is the post's own id, which ties the comment to this post, and the
        // belongs-target fields are copied from the post so the comment lands in the same topic.
        commentPostBean.setRootId(mPublishBean.getId());
        commentPostBean.setStatus(true);
        mCommunityRepository.addTopicComment(commentPostBean, new DataCallBack<CommonBean>() {
            @Override
            public void onSuccess(CommonBean data) {
                // Zero stands for no reply target, and the hint is cleared along with it.
                commentPostBean.setToUserId(0);
                commentPostBean.setToPublishId(0);
                mSendCommonView.setHint(null);
                // Both the list and the detail are fetched again so the new comment and the
                // updated count appear, and CommentChangeEvent tells any subscriber.
                initCommentList();
                initDetail();
                EventBus.getDefault().post(new CommentChangeEvent());
                ToastHelper.ShowToast("发布成功",TopicDetailActivity.this);
            }

            @Override
            public void onError(ApiErrorBean response) {
                ToastHelper.ShowToast(response.getInfo(),TopicDetailActivity.this);
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });
    }

    private void initDetail(){
        if(mPublishBean != null){
            // Fetches the post again by id, so the content, images and comment count come from the
            // server rather than from the intent copy.
            mCommunityRepository.topDetail(mPublishBean.getId(), new DataCallBack<PublishBean>() {
                @Override
                public void onSuccess(PublishBean data) {
                    // When the post has no user, the view keeps whatever icon and name it already
                    // shows.
                    if(data.getUser() != null){
                        mTopDetailView.setIcon(data.getUser().avatarFull);
                        mTopDetailView.setName(data.getUser().getDisplayName());
                    }
                    mTopDetailView.setContent(data.getContent());
                    ArrayList<String> imageList = new ArrayList<>();
                    // Null medias give an empty list, which is still passed to setImage; two
                    // medias give their two full URIs in list order.
                    if(data.getMedias() != null)
                    for(MediasBean bean : data.getMedias()){
                        imageList.add(bean.getUriFull());
                    }
                    mTopDetailView.setImage(imageList);
                    mTopDetailView.setTime(data.getCreateTime());
                    mTopDetailView.setCommentNumber(data.getCommentCount());
                    // The count is set, but its view is hidden on this screen.
                    mTopDetailView.hideCommentNumberView();
                }

                @Override
                public void onError(ApiErrorBean response) {
                    ToastHelper.ShowToast(response.getInfo(),TopicDetailActivity.this);
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    private void initCommentList(){
        mCommunityRepository.getTopicCommentList(page, length ,mPublishBean.getBelongsTargetId(), mPublishBean.getBelongsTargetType(), mPublishBean.getId(), new DataListCallBack<PublishCommentBean>() {
            @Override
            public void onSuccess(ListData<PublishCommentBean> data) {
                // Null data, a null list or zero items all show the default layout instead of the
                // list, and in that case the adapter is left unchanged.
                if(data != null && data.getList() != null && data.getList().size() > 0){
                    mTopCommentListAdapter.setData(data.getList());
                    mCommentList.setVisibility(View.VISIBLE);
                    mDefaultLayout.setVisibility(View.GONE);
                }else {
                    mCommentList.setVisibility(View.GONE);
                    mDefaultLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(ApiErrorBean response) {
                ToastHelper.ShowToast(response.getInfo(),TopicDetailActivity.this);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The repository is released and the ButterKnife view fields are cleared once the base
        // class has finished its teardown.
        mCommunityRepository.onDestroy();
        unbinder.unbind();
    }
}
