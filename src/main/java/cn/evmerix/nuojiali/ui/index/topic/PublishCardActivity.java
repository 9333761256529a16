/*
 * Lets a logged-in user write a post and publish it to a topic, with or without photos. Photos are
 * picked through ImgSelActivity and held in SelectPhotoRVAdapter. On publish with photos selected,
 * the files go through the bound OssUploadsService first, and its onFinal callback hands the
 * uploaded paths to sendCard; with no photos, sendCard runs at once with null. sendCard builds a
 * PublishPostBean and submits it through CommunityRepository. On success it posts a sticky
 * PushSuccessEvent, sets RESULT_OK and closes, and mOssUploadsService is set only in
 * onServiceConnected after initService binds.
 */
package cn.evmerix.nuojiali.ui.index.topic;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.evmerix.base.base.BaseHeadActivity;
import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.data.data.bean.CommonBean;
import cn.evmerix.data.data.bean.community.MediasBean;
import cn.evmerix.data.data.bean.community.postBean.PublishPostBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.provider.community.CommunityRepository;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.libOss.oss.OssUploadBean;
import cn.evmerix.libOss.oss.OssUploadType;
import cn.evmerix.libOss.oss.OssUploadsService;
import cn.evmerix.nuojiali.MyApplication;
import cn.evmerix.nuojiali.R;
import cn.evmerix.nuojiali.adapter.SelectPhotoRVAdapter;
import cn.evmerix.nuojiali.event.PushSuccessEvent;

