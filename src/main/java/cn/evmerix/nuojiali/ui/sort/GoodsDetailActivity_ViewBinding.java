/*
 * Connects a GoodsDetailActivity's view fields to the views with matching ids and attaches its
 * click handlers, then undoes that work. The constructor looks up each view in the source
 * hierarchy and assigns it to the activity's field. For three of those views it also keeps a
 * reference and installs a DebouncingOnClickListener that forwards to the activity's
 * onViewClicked. unbind clears the activity fields and removes those listeners, and a second
 * unbind call throws.
 */
package cn.evmerix.nuojiali.ui.sort;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evmerix.nuojiali.R;
import cn.evmerix.nuojiali.view.buyBottomLayoutView.BuyBottomLayoutView;
import cn.evmerix.nuojiali.view.goodsHeadView.GoodsDetailHeadView;
import cn.evmerix.nuojiali.view.itemGoodsCommentView.ItemGoodsCommentView;
import cn.evmerix.view.banner.BannerView;
import cn.evmerix.view.combinedView.optionView.OptionViewImpl;

public class GoodsDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null value marks the bindings as already
     * cleared.
     */
    private GoodsDetailActivity target;

    /**
     * Views that were given click listeners, kept so unbind can detach them: one each for
     * allComment, back and img_more.
     */
    private View view2131755246;
    private View view2131755249;
    private View view2131755250;

    @UiThread
    public GoodsDetailActivity_ViewBinding(GoodsDetailActivity target) {
        // Searches the whole window's decor view, so the activity's content view must be set
        // before this runs or the required ids cannot be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GoodsDetailActivity_ViewBinding(final GoodsDetailActivity target, View source) {
        this.target = target;

        // Scratch reference for each clickable view: it is looked up untyped, cast to the field's
        // type, stored in a view field, then given its listener.
        View view;
        target.mBannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'mBannerView'", BannerView.class);
        target.mGoodTitle = Utils.findRequiredViewAsType(source, R.id.goodTitle, "field 'mGoodTitle'", TextView.class);
        target.mPrice = Utils.findRequiredViewAsType(source, R.id.price, "field 'mPrice'", TextView.class);
        target.mDeliver = Utils.findRequiredViewAsType(source, R.id.deliver, "field 'mDeliver'", TextView.class);
        target.mNumberBuy = Utils.findRequiredViewAsType(source, R.id.numberBuy, "field 'mNumberBuy'", TextView.class);
        target.mScore = Utils.findRequiredViewAsType(source, R.id.score, "field 'mScore'", OptionViewImpl.class);
        target.mItemComment = Utils.findRequiredViewAsType(source, R.id.itemComment, "field 'mItemComment'", ItemGoodsCommentView.class);
        // The allComment listener calls the no-argument onViewClicked, while back and img_more
        // call the onViewClicked(View) overload.
        view = Utils.findRequiredView(source, R.id.allComment, "field 'mAllComment' and method 'onViewClicked'");
        target.mAllComment = Utils.castView(view, R.id.allComment, "field 'mAllComment'", TextView.class);
        view2131755246 = view;
        // Debouncing drops rapid repeated taps, so one burst of clicks does not run the handler
        // several times.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
        target.mImageView2 = Utils.findRequiredViewAsType(source, R.id.imageView2, "field 'mImageView2'", ImageView.class);
        target.mCurrentLayout = Utils.findRequiredViewAsType(source, R.id.currentLayout, "field 'mCurrentLayout'", LinearLayout.class);
        target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'mNestedScrollView'", NestedScrollView.class);
        target.mGoodsDetailHeadView = Utils.findRequiredViewAsType(source, R.id.goodsDetailHeadView, "field 'mGoodsDetailHeadView'", GoodsDetailHeadView.class);
        // Bound as a plain View with no cast, so any view type under this id is accepted.
        target.mView2 = Utils.findRequiredView(source, R.id.view2, "field 'mView2'");
        target.mBottomLayoutView = Utils.findRequiredViewAsType(source, R.id.bottomLayoutView, "field 'mBottomLayoutView'", BuyBottomLayoutView.class);
        target.mTvNotComment = Utils.findRequiredViewAsType(source, R.id.tv_not_comment, "field 'mTvNotComment'", TextView.class);
        view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
        target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
        view2131755249 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passing the clicked view lets the activity tell back and img_more apart by id in
                // one handler.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_more, "field 'mMore' and method 'onViewClicked'");
        target.mMore = Utils.castView(view, R.id.img_more, "field 'mMore'", ImageView.class);
        view2131755250 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mSpecInfo = Utils.findRequiredViewAsType(source, R.id.specInfo, "field 'mSpecInfo'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GoodsDetailActivity target = this.target;
        // The target is nulled before the fields are cleared, so a repeated unbind hits this check
        // instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping every field reference lets the view hierarchy be released while the activity
        // object is still alive.
        target.mBannerView = null;
        target.mGoodTitle = null;
        target.mPrice = null;
        target.mDeliver = null;
        target.mNumberBuy = null;
        target.mScore = null;
        target.mItemComment = null;
        target.mAllComment = null;
        target.mWebView = null;
        target.mImageView2 = null;
        target.mCurrentLayout = null;
        target.mNestedScrollView = null;
        target.mGoodsDetailHeadView = null;
        target.mView2 = null;
        target.mBottomLayoutView = null;
        target.mTvNotComment = null;
        target.mBack = null;
        target.mMore = null;
        target.mSpecInfo = null;

        // The anonymous listeners capture the activity, so they are removed from the views before
        // the stored references are dropped.
        view2131755246.setOnClickListener(null);
        view2131755246 = null;
        view2131755249.setOnClickListener(null);
        view2131755249 = null;
        view2131755250.setOnClickListener(null);
        view2131755250 = null;
    }
}
