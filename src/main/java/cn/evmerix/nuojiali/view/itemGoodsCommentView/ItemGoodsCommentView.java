/*
 * A goods-comment row that inflates its layout as a child, binds the avatar, name, time, comment
 * text and a three-by-three image grid, and fills them through the interface setters. setImageUrl
 * resets the grid, then shows only as many rows and cells as there are urls, loads each picture
 * and makes a tap open a photo pager over the whole list at that index. The row click listener is
 * stored in a field and read when a click arrives.
 */
package cn.evmerix.nuojiali.view.itemGoodsCommentView;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.evmerix.base.util.DateUtils;
import cn.evmerix.base.view.SquareImageView;
import cn.evmerix.nuojiali.R;
import cn.evmerix.nuojiali.helper.ImageLoaderHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import me.iwf.photopicker.PhotoPagerActivity;

public class ItemGoodsCommentView extends LinearLayout implements IItemGoodsCommentView {
    private Context mContext;
    @BindView(R.id.img)
    CircleImageView img;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_comment)
    TextView tvComment;

    @BindView(R.id.img1)
    SquareImageView mImg1;
    @BindView(R.id.img2)
    SquareImageView mImg2;
    @BindView(R.id.img3)
    SquareImageView mImg3;

    @BindView(R.id.nineImageFirstLayout)
    LinearLayout mNineImageFirstLayout;

    @BindView(R.id.img4)
    SquareImageView mImg4;
    @BindView(R.id.img5)
    SquareImageView mImg5;
    @BindView(R.id.img6)
    SquareImageView mImg6;
    @BindView(R.id.nineImageSecondLayout)
    LinearLayout mNineImageSecondLayout;

    @BindView(R.id.img7)
    SquareImageView mImg7;
    @BindView(R.id.img8)
    SquareImageView mImg8;
    @BindView(R.id.img9)
    SquareImageView mImg9;
    @BindView(R.id.nineImageThirdLayout)
    LinearLayout mNineImageThirdLayout;
    @BindView(R.id.imgLayout)
    LinearLayout mImgLayout;

    private OnItemClickListener mOnItemClickListener;

    public ItemGoodsCommentView(Context context) {
        this(context, null);
    }

    public ItemGoodsCommentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemGoodsCommentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    private void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_goods_comment_view, this, false);
        addView(view);
        ButterKnife.bind(this, view);

    }


    /**
     * The url list is final because the click handlers created below capture it and pass it to the
     * pager.
     */
    @Override
    public void setImageUrl(final ArrayList<String> urls) {
        final ArrayList<LinearLayout> imageLayout = new ArrayList<>();
        imageLayout.add(mNineImageFirstLayout);
        imageLayout.add(mNineImageSecondLayout);
        imageLayout.add(mNineImageThirdLayout);

        // The grid is hidden first so a call with a null or empty list leaves no pictures from an
        // earlier call visible.
        for (LinearLayout layout : imageLayout) {
            layout.setVisibility(GONE);
        }
        mImgLayout.setVisibility(GONE);
        if (urls != null && urls.size() > 0) {

            final ArrayList<ImageView> imageViews = new ArrayList<>();
            imageViews.add(mImg1);
            imageViews.add(mImg2);
            imageViews.add(mImg3);
            imageViews.add(mImg4);
            imageViews.add(mImg5);
            imageViews.add(mImg6);
            imageViews.add(mImg7);
            imageViews.add(mImg8);
            imageViews.add(mImg9);

            // Cells are hidden with INVISIBLE rather than GONE, so a row keeps three equal slots
            // even when it holds fewer pictures.
            for (ImageView view : imageViews) {
                view.setVisibility(android.view.View.INVISIBLE);
            }
            mImgLayout.setVisibility(VISIBLE);
            // three images per row
            int line = (urls.size() + 2) / 3;

            // The row count is the size divided by three, rounded up: 4 urls give (4+2)/3 = 2
            // rows, 3 urls give 5/3 = 1 row; each url takes the cell with its own index, so the
            // list is expected to hold at most nine entries.
            for (int i = 0; i < line; i++) {
                imageLayout.get(i).setVisibility(VISIBLE);
            }

            for (int i = 0; i < urls.size(); i++) {
                ImageView imageView = imageViews.get(i);
                imageView.setVisibility(View.VISIBLE);
                ImageLoaderHelper.load(mContext, urls.get(i), imageView);

                // The index is copied to a final local for the anonymous listener; as current_item
                // it makes the pager open on the tapped picture.
                final int finalI = i;
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, PhotoPagerActivity.class);
                        intent.putExtra("current_item", finalI);
                        intent.putStringArrayListExtra("photos", urls);
                        intent.putExtra("show_delete", false);
                        mContext.startActivity(intent);
                    }
                });
            }
        }
    }

    @Override
    public void setIconUrl(String url) {
        // The avatar goes through the image helper with the default avatar drawable passed along.
        cn.evmerix.libOss.ImageLoaderHelper.loadLargerImage(mContext, url, img, R.drawable.icon_default_avatar);
    }

    @Override
    public void setName(String name) {
        // A null or empty name leaves whatever text the view already shows.
        if (!TextUtils.isEmpty(name)) {
            tvName.setText(name);
        }
    }

    @Override
    public void setCommentTime(long time) {
        // The formatting of the timestamp is left to DateUtils.formatDate.
        tvTime.setText(DateUtils.formatDate(time));
    }

    @Override
    public void setCommentContent(String comment) {
        if (!TextUtils.isEmpty(comment)) {
            tvComment.setText(comment);
        }
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        // A null listener is ignored, so an earlier listener and its click handler stay in place.
        if (mOnItemClickListener != null) {
            this.mOnItemClickListener = mOnItemClickListener;
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ItemGoodsCommentView.this.mOnItemClickListener.onItemClickListener();
                }
            });
        }
    }
}
