/*
 * Shows the signed-in user's profile (avatar, nickname, phone) from the cached account and lets
 * the user change the avatar, the nickname and the pay password. An avatar change runs in two
 * stages: the picked image is uploaded through the bound OssUploadsService, and its upload
 * callback then calls update with the returned OSS path. A nickname change calls update directly.
 * Every successful update posts a sticky ChangeUserInfoEvent for other screens. Separately,
 * getUserInfo asks the server whether a pay password exists, and that answer sets the button label
 * and the mode PayPasswordActivity opens in.
 */
package cn.evmerix.nuojiali.ui.mine;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.evmerix.base.base.BaseHeadActivity;
import cn.evmerix.base.util.MD5Util;
import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.data.data.bean.distribution.UserInfoBean;
import cn.evmerix.data.data.bean.user.UserBean;
import cn.evmerix.data.data.bean.user.postBean.UserInfoEditPostBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.provider.distribution.DistributionRepository;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.data.provider.user.UserRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.libOss.ImageLoaderHelper;
import cn.evmerix.libOss.oss.OssUploadBean;
import cn.evmerix.libOss.oss.OssUploadType;
import cn.evmerix.libOss.oss.OssUploadsService;
import cn.evmerix.nuojiali.MyApplication;
import cn.evmerix.nuojiali.R;
import cn.evmerix.nuojiali.event.ChangeUserInfoEvent;
import cn.evmerix.nuojiali.event.EditPayPassWordEvent;
import cn.evmerix.nuojiali.ui.mine.address.AddressManageActivity;
import cn.evmerix.view.combinedView.optionView.OptionViewImpl;

