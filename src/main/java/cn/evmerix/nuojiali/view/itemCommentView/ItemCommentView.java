/*
 * Product review entry with a product image, a star rating, an editable comment and a three-column
 * grid of chosen photos. Text, rating, photo-add and photo-removal events are forwarded to
 * optional listeners, each set through a setter that ignores null. Tapping add opens an image
 * selector Activity for a result, limited to the remaining slots. The result goes to the hosting
 * Activity, not to this view, and new paths come back in through setImageUrlList. The context is
 * cast to Activity, so the view must be created with an Activity context.
 */
package cn.evmerix.nuojiali.view.itemCommentView;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.evmerix.libOss.ImageLoaderHelper;
import cn.evmerix.nuojiali.MyApplication;
import cn.evmerix.nuojiali.R;
import cn.evmerix.nuojiali.adapter.SelectPhotoRVAdapter;
import cn.evmerix.nuojiali.ui.mine.order.PushCommentActivity;
import cn.evmerix.nuojiali.view.RatingBarView;

import com.bumptech.glide.Glide;
import com.yuyh.library.imgsel.ImageLoader;
import com.yuyh.library.imgsel.ImgSelActivity;
import com.yuyh.library.imgsel.ImgSelConfig;

import java.util.ArrayList;

/**
 * 描述: 商品评价条目，包含评分、评论内容和图片选择
 */
public class ItemCommentView extends RelativeLayout {
    @BindView(R.id.goodsImage)
    ImageView mGoodsImage;
    @BindView(R.id.ratingbarView)
    RatingBarView mRatingbarView;
    @BindView(R.id.edit_comment)
    EditText mEditComment;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private Context mContext;
    private OnRatingListener mOnRatingListener;
    private OnOpenListener mOnOpenListener;
    private OnTextChangeListener mOnTextChangeListener;
    private OnItemRemoveImgFilePathListener mOnItemRemoveImgFilePathListener;
    private SelectPhotoRVAdapter mSelectPhotoRVAdapter;
    /**
     * Starts empty; setImageUrlList replaces it with the caller's own list rather than a copy.
     */
    private ArrayList<String> mImgUrl = new ArrayList<>();

    public ItemCommentView(Context context) {
        this(context, null);
    }

