package cn.evmerix.nuojiali.ui.mine.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.evmerix.base.base.BaseHeadActivity;
import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.data.data.bean.message.MessageBean;
import cn.evmerix.data.data.bean.message.MessageCountBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.callBack.DataListCallBack;
import cn.evmerix.data.data.provider.message.MessageRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.data.http.apiBean.ListData;
import cn.evmerix.nuojiali.R;
import cn.evmerix.nuojiali.event.MessageEvent;
import cn.evmerix.nuojiali.view.ItemMessageView.ItemMessageView;

import java.text.SimpleDateFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows two entries, system notices and interaction messages. Each entry has an unread red point,
 * its newest message and a date. The loading view hides only after both loads end.
 */
public class MessageActivity extends BaseHeadActivity {
    /**
     * Request code shared by both child screens. onActivityResult reloads only for this code.
     */
    private static final int REFESH = 0x196;
    @BindView(R.id.system_message)
    ItemMessageView mSystemMessage;
    @BindView(R.id.interact_message)
    ItemMessageView mInteractMessage;
    private MessageRepository mRepository;
    private Unbinder unbinder;

    /**
     * 系统消息是否加载完毕
     */
    private boolean isLoadSystemDataEnd = false;

    /**
     * 博客消息是否加载完毕
     */
    private boolean isLoadBlogDataEnd = false;

