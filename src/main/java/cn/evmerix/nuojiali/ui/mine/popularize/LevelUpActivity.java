/*
 * Shows the user's current and next level, with head-count and amount progress toward promotion,
 * and lets the user request the promotion. getInfo fetches the level data, stores it in bean, and
 * sets canLevelUp and nextRoleId. The button click and the confirmation dialog read those values.
 * levelUp sends nextRoleId, and on success it calls getInfo again so the screen shows the new
 * level. Each request is signed with an MD5 of a fixed prefix plus the user id.
 */
package cn.evmerix.nuojiali.ui.mine.popularize;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import cn.evmerix.base.base.BaseHeadActivity;
import cn.evmerix.base.util.MD5Util;
import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.data.data.bean.distribution.LevelUpInfo;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.provider.distribution.DistributionRepository;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.nuojiali.R;

public class LevelUpActivity extends BaseHeadActivity {

    /**
     * Looked up in initView; all of them are blank except the button until getInfo succeeds.
     */
    TextView tvStar, tvCanStar, tvPeople, tvMoney, tvLevelUp;

    private DistributionRepository mDistributionRepository;
    /**
     * Null until the first successful getInfo; showDialog checks for null before reading it.
     */
    LevelUpInfo bean;

    /**
     * Stays -1 until the server reports a positive next role id, and is then sent by levelUp.
     */
    int nextRoleId = -1;
    /**
     * Starts false, so button clicks do nothing until the server reports that the conditions are
     * met.
     */
    boolean canLevelUp = false;

    public static void start(Context context) {
        Intent starter = new Intent(context, LevelUpActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level_up);
        mDistributionRepository = new DistributionRepository();
        initHead();
        initView();
        loadData();
        initListener();
    }

    private void initHead() {
        getBaseHeadView().showTitle("等级晋升");
        getBaseHeadView().showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        tvStar = findViewById(R.id.tvStar);
        tvCanStar = findViewById(R.id.tvCanStar);
        tvPeople = findViewById(R.id.tvPeople);
        tvMoney = findViewById(R.id.tvMoney);
        tvLevelUp = findViewById(R.id.tvLevelUp);

        tvStar.setText("");
        tvCanStar.setText("");
        tvPeople.setText("");
        tvMoney.setText("");
        tvLevelUp.setText("我要晋升");
    }

    private void loadData() {
        getInfo();
    }

    private void getInfo() {
        // The progress dialog is dismissed in onComplete, whether the request succeeds or fails.
        showProgressDialog();
        mDistributionRepository.getUserLeveleUpInfo(AccountRepository.getUser().id, MD5Util.md5("SIGN_SALT_PLACEHOLDER" + AccountRepository.getUser().id), new DataCallBack<LevelUpInfo>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(LevelUpInfo data) {
                bean = data;
                // Only the value 1 enables promotion. Any other value dims the button to half
                // opacity and disables clicks through canLevelUp.
                if (data.getIsSatisfy() == 1) {
                    tvLevelUp.setAlpha(1.0f);
                    tvLevelUp.setText("我要晋升");
                    canLevelUp = true;
                } else {
                    tvLevelUp.setAlpha(0.5f);
                    tvLevelUp.setText("未满足晋升条件");
                    canLevelUp = false;
                }
                tvStar.setText(data.getRole());
                tvCanStar.setText(data.getNextRole());
                // Shows current against required values. For example, 3 members out of 5 needed
                // displays as "3人/5人"; the amount line below uses the same pattern with 元.
                tvPeople.setText(data.getOneMoreNum() + "人/" + data.getNextOneMoreNum() + "人");
                tvMoney.setText(data.getTotalPrice() + "元/" + data.getNextTotalPrice() + "元");
                // Only a positive id overwrites the field. Otherwise the earlier value is kept,
                // which is -1 before any positive id arrives.
                if (data.getNextRoleId() > 0) {
                    nextRoleId = data.getNextRoleId();
                }
            }

            @Override
            public void onError(ApiErrorBean response) {
                ToastHelper.ShowToast(response.getInfo(), LevelUpActivity.this);
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });
    }

    private void initListener() {
        tvLevelUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without this check the dialog would open even when getInfo reported that the
                // conditions are not met.
                if (canLevelUp) {
                    showDialog();
                }
            }
        });
    }

    private void showDialog() {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(LevelUpActivity.this);
        // The dialog is created before its custom view is attached, and setView is then called on
        // the dialog itself.
        final android.support.v7.app.AlertDialog dialog = builder.create();
        View dialogView = View.inflate(LevelUpActivity.this, R.layout.dialog_bg_tip, null);
        dialog.setView(dialogView);

        TextView info = dialogView.findViewById(R.id.tvInfo);
        TextView tvTitle = dialogView.findViewById(R.id.tvTitle);
        tvTitle.setText("等级晋升说明");

        // If bean is null the info text is left as the layout defines it.
        if (bean != null) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            spannableStringBuilder.append("恭喜您达到晋升条件！点击确认按钮，您的等级将晋升为");
            SpannableString str = new SpannableString(bean.getNextRole());
            // The span runs from index 0 to the name's length, so the whole next-role name is
            // colored. A three-character name covers indices 0 to 3.
            str.setSpan(new ForegroundColorSpan(ContextCompat.getColor(LevelUpActivity.this, R.color.colorPrimary)), 0, bean.getNextRole().length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            spannableStringBuilder.append(str);
            info.setText(spannableStringBuilder);
        }
        TextView cancel = dialogView.findViewById(R.id.cancel);
        TextView confirm = dialogView.findViewById(R.id.confirm);
        cancel.setText("再想想");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm.setText("确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is asynchronous, so the dialog closes right away while the result is
                // shown later as a toast.
                levelUp();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void levelUp() {
        mDistributionRepository.upDateUserLevelUpInfo(AccountRepository.getUser().id, MD5Util.md5("SIGN_SALT_PLACEHOLDER" + AccountRepository.getUser().id), nextRoleId, new DataCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                ToastHelper.ShowToast("等级晋升成功", LevelUpActivity.this);
                // Fetches the data again so the labels, button state and nextRoleId match the
                // promoted level.
                getInfo();
            }

            @Override
            public void onError(ApiErrorBean response) {
                ToastHelper.ShowToast(response.getInfo(), LevelUpActivity.this);
            }

            // Left empty because levelUp shows no progress dialog that would need dismissing.
            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the repository created in onCreate.
        mDistributionRepository.onDestroy();
    }
}