    public ItemCommentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemCommentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init(context);
    }

    /**
     * Binding must come first, because both later steps use the bound views.
     */
    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_comment_view, this, false);
        addView(view);
        ButterKnife.bind(this, view);
        initRecyclerView();
        initListener();
    }

    // 加载商品图片
    public void setImage(String img) {
        // The default square drawable is passed in for the image loader to use.
        ImageLoaderHelper.loadImage(mContext, img, mGoodsImage, R.drawable.default_square_image);
    }

    // 设置商品评分
    public void setLevel(int level) {
        mRatingbarView.setStar(level);
    }

    // 商品评论内容
    public void setComment(String comment) {
        // Setting the text triggers the TextWatcher, so a registered text listener also gets this
        // value.
        mEditComment.setText(comment);
    }

    // 加载图片
    public void setImageUrlList(ArrayList<String> imgUrl) {
        // Stores the same list object that the caller passed in, then hands it to the adapter for
        // display.
        mImgUrl = imgUrl;
        mSelectPhotoRVAdapter.setData(mImgUrl);
    }

    /**
     * Used by the selector screen to draw thumbnails through Glide.
     */
    private ImageLoader loader = new ImageLoader() {
        @Override
        public void displayImage(Context context, String path, ImageView imageView) {
            Glide.with(context).load(path).into(imageView);
        }
    };


    /**
     * Field initializers run in the order they are written, so loader must stay declared above
     * this builder or it would be passed as null. The one builder is reused, and openPhoto changes
     * its maximum before each launch.
     */
    ImgSelConfig.Builder config = new ImgSelConfig.Builder(MyApplication.getInstance(), loader) // 是否多选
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
            .needCrop(false) // 选择图片后是否裁剪
            .needCamera(true) // 第一个是否显示相机
            // 是否记住已选图片
            .rememberSelected(false)
            // 最大选择图片数量
            .maxNum(9);


    /**
     * 初始化图片 Recyclerview
     * 图片上传控件，监听相簿中图片是否删除
     */
    private void initRecyclerView() {
        // Three columns, with nested scrolling off so the grid moves with the outer scrolling
        // container.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false));
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter reports how many photo slots remain. The selector is opened with that limit,
        // and then the open listener is notified.
        mSelectPhotoRVAdapter = new SelectPhotoRVAdapter(mContext, new SelectPhotoRVAdapter
                .OnPhotoAddListener() {
            @Override
            public void onPhotoAdd(int photoSurplus) {
                openPhoto(photoSurplus);
                if (mOnOpenListener != null) {
                    mOnOpenListener.openListener();
                }
            }
        });
        mRecyclerView.setAdapter(mSelectPhotoRVAdapter);
        // Passes the adapter's updated path list after a removal on to the outer listener, if one
        // is set.
        mSelectPhotoRVAdapter.setOnRemoveImgFilePathListener(new SelectPhotoRVAdapter.OnRemoveImgFilePathListener() {
            @Override
            public void onRemoveImgFilePathListener(ArrayList<String> imgUrl) {
                if (mOnItemRemoveImgFilePathListener != null) {
                    mOnItemRemoveImgFilePathListener.onItemRemoveImgFilePathListener(imgUrl);
                }
            }
        });
        // 滚动时清除当前焦点
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Any scroll state change clears the Activity's current focus, for example taking
                // the cursor out of the comment box.
                View view = ((Activity) mContext).getCurrentFocus();
                if (view != null) {
                    view.clearFocus();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }


    /**
     * 从外部Activity中监听图片是否移出， 如果移除重新保存图片地址集合
     */
    public void setOnItemRemoveImgFilePathListener(OnItemRemoveImgFilePathListener onItemRemoveImgFilePathListener) {
        if (onItemRemoveImgFilePathListener != null) {
            this.mOnItemRemoveImgFilePathListener = onItemRemoveImgFilePathListener;
        }
    }

    public interface OnItemRemoveImgFilePathListener {
        void onItemRemoveImgFilePathListener(ArrayList<String> imgFilePaths);
    }

    /**
     * 监听 文本 评分 的变化
     */
    private void initListener() {
        mEditComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mOnTextChangeListener != null) {
                    // Sends the trimmed text, so "  good " arrives as "good".
                    mOnTextChangeListener.onTextChangeListener(mEditComment.getText().toString().trim());
                }
            }
        });

        mRatingbarView.setOnRatingChangeListener(new RatingBarView.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float ratingCount) {
                if (mOnRatingListener != null) {
                    // The float rating is truncated, so 3.5 is reported as 3.
                    mOnRatingListener.onRating((int) ratingCount);
                }
            }
        });
    }

    /**
     * 按钮-点击事件监听
     */
    public interface OnOpenListener {
        void openListener();
    }

    public void setOnOpenListener(OnOpenListener onOpenListener) {
        if (onOpenListener != null) {
            this.mOnOpenListener = onOpenListener;
        }
    }

    public interface OnTextChangeListener {
        void onTextChangeListener(String reason);
    }

    public void setOnTextChangeListener(OnTextChangeListener onTextChangeListener) {
        if (onTextChangeListener != null) {
            this.mOnTextChangeListener = onTextChangeListener;
        }
    }

    public interface OnRatingListener {
        void onRating(int rating);
    }

    public void setOnRatingListener(OnRatingListener onRatingListener) {
        if (onRatingListener != null) {
            this.mOnRatingListener = onRatingListener;
        }
    }


    /**
     * 打开相簿获取图片
     */
    private void openPhoto(int photoSurplus) {
        // Limits the selection to the remaining slots before building the config.
        config.maxNum(photoSurplus);
        // Starts the selector for a result with PushCommentActivity's request code. The hosting
        // Activity receives the result in its onActivityResult.
        ImgSelActivity.startActivity((Activity) mContext, config.build(), PushCommentActivity.REQUEST_PHOTOS);
    }


}
