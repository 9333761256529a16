/*
 * Collects reviews for the items of one order and sends them in one request. The items arrive as a
 * JSON extra and are shown in a list whose adapter holds each item's text, rating and picked
 * images. On submit, items with text are copied into a queue, submitData, which setPostData drains
 * from the head. Items with images wait for OssUploadsService to upload them, and its onFinal
 * callback builds the entry and resumes the drain. Once the queue is empty the collected
 * PostCommentBean is posted.
 */
package cn.evmerix.nuojiali.ui.mine.order;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.evmerix.base.base.BaseHeadActivity;
import cn.evmerix.base.util.CommonUtil;
import cn.evmerix.base.util.GsonUtil;
import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.data.data.bean.order.ItemsBean;
import cn.evmerix.data.data.bean.order.OrderBean;
import cn.evmerix.data.data.bean.order.postBean.PostCommentBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.provider.order.OrderRepository;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.libOss.oss.OssUploadBean;
import cn.evmerix.libOss.oss.OssUploadType;
import cn.evmerix.libOss.oss.OssUploadsService;
import cn.evmerix.nuojiali.R;
import cn.evmerix.nuojiali.view.MyRecyclerView;
import cn.evmerix.view.divideritemdecoration.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class PushCommentActivity extends BaseHeadActivity {
    /**
     * Request code for the photo picker; its "result" list is attached to the row stored in
     * mPosition.
     */
    public static final int REQUEST_PHOTOS = 0X01f5;
    @BindView(R.id.commentList)
    MyRecyclerView mCommentList;
    @BindView(R.id.nestedScrollView)
    NestedScrollView mNestedScrollView;

    public static void start(Context context, String orderNo, List<ItemsBean> data) {
        Intent intent = new Intent(context, PushCommentActivity.class);
        // The items travel as a JSON string and are parsed back with GsonUtil in initRecycler.
        intent.putExtra("item", GsonUtil.objectToJson(data));
        intent.putExtra("orderNo", orderNo);
        context.startActivity(intent);
    }

    private CommentListAdapter mCommentListAdapter;
    /**
     * A JSON round-trip copy of the adapter data, made on each submit, so the queue works on a
     * snapshot.
     */
    private List<ItemsBean> mItemsListBeans = new ArrayList<>();
    private OrderRepository mOrderRepository;
    private List<ItemsBean> mItemsBeans;
    private OssUploadsService mOssUploadsService;
    private List<String> photoPathList;
    private String mOrderNo;
    /**
     * Row whose photo picker was opened last; the adapter callback sets it before the picker
     * result arrives.
     */
    private int mPosition;
    /**
     * Queue of items still to be turned into comment entries; setPostData removes its head after
     * each one.
     */
    private ArrayList<ItemsBean> submitData = new ArrayList<>();
    /**
     * Created fresh on every submit; it collects one entry per queued item before being posted.
     */
    private PostCommentBean postCommentBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_comment);
        ButterKnife.bind(this);
        init();
        initRecycler();
        initService();
    }

    private void init() {
        getBaseHeadView().showTitle("评价");
        getBaseHeadView().showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getBaseHeadView().showHeadRightButton("提交", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toSubmit();
            }
        });
    }

    private void initRecycler() {
        mOrderRepository = new OrderRepository();
        mItemsBeans = GsonUtil.fromJsonArray(getIntent().getStringExtra("item"), ItemsBean.class);
        mOrderNo = getIntent().getStringExtra("orderNo");
        mCommentListAdapter = new CommentListAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mCommentList.setLayoutManager(layoutManager);
        mCommentList.setItemAnimator(new DefaultItemAnimator());
        mCommentList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).color(getResources().getColor(R.color.common_background)).size((int) CommonUtil.convertDpToPixel(4, this)).build());
        mCommentList.setAdapter(mCommentListAdapter);
        mCommentList.setNestedScrollingEnabled(false);
        // The cast assumes GsonUtil returns an ArrayList, which setData needs.
        mCommentListAdapter.setData((ArrayList<ItemsBean>) mItemsBeans);
        mCommentListAdapter.setOnOpenPhotoListener(new CommentListAdapter.OnOpenPhotoListener() {
            @Override
            public void onOpenPhotoListener(int position) {
                mPosition = position;
            }
        });
    }

    private MyConn myConn;

    /**
     * Binds only once per instance; onDestroy unbinds through the same connection.
     */
    private void initService() {
        if (myConn == null) {
            myConn = new MyConn();
            Intent intent = new Intent(this, OssUploadsService.class);
            bindService(intent, myConn, BIND_AUTO_CREATE);
        }
    }

    private class MyConn implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // Until this runs mOssUploadsService is null, so an image upload submitted before the
            // bind completes has no service to call.
            mOssUploadsService = ((OssUploadsService.MyBinder) iBinder).getService();
            mOssUploadsService.setListener(new OssUploadsService.UploadListener() {
                @Override
                public void onSuccess(int index, OssUploadBean ossUploadBean) {

                }

                @Override
                public void onFinal(List<OssUploadBean> ossUploadBeanList) {
                    // Moved onto the main thread because the dialog and the follow-up setPostData
                    // call touch the views.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            ArrayList<String> imgUrl = new ArrayList<>();
                            for (int i = 0; i < ossUploadBeanList.size(); i++) {
                                imgUrl.add(ossUploadBeanList.get(i).ossPath);
                            }
                            PostCommentBean.CommentsBean bean = new PostCommentBean.CommentsBean();
                            // Reads the queue head, since setPostData only starts an upload for
                            // the head item. The uploaded paths become that item's images.
                            bean.setContent(submitData.get(0).getComment());
                            bean.setGoodsId(submitData.get(0).getGoodsId());
                            bean.setRate(submitData.get(0).getLevel());
                            bean.setUserId(AccountRepository.getUser().id);
                            bean.setImages(imgUrl);
                            postCommentBean.getComments().add(bean);
                            postCommentBean.setOrderNo(mOrderNo);
                            // Removing the head before recursing lets the drain move on to the
                            // next queued item.
                            submitData.remove(0);
                            setPostData();
                        }
                    });
                }

                @Override
                public void onFail(int index, String info) {

                }

                @Override
                public void onProgress(int index, float progress) {

                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    }

    private void toSubmit() {
        // emptyCount counts items with neither text nor images. If every item is like that,
        // nothing is submitted.
        int emptyCount = 0;
        for (int i = 0; i < mCommentListAdapter.getData().size(); i++) {
            //判断内容是否都为空
            if (TextUtils.isEmpty(mCommentListAdapter.getData().get(i).getComment()) && mCommentListAdapter.getData().get(i).getImg().size() == 0) {
                emptyCount++;
            }
            // Images without text stop the whole submit and name the first such item.
            if (mCommentListAdapter.getData().get(i).getImg().size() > 0 && TextUtils.isEmpty(mCommentListAdapter.getData().get(i).getComment())) {
                ToastHelper.ShowToast(mCommentListAdapter.getData().get(i).getGoods().getName() + "需要添加评论内容", this);
                return;
            }
        }
        if (emptyCount == mCommentListAdapter.getData().size()) {
            ToastHelper.ShowToast("请输入评论内容", this);
        } else {
            // Reads the adapter's data field directly, while the checks above use getData().
            mItemsListBeans = GsonUtil.fromJsonArray(GsonUtil.objectToJson(mCommentListAdapter.data), ItemsBean.class);
            postCommentBean = new PostCommentBean();
            filterSubmitData();
        }
    }

    private void filterSubmitData() {
        for (int i = 0; i < mItemsListBeans.size(); i++) {
            // Only items with text are queued; items with neither text nor images are skipped.
            if (!TextUtils.isEmpty(mItemsListBeans.get(i).getComment())) {
                submitData.add(mItemsListBeans.get(i));
            }
        }
        setPostData();
    }

    /**
     * 评论参数
     */
    private void setPostData() {
        // Every queued item has text, so the loop always acts on index 0, matching the remove(0)
        // calls. Example: items A (text and two images), B (text only) and C (empty) queue as [A,
        // B]. A starts an upload, onFinal adds A with two paths leaving [B], B is added directly
        // leaving [], and postComment sends two entries.
        if (submitData.size() > 0) {
            for (int i = 0; i < submitData.size(); i++) {
                if (!TextUtils.isEmpty(submitData.get(i).getComment())) {
                    if (submitData.get(i).getImg().size() > 0) {
                        showProgressDialog("正在上传图片...");
                        mOssUploadsService.startUpload(String.valueOf(AccountRepository.getUser().id), submitData.get(i).getImg().toArray(new String[]{}), OssUploadType.IMAGE);
                        // Returns at once; the drain resumes from onFinal after the upload ends.
                        return;
                    } else {
                        PostCommentBean.CommentsBean bean = new PostCommentBean.CommentsBean();
                        bean.setContent(submitData.get(i).getComment());
                        bean.setGoodsId(submitData.get(i).getGoodsId());
                        bean.setRate(submitData.get(i).getLevel());
                        bean.setUserId(AccountRepository.getUser().id);
                        postCommentBean.getComments().add(bean);
                        postCommentBean.setOrderNo(mOrderNo);
                        submitData.remove(0);
                        setPostData();
                        return;
                    }
                }
            }
        }
        // Reached only once the queue is empty, so all entries go out in one request.
        postComment(postCommentBean);
    }

    /**
     * 提交评论
     */
    public void postComment(PostCommentBean postCommentBean) {
        showProgressDialog("提交中...");
        mOrderRepository.postComment(postCommentBean, new DataCallBack<OrderBean>() {
            @Override
            public void onSuccess(OrderBean data) {
                ToastHelper.ShowToast("已提交", PushCommentActivity.this);
                // Finishes only on success; on error the screen stays open for another try.
                finish();
            }

            @Override
            public void onError(ApiErrorBean data) {
                ToastHelper.ShowToast(data.getInfo(), PushCommentActivity.this);
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PHOTOS && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                photoPathList = data.getStringArrayListExtra("result");
                // The cast assumes the extra came back as an ArrayList. The images go to the row
                // stored in mPosition.
                mCommentListAdapter.setItemImgUrl(mPosition, (ArrayList<String>) photoPathList);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mOrderRepository.onDestroy();
        // myConn was set in onCreate through initService, so the connection made there is the one
        // released here.
        unbindService(myConn);
    }
}
