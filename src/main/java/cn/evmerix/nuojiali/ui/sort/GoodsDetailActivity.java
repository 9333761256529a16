/*
 * Shows one goods item by loading its details and its first page of comments, then filling a
 * banner, the title, price, buy count and an HTML description. It also offers collect,
 * add-to-cart, buy and navigation actions. onCreate reads GOODS_ID, shows the loading view,
 * registers listeners, starts both loads and queries the collect state. collectId holds the server
 * id of the current collect record; setCollectStatus writes it and unticking the collect box uses
 * it to delete. mGoodsBean stays null until the details arrive, and the buy action does nothing
 * until then.
 */
package cn.evmerix.nuojiali.ui.sort;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.text.style.ImageSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.evmerix.base.base.BaseHeadActivity;
import cn.evmerix.base.util.CommonUtil;
import cn.evmerix.base.util.DensityUtil;
import cn.evmerix.base.util.HtmlHelp;
import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.data.data.bean.CommonBean;
import cn.evmerix.data.data.bean.goods.CollectBean;
import cn.evmerix.data.data.bean.goods.CommentBean;
import cn.evmerix.data.data.bean.goods.GoodsBean;
import cn.evmerix.data.data.bean.shoppingCar.postBean.AddShoppingCarPostBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.callBack.DataListCallBack;
import cn.evmerix.data.data.provider.goods.GoodsRepository;
import cn.evmerix.data.data.provider.shoppingCar.ShoppingCarRepository;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.http.ApiConfig;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.data.http.apiBean.ListData;
import cn.evmerix.nuojiali.MainActivity;
import cn.evmerix.nuojiali.R;
import cn.evmerix.nuojiali.event.JumpToHomeEvent;
import cn.evmerix.nuojiali.event.JumpToShoppingCartEvent;
import cn.evmerix.nuojiali.helper.CommonHelper;
import cn.evmerix.nuojiali.ui.SearchActivity;
import cn.evmerix.nuojiali.ui.mine.MyCollectionActivity;
import cn.evmerix.nuojiali.ui.sort.order.SubmitOrderActivity;
import cn.evmerix.nuojiali.view.buyBottomLayoutView.BuyBottomLayoutView;
import cn.evmerix.nuojiali.view.goodsHeadView.GoodsDetailHeadView;
import cn.evmerix.nuojiali.view.itemGoodsCommentView.ItemGoodsCommentView;
import cn.evmerix.view.banner.BannerView;
import cn.evmerix.view.combinedView.optionView.OptionViewImpl;

import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPagerActivity;

import org.greenrobot.eventbus.EventBus;