import com.bumptech.glide.Glide;
import com.yuyh.library.imgsel.ImageLoader;
import com.yuyh.library.imgsel.ImgSelActivity;
import com.yuyh.library.imgsel.ImgSelConfig;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineActivity extends BaseHeadActivity {

    public static final int FROM_MINE = 822;

    /**
     * Request codes that onActivityResult uses to tell the image picker's result from the nickname
     * editor's result.
     */
    private static final int REQUEST_PHOTOS = 820;
    private static final int REQUEST_NICK = 821;

    @BindView(R.id.civ_my_head)
    CircleImageView mCivMyHead;
    @BindView(R.id.item_nickName)
    OptionViewImpl mItemNickName;
    @BindView(R.id.item_phone_num)
    OptionViewImpl mItemPhoneNum;

    private UserRepository mRepository;
    private Unbinder unbinder;
    @BindView(R.id.payPassWord)
    TextView payPassWord;
    /**
     * Whether a pay password already exists. It stays false until getUserInfo succeeds or an
     * EditPayPassWordEvent arrives, and it decides whether PayPasswordActivity opens in set or
     * change mode.
     */
    private boolean FlagSetPassword = false;
    private DistributionRepository mDistributionRepository;

    public static void start(Context context) {
        Intent starter = new Intent(context, MineActivity.class);
        context.startActivity(starter);
    }

    /**
     * The context is cast to Activity, so a non-Activity context throws ClassCastException here.
     */
    public static void start(Context context, int requestCode) {
        Intent starter = new Intent(context, MineActivity.class);
        ((Activity) context).startActivityForResult(starter, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine);
        unbinder = ButterKnife.bind(this);
        // Registered for EditPayPassWordEvent; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        mRepository = new UserRepository();
        mDistributionRepository = new DistributionRepository();
        // The bind is asynchronous: mOssUploadsService stays null until onServiceConnected runs,
        // and only then can uploadPhoto use it.
        Intent intent = new Intent(this, OssUploadsService.class);
        bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
        init();
        // loadUserInfo fills the views at once from the cached account, while getUserInfo fetches
        // the pay password state from the server.
        loadUserInfo();
        getUserInfo();

        payPassWord.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // bean is set only by a successful getUserInfo. Until then a tap just shows a
                // "waiting for the network" toast, so the password screen never opens with an
                // unknown mode.
                if (bean != null) {
                    jumpToPassword(FlagSetPassword);
                } else {
                    ToastHelper.ShowToast("等待网络请求获取用户状态", MineActivity.this);
                }

            }
        });

    }

    private void init() {
        getBaseHeadView().showTitle("我的");
        getBaseHeadView().showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void loadUserInfo() {
        mItemNickName.setRightText(AccountRepository.getUser().getDisplayName());
        // The stored avatar is a relative path, so it is appended to a fixed base URL before
        // loading.
        String image = "http://oss-bucket.example/" + AccountRepository.getUser().avatar;
        ImageLoaderHelper.loadAvatar(this, image, mCivMyHead, R.drawable.icon_default_avatar);
        mItemPhoneNum.setRightText(AccountRepository.getUser().mobile);
    }

    /**
     * Glide-backed loader that the image picker uses to draw its thumbnails.
     */
    private ImageLoader loader = new ImageLoader() {
        @Override
        public void displayImage(Context context, String path, ImageView imageView) {
            Glide.with(context)
                    .load(path)
                    .into(imageView);
        }
    };

    /**
     * Built once, when the activity is constructed, using the application context. It allows a
     * single image, offers a camera tile first and forces a 1:1 crop with 200×200 output.
     */
    ImgSelConfig config = new ImgSelConfig.Builder(MyApplication.getInstance(), loader)
            // 是否多选
            .multiSelect(false)
            // 确定按钮背景色
            .btnBgColor(Color.WHITE)
            // 确定按钮文字颜色
            .btnTextColor(Color.parseColor("#010101"))
            // 使用沉浸式状态栏
            .statusBarColor(Color.parseColor("#010101"))
            // 返回图标ResId
            .backResId(R.drawable.ic_arrow_left_return_gray)
            .title("图片")
            // 标题颜色
            .titleColor(Color.parseColor("#010101"))
            // TitleBar背景色
            .titleBgColor(Color.WHITE)
            .cropSize(1, 1, 200, 200)
            .needCrop(true)
            // 第一个是否显示相机
            .needCamera(true)
            // 最大选择图片数量
            .maxNum(1)
            .build();

    private void openPhoto() {
        ImgSelActivity.startActivity(this, config, REQUEST_PHOTOS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, and request codes other than the two above fall through
        // the switch.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PHOTOS:
                    setHeadPhotoAndUpload(data);
                    break;
                case REQUEST_NICK:
                    setNickNameAndUpload(data);
                    break;
            }
        }
    }

    private void setHeadPhotoAndUpload(Intent data) {
        // The picker returns paths under "result". Only the first is used, because maxNum is 1.
        // The cropped image is shown locally before the upload finishes.
        List<String> photos = data.getStringArrayListExtra("result");
        Glide.with(this).load(photos.get(0)).into(mCivMyHead);
        uploadPhoto(photos);
    }

    private void uploadPhoto(List<String> photos) {
        // The upload is keyed by the user name and sends a one-element array. Its outcome arrives
        // in the listener set in onServiceConnected, not here.
        mOssUploadsService.startUpload(AccountRepository.getUser().userName, new String[]{photos.get(0)}, OssUploadType.IMAGE);
    }

    private void setNickNameAndUpload(Intent data) {
        // The editor returns the name under "username". It is shown before the server confirms it,
        // and onError in update restores the saved name.
        String name = data.getStringExtra("username");
        mItemNickName.setRightText(name);
        final UserInfoEditPostBean postBean = new UserInfoEditPostBean();
        postBean.nickName = name;
        update(postBean);
    }

    @OnClick({R.id.rl_my_head, R.id.item_nickName, R.id.item_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_my_head:
                openPhoto();
                break;
            case R.id.item_nickName:
                // Passes the current name so the editor can prefill it.
                ChangeNameActivity.start(this, REQUEST_NICK, mItemNickName.getRightText());
                break;
            case R.id.item_address:
                AddressManageActivity.start(this);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Releases views, repository requests, the upload service binding and the EventBus
        // registration that onCreate set up.
        super.onDestroy();
        unbinder.unbind();
        mRepository.onDestroy();
        mDistributionRepository.onDestroy();
        unbindService(mServiceConnection);
        EventBus.getDefault().unregister(this);
    }

    /**
     * postBean carries only the field being changed: nickName for a rename, avatar after an
     * upload. The event therefore has the other field null, and MineFragment's handler skips null
     * fields. The event is sticky, so a subscriber registering later still receives it.
     */
    private void update(final UserInfoEditPostBean postBean) {
        showProgressDialog("上传中...");
        mRepository.editUserInfo(postBean, new DataCallBack<UserBean>() {
            @Override
            public void onSuccess(UserBean data) {
                if (data != null) {
                    ToastHelper.ShowToast("修改成功", MineActivity.this);
                    ChangeUserInfoEvent event = new ChangeUserInfoEvent();
                    event.setNickName(postBean.nickName);
                    event.setUrl(postBean.avatar);
                    ToastHelper.ShowToast(data.avatrar, MineActivity.this);
                    EventBus.getDefault().postSticky(event);
                }
                // The progress dialog is dismissed on success, on error and again in onComplete,
                // so any finishing path closes it.
                dismissProgressDialog();
            }

            @Override
            public void onError(ApiErrorBean response) {
                ToastHelper.ShowToast(response.getInfo(), MineActivity.this);
                // nothing was saved: show the saved name and avatar again (unless an expired login cleared the user)
                if (AccountRepository.getUser() != null) {
                    loadUserInfo();
                }
                dismissProgressDialog();
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });
    }

    private OssUploadsService mOssUploadsService;

    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // Obtains the service instance through its binder. The listener is installed once per
            // connection, and only its onSuccess acts.
            mOssUploadsService = ((OssUploadsService.MyBinder) iBinder).getService();
            mOssUploadsService.setListener(new OssUploadsService.UploadListener() {
                @Override
                public void onSuccess(int index, final OssUploadBean bean) {
                    // Moved to the UI thread because update shows a progress dialog and ends in
                    // toasts.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            UserInfoEditPostBean postBean = new UserInfoEditPostBean();
                            // Second stage of an avatar change: the uploaded file's OSS path
                            // becomes the new avatar value sent to the server.
                            postBean.avatar = bean.ossPath;
                            update(postBean);
                        }
                    });
                }

                @Override
                public void onProgress(int index, float progress) {

                }

                @Override
                public void onFinal(List<OssUploadBean> ossUploadBeanList) {

                }

                @Override
                public void onFail(int index, String info) {

                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    };

    /**
     * 修改交易密码
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EditPayPassWordEvent event) {
        // The pay password has just been set, so later taps open PayPasswordActivity in change
        // mode and the label reads "change".
        FlagSetPassword = true;
        showIsSetPayPassword(true);
    }

    private void showIsSetPayPassword(boolean isSet) {
        if (isSet) {//已经设置，显示修改密码
            payPassWord.setText("修改交易密码");
        } else {//没设置显示设置密码
            payPassWord.setText("设置交易密码");
        }
    }

    private void jumpToPassword(boolean isSet) {
        PayPasswordActivity.start(this, isSet);
    }

    private UserInfoBean bean = null;

    /**
     * 查询用户信息  主要是判断用户时候已经设置密码
     */
    private void getUserInfo() {
        getBaseLoadingView().showLoading();
        // The second argument is an MD5 digest of a fixed string followed by the user id, sent
        // alongside the id itself.
        mDistributionRepository.getUserInfo(AccountRepository.getUser().id, MD5Util.md5("SIGN_SALT_PLACEHOLDER" + AccountRepository.getUser().id), new DataCallBack<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean data) {
                bean = data;
                // A null or empty hash means no pay password yet: the flag is false and the label
                // offers to set one.
                FlagSetPassword = !TextUtils.isEmpty(bean.getPasswordHash());
                showIsSetPayPassword(FlagSetPassword);
            }

            @Override
            public void onError(ApiErrorBean response) {

            }

            @Override
            public void onComplete() {
                // The loading view is hidden here on every outcome. onError does nothing else, so
                // bean stays null and the password button keeps showing its waiting toast.
                getBaseLoadingView().hideLoading();
            }
        });
    }


}