    public static void start(Context context, int requestCode) {
        Intent starter = new Intent(context, MessageActivity.class);
        ((Activity) context).startActivityForResult(starter, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        unbinder = ButterKnife.bind(this);
        mRepository = new MessageRepository();
        EventBus.getDefault().register(this);
        init();
        initData();
        loadData();
    }

    private void init() {
        getBaseHeadView().showTitle("消息");
        getBaseHeadView().showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /**
     * Resets both entries to placeholders. It runs again before a reload, and an entry whose total
     * count is zero is reset alone, so content from an earlier load does not linger.
     */
    private void initData() {
        mSystemMessage.setHeadPhoto(R.drawable.icon_notice);
        mSystemMessage.setTitle("系统通知");
        mSystemMessage.setContent("暂无消息");
        mSystemMessage.setRedPointNum(0);
        mSystemMessage.setDate("");

        mInteractMessage.setHeadPhoto(R.drawable.icon_news);
        mInteractMessage.setTitle("互动消息");
        mInteractMessage.setContent("暂无消息");
        mInteractMessage.setRedPointNum(0);
        mInteractMessage.setDate("");
    }

    /**
     * Runs two independent request chains, one for "Blog" and one for "System". Every path through
     * a chain, whether success, zero count or error, must set its flag and call showLoadEnd, or
     * the loading view stays up.
     */
    private void loadData() {
        mRepository.getReadAndUnReadMessageCount("Blog", new DataCallBack<MessageCountBean>() {
            @Override
            public void onSuccess(MessageCountBean data) {
                // A total of zero means no further requests; the entry gets placeholder text.
                if (data.count == 0) {
                    mInteractMessage.setRedPointNum(data.count);
                    mInteractMessage.setContent("暂无消息");
                    mInteractMessage.setDate("");
                    isLoadBlogDataEnd = true;
                    showLoadEnd();
                } else {
                    // With a nonzero total, the unread count for the red point is fetched next,
                    // then the newest message.
                    mRepository.getMessageCount("Blog", new DataCallBack<MessageCountBean>() {
                        @Override
                        public void onSuccess(MessageCountBean data) {
                            mInteractMessage.setVisibility(View.VISIBLE);
                            mInteractMessage.setRedPointNum(data.count);
                            // Page 0 with length 1 returns only the newest message. Its sender
                            // name and title are joined with no separator.
                            mRepository.getReadAndUnReadMessages(0, 1, "Blog", true, new DataListCallBack<MessageBean>() {

                                @Override
                                public void onSuccess(ListData<MessageBean> data) {
                                    if (data.getList() != null && data.getList().size() > 0) {
                                        MessageBean messageBean = data.getList().get(0);
                                        mInteractMessage.setContent(String.format("%s%s", messageBean.getSenderUser().getName(), messageBean.title));
                                        // "MM-dd" formats a message created on 5 March as "03-05".
                                        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd");
                                        mInteractMessage.setDate(formatter.format(messageBean.createTime));
                                    }
                                }

                                @Override
                                public void onError(ApiErrorBean response) {
                                    ToastHelper.ShowToast(response.getInfo(), MessageActivity.this);
                                }

                                @Override
                                public void onComplete() {
                                    // The flag is set in onComplete, the single end point of this
                                    // call for both outcomes. An empty list therefore still ends
                                    // loading.
                                    isLoadBlogDataEnd = true;
                                    showLoadEnd();
                                }
                            });
                        }

                        // This request's onComplete is empty, so the error path has to end the
                        // chain itself.
                        @Override
                        public void onError(ApiErrorBean response) {
                            isLoadBlogDataEnd = true;
                            showLoadEnd();
                            ToastHelper.ShowToast(response.getInfo(), MessageActivity.this);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
                }
            }

            @Override
            public void onError(ApiErrorBean response) {
                // The outer count request also ends its chain on error, because its onComplete is
                // empty.
                isLoadBlogDataEnd = true;
                showLoadEnd();
                ToastHelper.ShowToast(response.getInfo(), MessageActivity.this);
            }

            @Override
            public void onComplete() {

            }
        });

        mRepository.getReadAndUnReadMessageCount("System", new DataCallBack<MessageCountBean>() {
            @Override
            public void onSuccess(MessageCountBean data) {
                if (data.count == 0) {
                    mSystemMessage.setRedPointNum(data.count);
                    mSystemMessage.setContent("暂无消息");
                    mSystemMessage.setDate("");
                    isLoadSystemDataEnd = true;
                    showLoadEnd();
                } else {
                    mRepository.getMessageCount("System", new DataCallBack<MessageCountBean>() {
                        @Override
                        public void onSuccess(MessageCountBean data) {
                            mSystemMessage.setVisibility(View.VISIBLE);
                            mSystemMessage.setRedPointNum(data.count);
                            // System messages pass false instead of true and show the message text
                            // rather than sender and title.
                            mRepository.getReadAndUnReadMessages(0, 1, "System", false, new DataListCallBack<MessageBean>() {
                                @Override
                                public void onSuccess(ListData<MessageBean> data) {
                                    if (data.getList() != null && data.getList().size() > 0) {
                                        MessageBean messageBean = data.getList().get(0);
                                        mSystemMessage.setContent(messageBean.text);
                                        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd");
                                        mSystemMessage.setDate(formatter.format(messageBean.createTime));
                                    }
                                }

                                // No toast here; onComplete still ends the System chain.
                                @Override
                                public void onError(ApiErrorBean response) {

                                }

                                @Override
                                public void onComplete() {
                                    isLoadSystemDataEnd = true;
                                    showLoadEnd();
                                }
                            });
                        }

                        @Override
                        public void onError(ApiErrorBean response) {
                            isLoadSystemDataEnd = true;
                            showLoadEnd();
                            ToastHelper.ShowToast(response.getInfo(), MessageActivity.this);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
                }
            }

            @Override
            public void onError(ApiErrorBean response) {
                isLoadSystemDataEnd = true;
                showLoadEnd();
                ToastHelper.ShowToast(response.getInfo(), MessageActivity.this);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void showLoadEnd() {
        // Both flags stay true once set, so the loading view is hidden only after both chains of
        // the first load end.
        if (isLoadSystemDataEnd && isLoadBlogDataEnd) {
            getBaseLoadingView().hideLoading();
        }
    }

    @OnClick({R.id.system_message, R.id.interact_message})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.system_message:
                SystemMessageActivity.start(this, REFESH);
                break;
            case R.id.interact_message:
                InteractMessageActivity.start(this, REFESH);
                break;
            default:
                break;
        }
    }

    /**
     * Delivered on the main thread so loadData can update the views. Each MessageEvent reloads
     * both entries.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMeassage(MessageEvent messageEvent) {
        loadData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a return from a child screen with RESULT_OK reloads. Placeholders are reset first
        // so an entry whose total has dropped to zero is cleared.
        if (requestCode == REFESH && resultCode == RESULT_OK) {
            initData();
            loadData();
        }
    }

    @Override
    public void onBackPressed() {
        // Returns RESULT_OK so whoever started this screen for a result can refresh.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        mRepository.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