public class GoodsDetailActivity extends BaseHeadActivity {
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.img_more)
    ImageView mMore;
    @BindView(R.id.bannerView)
    BannerView mBannerView;
    @BindView(R.id.score)
    OptionViewImpl mScore;
    @BindView(R.id.goodTitle)
    TextView mGoodTitle;
    @BindView(R.id.price)
    TextView mPrice;
    @BindView(R.id.deliver)
    TextView mDeliver;
    @BindView(R.id.view2)
    View mView2;
    @BindView(R.id.specInfo)
    TextView mSpecInfo;
    @BindView(R.id.numberBuy)
    TextView mNumberBuy;
    @BindView(R.id.allComment)
    TextView mAllComment;
    @BindView(R.id.itemComment)
    ItemGoodsCommentView mItemComment;
    @BindView(R.id.currentLayout)
    LinearLayout mCurrentLayout;
    @BindView(R.id.web_view)
    WebView mWebView;
    @BindView(R.id.nestedScrollView)
    NestedScrollView mNestedScrollView;
    @BindView(R.id.bottomLayoutView)
    BuyBottomLayoutView mBottomLayoutView;
    @BindView(R.id.goodsDetailHeadView)
    GoodsDetailHeadView mGoodsDetailHeadView;
    @BindView(R.id.imageView2)
    ImageView mImageView2;
    @BindView(R.id.tv_not_comment)
    TextView mTvNotComment;

    private Unbinder unbinder;
    private GoodsRepository mRepository;
    private ShoppingCarRepository mShoppingCarRepository;

    /**
     * Holds -1 when the GOODS_ID extra is missing; every request in this class still uses it as
     * the goods id.
     */
    private int mGoodsId;
    /**
     * Set only when getGoods succeeds with non-null data.
     */
    private GoodsBean mGoodsBean;

    public static void start(Context context, int goodsId) {
        Intent intent = new Intent(context, GoodsDetailActivity.class);
        intent.putExtra("GOODS_ID", goodsId);
        context.startActivity(intent);
    }

    /**
     * The context must be an Activity, because the cast below throws ClassCastException for any
     * other Context.
     */
    public static void start(Context context, int goodsId, int requestCode) {
        Intent intent = new Intent(context, GoodsDetailActivity.class);
        intent.putExtra("GOODS_ID", goodsId);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * Posts JumpToShoppingCartEvent first, then brings MainActivity forward with CLEAR_TOP and
     * passes position as an int under "EXTRAS_STRING". The store button calls it with 3.
     */
    protected void backToHome(int position) {
        EventBus.getDefault().post(new JumpToShoppingCartEvent());
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("EXTRAS_STRING", position);
        startActivity(intent);
    }

    /**
     * Restarts MainActivity with CLEAR_TOP but sends no position and posts no event. The popup's
     * home button posts JumpToHomeEvent itself after calling this.
     */
    protected void backToHome() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * A value of 0 means no collect record is known, and unticking the box then sends no request.
     */
    private int collectId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_good_detail);
        unbinder = ButterKnife.bind(this);

        mRepository = new GoodsRepository();
        mShoppingCarRepository = new ShoppingCarRepository();
        mGoodsId = getIntent().getIntExtra("GOODS_ID", -1);

        getBaseLoadingView().showLoading();
        initListener();
        // loadData also calls showLoading, so the call above only covers the time until it runs.
        loadData();

        // Sends a request only when the user is logged in; otherwise the collect box keeps its
        // layout default.
        setCollectStatus();
    }

    private void initListener() {
        mBottomLayoutView.setOnBuyBottomLayoutListener(new BuyBottomLayoutView.OnBuyBottomLayoutListener() {
            @Override
            public void collectListener(CheckBox collect) {

                // The box has already changed state when this runs, so checked means the user has
                // just asked to collect.
                if (collect.isChecked()) {
                    if (CommonHelper.isLogin(GoodsDetailActivity.this)) {
                        mRepository.addMyCollectGoods(mGoodsId, new DataCallBack<CommonBean>() {
                            @Override
                            public void onSuccess(CommonBean data) {
                                ToastHelper.ShowToast("已收藏", GoodsDetailActivity.this);
                                setCollectStatus();
                            }

                            @Override
                            public void onError(ApiErrorBean response) {
                                ToastHelper.ShowToast(response.getInfo(), GoodsDetailActivity.this);
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                    } else {
                        // Without a login the tick is undone, so the box does not show a collect
                        // that was never sent.
                        collect.setChecked(false);
                    }

                } else {
                    // With no known record id there is nothing to delete, so the box simply stays
                    // unticked.
                    if (collectId == 0) {
                        return;
                    }
                    mRepository.deleteMyCollectGoods(collectId, new DataCallBack<CommonBean>() {
                        @Override
                        public void onSuccess(CommonBean data) {
                            ToastHelper.ShowToast("已取消收藏", GoodsDetailActivity.this);
                            setCollectStatus();
                        }

                        @Override
                        public void onError(ApiErrorBean response) {
                            // The collect is still held, so the box is ticked again from the server.
                            ToastHelper.ShowToast(response.getInfo(), GoodsDetailActivity.this);
                            setCollectStatus();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
                }

            }

            @Override
            public void storeListener() {
                backToHome(3);
            }

            @Override
            public void addCarListener() {

                if (CommonHelper.isLogin(GoodsDetailActivity.this)) {
                    AddShoppingCarPostBean postBean = new AddShoppingCarPostBean();
                    // getUser is reached only after the login check has passed.
                    postBean.setUserId(AccountRepository.getUser().id);
                    postBean.setGoodsId(mGoodsId);
                    postBean.setAmount(1);

                    mShoppingCarRepository.addShoppingCarList(postBean, new DataCallBack<CommonBean>() {
                        @Override
                        public void onSuccess(CommonBean data) {
                            ToastHelper.ShowToast("成功加入购物车，请注意查收！", GoodsDetailActivity.this);
                            // The event carries a new, empty AddShoppingCarPostBean rather than
                            // the bean that was sent.
                            EventBus.getDefault().post(new AddShoppingCarPostBean());
                        }

                        @Override
                        public void onError(ApiErrorBean response) {
                            ToastHelper.ShowToast(response.getInfo(), GoodsDetailActivity.this);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
                }


            }

            @Override
            public void buyListener() {

                if (CommonHelper.isLogin(GoodsDetailActivity.this)) {
                    // Opens the order screen with request code 101; the tap is ignored while the
                    // details have not loaded.
                    if (mGoodsBean != null)
                        SubmitOrderActivity.start(GoodsDetailActivity.this, mGoodsBean, 101);
                }

            }
        });

        mGoodsDetailHeadView.setOnButtonListener(new GoodsDetailHeadView.OnButtonListener() {
            @Override
            public void leftReturnListener() {
                finish();
            }

            // The cart and more buttons of the head view have no action here.
            @Override
            public void shoppingCarListener() {

            }

            @Override
            public void moreListener() {

            }
        });
    }

    /**
     * Asks the server whether this goods item is collected. Only a non-null result changes
     * anything: it ticks the box and stores the record id. A null result leaves both the box and
     * collectId as they were.
     */
    private void setCollectStatus() {
        if (AccountRepository.isLogin()) {
            mRepository.isCollected(mGoodsId, new DataCallBack<CollectBean>() {
                @Override
                public void onSuccess(CollectBean data) {
                    if (data != null) {
                        mBottomLayoutView.getCollect().setChecked(true);
                        collectId = data.getId();
                    }
                }

                @Override
                public void onError(ApiErrorBean response) {
                    // The error text is read but not shown or stored.
                    response.getInfo();
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    /**
     * Starts the details request and the comments request together. Each one's callbacks hide the
     * loading view, whichever finishes first.
     */
    private void loadData() {
        getBaseLoadingView().showLoading();
        mRepository.getGoods(mGoodsId, new DataCallBack<GoodsBean>() {
            @Override
            public void onSuccess(GoodsBean data) {
                // With null data the banner and texts are never filled and mGoodsBean stays null.
                if (data != null) {
                    mGoodsBean = data;
                    initBanner(data);
                }
                // hideLoading is called here and again in onComplete; the later call has nothing
                // left to hide.
                getBaseLoadingView().hideLoading();
            }

            @Override
            public void onError(ApiErrorBean response) {
                ToastHelper.ShowToast(response.getInfo(), GoodsDetailActivity.this);
                getBaseLoadingView().hideLoading();
            }

            @Override
            public void onComplete() {
                getBaseLoadingView().hideLoading();
            }
        });

        // Fetches only the first page, page 0 with length 20. The count shown below is the size of
        // that page, so it is shown only when no further page follows.
        mRepository.getGoodsCommentsList(mGoodsId, 0, 20, new DataListCallBack<CommentBean>() {
            @Override
            public void onSuccess(ListData<CommentBean> data) {
                if (data != null && data.getList() != null && data.getList().size() > 0) {
                    showCommentStyle(true, true, false);
                    // Example: 5 comments with no next page give "查看全部5条评价", while 1 comment, or
                    // 20 with another page after them, give the plain "查看全部评价".
                    if (data.getList().size() == 1 || data.isHasNext()) {
                        mAllComment.setText("查看全部评价");
                    } else {
                        mAllComment.setText(String.format("查看全部%s条评价", data.getList().size()));
                    }

                    // Only the first comment of the page is shown in the item view.
                    setCommentData(data.getList().get(0));
                } else {
                    showCommentStyle(false, false, true);
                }

            }

            @Override
            public void onError(ApiErrorBean response) {
                // A failed request shows the same no-comment text as an empty list.
                showCommentStyle(false, false, true);
            }

            @Override
            public void onComplete() {
                getBaseLoadingView().hideLoading();
            }
        });

    }

    /**
     * The callers use two combinations: (true, true, false) when comments exist and (false, false,
     * true) when there are none or the request failed.
     */
    private void showCommentStyle(boolean showComment, boolean showAllComment, boolean showNotComment) {
        mItemComment.setVisibility(showComment ? View.VISIBLE : View.GONE);
        mAllComment.setVisibility(showAllComment ? View.VISIBLE : View.GONE);
        mTvNotComment.setVisibility(showNotComment ? View.VISIBLE : View.GONE);
    }

    private void initBanner(GoodsBean data) {
        // The banner height is set to the screen width, so each slide is square.
        int width = DensityUtil.getScreenW(this);
        mBannerView.setBannerHeight(width);
        List<String> urls = new ArrayList<>();
        // The copied list feeds the banner and is also handed to the photo pager on click.
        for (int i = 0; i < data.getImages().size(); i++) {
            urls.add(data.getImages().get(i));
        }
        mBannerView.start(urls,
                R.drawable.pont_normal,
                R.drawable.pont_sel,
                R.drawable.bg_default_picture_rectangle);
        mBannerView.setBannerClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(GoodsDetailActivity.this, PhotoPagerActivity.class);
                intent.putExtra("current_item", position);
                // The cast holds because urls was created as an ArrayList; the listener captures
                // that same list.
                intent.putStringArrayListExtra("photos", (ArrayList<String>) urls);
                intent.putExtra("show_delete", false);
                startActivity(intent);
            }
        });

        // Because it is reached only through initBanner, text fields are filled only when getGoods
        // returns non-null data.
        initData(data);
    }

    private void initData(GoodsBean data) {
        // The score row is cleared and hidden for every goods item.
        mScore.setLeftText("");
        mScore.setVisibility(View.GONE);
        // Example: name "A" with specification "B" shows "A（B）".
        mGoodTitle.setText(data.getName() + String.format("（%s）", data.getSpecification()));
        // Example: a price of 12.5 is shown as "¥12.50"; the "0.00" pattern always gives two
        // decimals.
        mPrice.setText("¥" + new DecimalFormat("0.00").format(data.getPrice()));
        mNumberBuy.setText(data.getBuyCount() + "人购买");

        HtmlHelp.webViewLoadData(data.getDescription(), mWebView, ApiConfig.getBaseApiUrl());
    }

    private void setCommentData(CommentBean commentBean) {
        mItemComment.setIconUrl(commentBean.getUser().avatarFull);

        mItemComment.setName(commentBean.getUser().getDisplayName());
        // createTime is parsed as a long, so a non-numeric string throws NumberFormatException
        // here.
        mItemComment.setCommentTime(Long.parseLong(commentBean.getCreateTime()));
        mItemComment.setCommentContent(commentBean.getContent());
        ArrayList<String> urls = new ArrayList<>();
        for (int i = 0; i < commentBean.getImages().size(); i++) {
            // Each image entry's imageFull URL is used.
            urls.add(commentBean.getImages().get(i).imageFull);
        }
        mItemComment.setImageUrl(urls);
    }

    @OnClick(R.id.allComment)
    public void onViewClicked() {
        // Opens the full comment list for the same goods id.
        AllCommentActivity.start(this, mGoodsId);
    }

    @OnClick({R.id.back, R.id.img_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.img_more:
                showMoreMenu();
                break;
        }
    }

    public void showMoreMenu() {
        View v = View.inflate(this, R.layout.popmenu, null);
        // The popup is 128 dp by 165 dp, converted to pixels, and focusable, so it takes key and
        // touch input while open.
        final PopupWindow popupWindow = new PopupWindow(v, (int) CommonUtil.convertDpToPixel(128, this),
                (int) CommonUtil.convertDpToPixel(165, this), true);
        v.findViewById(R.id.home_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backToHome();
                EventBus.getDefault().post(new JumpToHomeEvent());
                popupWindow.dismiss();
            }
        });

        v.findViewById(R.id.search_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SearchActivity.start(GoodsDetailActivity.this);
                popupWindow.dismiss();

            }
        });
        v.findViewById(R.id.collect_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // When the user is not logged in the popup stays open.
                if (CommonHelper.isLogin(GoodsDetailActivity.this)) {
                    MyCollectionActivity.start(GoodsDetailActivity.this);
                    popupWindow.dismiss();
                }

            }
        });

        // 设置好参数之后再show
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        //不设置背景颜色外部点击无效
        popupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        // Drops below the more icon, shifted 24 px right and 2 dp down.
        popupWindow.showAsDropDown(mMore, 24, (int) CommonUtil.convertDpToPixel(2, this));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        // Both repositories are told to shut down along with the activity.
        mRepository.onDestroy();
        mShoppingCarRepository.onDestroy();
    }

    /**
     * Draws its drawable centred vertically on the line of text, rather than on the baseline.
     */
    private class CenteredImageSpan extends ImageSpan {
        CenteredImageSpan(Context context, int drawableRes) {
            super(context, drawableRes);
        }

        @Override
        public void draw(
                @NonNull Canvas canvas,
                CharSequence text, int start, int end,
                float x, int top, int y,
                int bottom, @NonNull Paint paint) {

            Drawable b = getDrawable();
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            // Takes the midpoint of the ascent and descent lines around baseline y and subtracts
            // half the drawable height. Example: y 100, ascent -30, descent 10 gives
            // (10+100+100-30)/2 = 90; with a bounds bottom of 40 the top is 90-20 = 70, centring
            // the image at 90.
            int transY = (fm.descent + y + y + fm.ascent) / 2 - b.getBounds().bottom / 2;

            // save and restore keep the translate from shifting anything drawn on the canvas
            // later.
            canvas.save();
            canvas.translate(x, transY);
            b.draw(canvas);
            canvas.restore();
        }
    }
}