import com.bumptech.glide.Glide;
import com.yuyh.library.imgsel.ImageLoader;
import com.yuyh.library.imgsel.ImgSelActivity;
import com.yuyh.library.imgsel.ImgSelConfig;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PublishCardActivity extends BaseHeadActivity {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.et_card_content)
    EditText mEtCardContent;
    private Unbinder unbinder;

    private CommunityRepository mRepository;

    /**
     * Request code passed to ImgSelActivity in openPhoto and matched in onActivityResult to
     * recognise the picker's reply.
     */
    private static final int REQUEST_PHOTOS = 0x1F5;

    private SelectPhotoRVAdapter mPhotoRVAdapter;

    /**
     * Stays null until onServiceConnected fires, and it is the only way an upload is started.
     */
    private OssUploadsService mOssUploadsService;

    /**
     * Also serves as the bound flag: it is non-null between bindService in initService and
     * unbindService in onDestroy.
     */
    private MyConn myConn;

    /**
     * Topic the post is attached to, or -1 when the intent carried none.
     */
    private int TopicId;

    /**
     * Started for a result with request code 11, so the caller can react to the RESULT_OK set
     * after a successful post.
     */
    public static void start(Activity context ,int topicId) {
        Intent starter = new Intent(context, PublishCardActivity.class);
        starter.putExtra("OTHER_EXTRAS_INT",topicId);
        context.startActivityForResult(starter , 11);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_card);
        unbinder = ButterKnife.bind(this);
        mRepository = new CommunityRepository();

        // -1 is the fallback when the extra is absent, and sendCard then leaves the target id
        // unset.
        TopicId = getIntent().getIntExtra("OTHER_EXTRAS_INT" , -1);

        init();
        //初始化RecyclerView
        initRecyclerView();

        //加载图片上传service
        initService();
    }

    private void init(){
        getBaseHeadView().showTitle("发帖");
        getBaseHeadView().showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        getBaseHeadView().showHeadRightButton("发布", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks in order: logged in, then non-blank content, then photos or not. The text
                // is trimmed only for the emptiness check, and the untrimmed text is what gets
                // sent.
                if (AccountRepository.isLogin()) {
                    if (TextUtils.isEmpty(mEtCardContent.getText().toString().trim()))
                        ToastHelper.ShowToast("请输入发布内容" , PublishCardActivity.this);
                    else {
                        // With no photos the post goes out directly; with photos, sendCard waits
                        // until the upload service reports onFinal.
                        if (mPhotoRVAdapter.photoList.size() == 0)
                            sendCard(mEtCardContent.getText().toString() ,null);
                        else {
                            showProgressDialog("正在上传图片...");
                            // Uploads are filed under the current user name, and the result list
                            // reaches sendCard through the listener set in MyConn.
                            mOssUploadsService.startUpload(AccountRepository.getUser().userName ,mPhotoRVAdapter.photoList.toArray(new String[0]), OssUploadType.IMAGE);
                        }
                    }
                }else {
                    ToastHelper.ShowToast("请先登录" , PublishCardActivity.this);
                }
            }
        });
    }

    /**
     * A null imgUrl means no medias are attached. Each uploaded bean becomes a MediasBean of type
     * 0 ranked by its list position, so two uploads give ranks 0 and 1, each with its ossPath as
     * uri.
     */
    private void sendCard(String content , List<OssUploadBean> imgUrl) {
        showProgressDialog("正在发帖...");
        PublishPostBean publishPostBean = new PublishPostBean();
        if (imgUrl != null) {
            List<MediasBean> mediasBeanList = new ArrayList<>();
            for (int i = 0; i < imgUrl.size(); i++) {
                OssUploadBean uploadBean = imgUrl.get(i);
                MediasBean mediasBean = new MediasBean();
                mediasBean.setType(0);
                mediasBean.setRank(i);
                mediasBean.setTitle("");
                mediasBean.setUri(uploadBean.ossPath);
                mediasBeanList.add(mediasBean);
            }
            publishPostBean.setMedias(mediasBeanList);
        }
        // Only a real topic id is sent; with -1 the target id keeps the bean's default.
        if(TopicId != -1){
            publishPostBean.setBelongsTargetId(TopicId);
        }
        publishPostBean.setBelongsTargetType("Topic");
        publishPostBean.setUserId(AccountRepository.getUser().id);
        publishPostBean.setContent(content);
        publishPostBean.setStatus(true);
        mRepository.pushTopic(publishPostBean, new DataCallBack<CommonBean>() {
            @Override
            public void onSuccess(CommonBean data) {
                // Posted sticky, so a subscriber that registers after this activity finishes still
                // receives it.
                EventBus.getDefault().postSticky(new PushSuccessEvent());
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(ApiErrorBean response) {
                ToastHelper.ShowToast(response.getInfo(),mOssUploadsService);
            }

            @Override
            public void onComplete() {
                // Runs after either outcome and closes the dialog opened at the start of sendCard.
                dismissProgressDialog();
            }
        });
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new GridLayoutManager(this ,3 ,OrientationHelper.VERTICAL , false));
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter reports how many more photos may be added, and that count becomes the
        // picker's limit.
        mPhotoRVAdapter = new SelectPhotoRVAdapter(this, new SelectPhotoRVAdapter.OnPhotoAddListener() {
            @Override
            public void onPhotoAdd(int photoSurplus) {
                openPhoto(photoSurplus);
            }
        });
        mRecyclerView.setAdapter(mPhotoRVAdapter);
    }

    /**
     * Glide loads each image the picker displays, by its path.
     */
    private ImageLoader loader = new ImageLoader() {
        @Override
        public void displayImage(Context context, final String path, final ImageView imageView) {
            Glide.with(context)
                    .load(path)
                    .into(imageView);
        }
    };

    /**
     * Built once per activity and reused; the maxNum(9) set here is overwritten by openPhoto
     * before every launch.
     */
    ImgSelConfig.Builder config = new ImgSelConfig.Builder(MyApplication.getInstance(), loader)
            // 是否多选
            .multiSelect(true)
            // 确定按钮背景色
            .btnBgColor(Color.WHITE)
            // 确定按钮文字颜色
            .btnTextColor(Color.parseColor("#010101"))
            // 使用沉浸式状态栏
            .statusBarColor(Color.parseColor("#010101"))
            // 返回图标ResId
            .backResId(R.drawable.ic_arrow_left_return_gray)
            // 标题
            .title("图片")
            // 标题文字颜色
            .titleColor(Color.parseColor("#010101"))
            // TitleBar背景色
            .titleBgColor(Color.WHITE)
            // 是否裁剪
            .needCrop(false)
            // 第一个是否显示相机
            .needCamera(true)
            .rememberSelected(false)
            // 最大选择图片数量
            .maxNum(9);

    private void openPhoto(int photoSurplus){
        // Changes the shared builder, so each launch is capped at the current surplus; for
        // example, a surplus of 6 allows at most 6 picks.
        config.maxNum(photoSurplus);
        ImgSelActivity.startActivity(this , config.build() , REQUEST_PHOTOS);
    }

    private void initService(){
        // The guard keeps a second call from binding twice.
        if (myConn == null) {
            myConn = new MyConn();
            Intent intent = new Intent(this, OssUploadsService.class);
            bindService(intent, myConn, BIND_AUTO_CREATE);
        }
    }

    private class MyConn implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder iBinder) {
            mOssUploadsService = ((OssUploadsService.MyBinder)iBinder).getService();
            mOssUploadsService.setListener(new OssUploadsService.UploadListener() {
                // The per-file callbacks do nothing; only onFinal moves the flow on.
                @Override
                public void onSuccess(int index, OssUploadBean bean) {

                }

                @Override
                public void onFail(int index, String info) {

                }

                @Override
                public void onProgress(int index, float progress) {

                }

                @Override
                public void onFinal(final List<OssUploadBean> ossUploadBeanList) {
                    // sendCard touches views and the dialog, so runOnUiThread runs it on the main
                    // thread whichever thread the service calls onFinal from.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            sendCard(mEtCardContent.getText().toString() , ossUploadBeanList);
                        }
                    });
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty picker results are ignored, and the adapter keeps its current
        // selection.
        if(resultCode == RESULT_OK && data != null){
            switch (requestCode){
                case REQUEST_PHOTOS:
                    // The picker returns the chosen paths under the "result" key.
                    mPhotoRVAdapter.setData(data.getStringArrayListExtra("result"));
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinds only when bound and clears myConn so the guard in initService stays consistent.
        if(myConn != null){
            unbindService(myConn);
            myConn = null;
        }
        unbinder.unbind();
        mRepository.onDestroy();
    }
}
