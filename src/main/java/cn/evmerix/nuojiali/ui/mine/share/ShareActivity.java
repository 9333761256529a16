/*
 * Builds a shareable poster for the signed-in user: a QR code for a URL fetched from
 * ShareRepository, the cached user's avatar and a name line. onCreate sets the layout, wires the
 * header and looks up the poster views. It then starts the fetch, whose callback fills those
 * views. The header's share and save buttons both render the poster container cl into a bitmap at
 * click time, then pass it to ShareHelper or save it to the gallery. The repository is released in
 * onDestroy.
 */
package cn.evmerix.nuojiali.ui.mine.share;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evmerix.base.base.BaseActivity;
import cn.evmerix.base.util.ImageUtils;
import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.data.data.bean.share.ShareBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.provider.share.ShareRepository;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.libUmeng.helper.ShareHelper;
import cn.evmerix.nuojiali.R;
import cn.evmerix.nuojiali.helper.ImageLoaderHelper;
import cn.evmerix.nuojiali.utils.BitmapUtils;
import cn.evmerix.nuojiali.utils.CodeUtils;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareActivity extends BaseActivity {
    private ImageButton headBackButton;
    private ImageView avatar;
    private TextView name;
    private ImageView imageView;
    /**
     * Root of the poster. Its rendered pixels are what get shared or saved, so any view meant to
     * appear in the image must sit inside it.
     */
    private ConstraintLayout cl;

    ShareRepository mShareRepository;

    public static void start(Context context) {
        Intent starter = new Intent(context, ShareActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_share_img);
        initHead();
        // Runs after initHead. That order works because the click handlers read cl only when
        // tapped.
        initView();
        initData();
    }

    private void initHead() {
        headBackButton = (ImageButton) findViewById(R.id.headBackButton);
        headBackButton.setVisibility(View.VISIBLE);
        headBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView headTitle = (TextView) findViewById(R.id.headTitle);
        headTitle.setText("我的海报");

        // Both right-hand header buttons are made visible and given their labels and white text
        // here.
        Button HeadRightImageButton = (Button) findViewById(R.id.HeadRightImageButton);
        HeadRightImageButton.setText("分享");
        HeadRightImageButton.setTextColor(ContextCompat.getColor(this, R.color.white));
        HeadRightImageButton.setVisibility(View.VISIBLE);

        HeadRightImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Captured on each click, so a tap before the fetch succeeds yields a poster
                // without the QR code or name.
                Bitmap bitmap = BitmapUtils.converView2Bitmap(cl);
                // The share listener only logs each outcome. Nothing on screen reacts to success,
                // failure or cancel.
                ShareHelper.openImageShareHelper(ShareActivity.this, ShareHelper.converImage(ShareActivity.this, bitmap), new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        Log.e("tag_start", share_media.toString());
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        Log.e("tag_Result", share_media.toString());
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        // String.valueOf turns a null message into the text "null".
                        Log.e("tag_onError", String.valueOf(throwable.getMessage()));
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        Log.e("tag_onCancel", share_media.toString());
                    }
                });
            }
        });

        Button HeadRightImageButton2 = (Button) findViewById(R.id.HeadRightImageButton2);
        HeadRightImageButton2.setText("保存");
        HeadRightImageButton2.setTextColor(ContextCompat.getColor(this, R.color.white));
        HeadRightImageButton2.setVisibility(View.VISIBLE);
        HeadRightImageButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bitmap bitmap = BitmapUtils.converView2Bitmap(cl);
                // Saves the same rendered bitmap that the share button would send.
                ImageUtils.saveImageToGallery(ShareActivity.this, bitmap);
            }
        });
    }

    private void initView() {
        avatar = findViewById(R.id.avatar);
        name = findViewById(R.id.tvName);
        imageView = findViewById(R.id.imageView);
        cl = findViewById(R.id.cl);
    }

    private void initData() {
        mShareRepository = new ShareRepository();
        getShareData();

    }

    private void getShareData() {
        // Dismissed in onComplete, which covers both success and error.
        showProgressDialog();
        mShareRepository.getShareData(AccountRepository.getUser().id, new DataCallBack<ShareBean>() {
            @Override
            public void onSuccess(ShareBean response) {
                String url = response.getUrl();
                if (url != null) {
                    // 生成二维码
                    Bitmap QRImage = CodeUtils.createQRImage(url, 600, 600);
                    imageView.setImageBitmap(QRImage);

                }

                // Avatar and name come from the cached account, not from the share response.
                ImageLoaderHelper.load(ShareActivity.this, AccountRepository.getUser().avatarFull, avatar, R.drawable.ic_default_avatar_square_blue);

                // With a nickname the line reads "我是" followed by the nickname. Otherwise it falls
                // back to the bare mobile number.
                if (AccountRepository.getUser().nickName != null) {
                    name.setText("我是" + AccountRepository.getUser().nickName);
                } else {
                    name.setText(AccountRepository.getUser().mobile);
                }

            }

            @Override
            public void onError(ApiErrorBean response) {
                // Errors only show a toast, and the poster stays unfilled.
                ToastHelper.ShowToast(response.getInfo(), ShareActivity.this);
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the repository created in initData, after the base class's own teardown.
        mShareRepository.onDestroy();
    }


}
