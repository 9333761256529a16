/*
 * A custom RelativeLayout that shows one community post with its author, avatar, text, time,
 * images, comment count and reply rows. Each constructor inflates item_community_view and binds
 * its children with ButterKnife, and callers then fill the row through the IItemCommunityView
 * setters. setImage picks a layout by image count: a single image, a pair, a four-cell block, or a
 * three-column grid for three or for five or more. Each thumbnail opens PhotoPagerActivity at its
 * own index. Replies are appended to the comment layout, which getUserCommentLayout empties, so
 * call it before adding a fresh set of replies.
 */
package cn.evmerix.nuojiali.view.itemCommunityView;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.evmerix.base.util.DateUtils;
import cn.evmerix.base.view.SquareImageView;
import cn.evmerix.libOss.ImageLoaderHelper;
import cn.evmerix.nuojiali.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import me.iwf.photopicker.PhotoPagerActivity;

public class ItemCommunityView extends RelativeLayout implements IItemCommunityView {
    @BindView(R.id.singleImage)
    ImageView mSingleImage;
    @BindView(R.id.twoImage1)
    SquareImageView mTwoImage1;
    @BindView(R.id.twoImage2)
    SquareImageView mTwoImage2;
    @BindView(R.id.twoImageLayout)
    LinearLayout mTwoImageLayout;
    @BindView(R.id.img1)
    SquareImageView mImg1;
    @BindView(R.id.img2)
    SquareImageView mImg2;
    @BindView(R.id.img3)
    SquareImageView mImg3;
    @BindView(R.id.img4)
    SquareImageView mImg4;
    @BindView(R.id.img5)
    SquareImageView mImg5;
    @BindView(R.id.img6)
    SquareImageView mImg6;
    @BindView(R.id.img7)
    SquareImageView mImg7;
    @BindView(R.id.img8)
    SquareImageView mImg8;
    @BindView(R.id.img9)
    SquareImageView mImg9;
    @BindView(R.id.nineImageFirstLayout)
    LinearLayout mNineImageFirstLayout;
    @BindView(R.id.nineImageSecondLayout)
    LinearLayout mNineImageSecondLayout;
    @BindView(R.id.nineImageThirdLayout)
    LinearLayout mNineImageThirdLayout;
    @BindView(R.id.imgLayout)
    LinearLayout mImgLayout;
    @BindView(R.id.time)
    TextView mTime;
    @BindView(R.id.commentLayout)
    LinearLayout mCommentLayout;
    @BindView(R.id.allComment)
    TextView mAllComment;
    @BindView(R.id.itemLayout)
    LinearLayout mItemLayout;
    @BindView(R.id.icon)
    CircleImageView mIcon;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.commentContent)
    TextView mCommentContent;
    @BindView(R.id.commentNumber)
    TextView mCommentNumber;
    @BindView(R.id.delete)
    ImageView mDelete;
    @BindView(R.id.fourImage1)
    SquareImageView mFourImage1;
    @BindView(R.id.fourImage2)
    SquareImageView mFourImage2;
    @BindView(R.id.fourImage3)
    SquareImageView mFourImage3;
    @BindView(R.id.fourImage4)
    SquareImageView mFourImage4;
    @BindView(R.id.fourImageLayout)
    LinearLayout mFourImageLayout;

    /**
     * Kept for the image loaders and for starting PhotoPagerActivity from the click listeners.
     */
    private Context mContext;
    /**
     * Stays null until a non-null listener is set, and while it is null, clicks on the delete icon
     * do nothing.
     */
    private OnDeleteListener mOnDeleteListener;

    public ItemCommunityView(Context context) {
        this(context, null);
    }

    public ItemCommunityView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so init runs exactly once for each instance, however
     * it is created.
     */
    public ItemCommunityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init(context);
    }

    /**
     * The layout is inflated without attaching, added as the single child, then bound; every field
     * is null until bind runs, so no setter may be called earlier.
     */
    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_community_view, this, false);
        addView(view);
        ButterKnife.bind(this, view);
    }

    @Override
    public void setName(String name) {
        mName.setText(name);
    }

    @Override
    public void setIcon(String icon) {
        // Avatars go through the libOss ImageLoaderHelper with a default avatar drawable, while
        // post images further down use the app's own helper class.
        ImageLoaderHelper.loadAvatar(mContext, icon, mIcon, R.drawable.icon_default_avatar);
    }

    @Override
    public void setContent(String content) {
        mCommentContent.setText(content);
    }

    @Override
    public void setImage(final ArrayList<String> urls) {
        // The three grid rows in top-to-bottom order, so index i is row i when the row count is
        // computed below.
        ArrayList<LinearLayout> imageLayout = new ArrayList<>();
        imageLayout.add(mNineImageFirstLayout);
        imageLayout.add(mNineImageSecondLayout);
        imageLayout.add(mNineImageThirdLayout);
        // Every container is hidden first because a reused row may have shown a different image
        // count; a null or empty list leaves all of them hidden.
        for (LinearLayout layout : imageLayout) {
            layout.setVisibility(GONE);
        }
        mSingleImage.setVisibility(GONE);
        mTwoImageLayout.setVisibility(GONE);
        mFourImageLayout.setVisibility(GONE);
        mImgLayout.setVisibility(GONE);
        if (urls != null && urls.size() > 0) {
            // The nine grid cells in reading order, so cell i shows URL i.
            ArrayList<ImageView> imageViews = new ArrayList<>();
            imageViews.add(mImg1);
            imageViews.add(mImg2);
            imageViews.add(mImg3);
            imageViews.add(mImg4);
            imageViews.add(mImg5);
            imageViews.add(mImg6);
            imageViews.add(mImg7);
            imageViews.add(mImg8);
            imageViews.add(mImg9);
            // INVISIBLE rather than GONE keeps unused cells taking up space, so a partly filled
            // grid row keeps the same cell positions.
            for (ImageView view : imageViews) {
                view.setVisibility(INVISIBLE);
            }

            // One image uses the full-size single view with a square placeholder drawable.
            if (urls.size() == 1) {
                mSingleImage.setVisibility(VISIBLE);
                mTwoImageLayout.setVisibility(GONE);
                mFourImageLayout.setVisibility(GONE);
                mImgLayout.setVisibility(GONE);
                cn.evmerix.nuojiali.helper.ImageLoaderHelper.load(mContext, urls.get(0), mSingleImage, R.drawable.default_square_image);
                mSingleImage.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // PhotoPagerActivity opens on current_item within the full photos list,
                        // with its delete option turned off.
                        Intent intent = new Intent(mContext, PhotoPagerActivity.class);
                        intent.putExtra("current_item", 0);
                        intent.putStringArrayListExtra("photos", urls);
                        intent.putExtra("show_delete", false);
                        mContext.startActivity(intent);

                    }
                });
            }
            // Two images fill the dedicated pair layout; each cell opens the pager at its own
            // index, 0 or 1.
            if (urls.size() == 2) {
                mSingleImage.setVisibility(GONE);
                mTwoImageLayout.setVisibility(VISIBLE);
                mFourImageLayout.setVisibility(GONE);
                mImgLayout.setVisibility(GONE);
                cn.evmerix.nuojiali.helper.ImageLoaderHelper.load(mContext, urls.get(0), mTwoImage1);
                cn.evmerix.nuojiali.helper.ImageLoaderHelper.load(mContext, urls.get(1), mTwoImage2);

                mTwoImage1.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, PhotoPagerActivity.class);
                        intent.putExtra("current_item", 0);
                        intent.putStringArrayListExtra("photos", urls);
                        intent.putExtra("show_delete", false);
                        mContext.startActivity(intent);
                    }
                });
                mTwoImage2.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, PhotoPagerActivity.class);
                        intent.putExtra("current_item", 1);
                        intent.putStringArrayListExtra("photos", urls);
                        intent.putExtra("show_delete", false);
                        mContext.startActivity(intent);
                    }
                });
            }
            // Exactly four images use their own four-cell layout instead of the three-column grid.
            if (urls.size() == 4) {
                mSingleImage.setVisibility(GONE);
                mTwoImageLayout.setVisibility(GONE);
                mFourImageLayout.setVisibility(VISIBLE);
                mImgLayout.setVisibility(GONE);
                cn.evmerix.nuojiali.helper.ImageLoaderHelper.load(mContext, urls.get(0), mFourImage1);
                cn.evmerix.nuojiali.helper.ImageLoaderHelper.load(mContext, urls.get(1), mFourImage2);
                cn.evmerix.nuojiali.helper.ImageLoaderHelper.load(mContext, urls.get(2), mFourImage3);
                cn.evmerix.nuojiali.helper.ImageLoaderHelper.load(mContext, urls.get(3), mFourImage4);

                mFourImage1.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, PhotoPagerActivity.class);
                        intent.putExtra("current_item", 0);
                        intent.putStringArrayListExtra("photos", urls);
                        intent.putExtra("show_delete", false);
                        mContext.startActivity(intent);
                    }
                });
                mFourImage2.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, PhotoPagerActivity.class);
                        intent.putExtra("current_item", 1);
                        intent.putStringArrayListExtra("photos", urls);
                        intent.putExtra("show_delete", false);
                        mContext.startActivity(intent);

                    }
                });
                mFourImage3.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, PhotoPagerActivity.class);
                        intent.putExtra("current_item", 2);
                        intent.putStringArrayListExtra("photos", urls);
                        intent.putExtra("show_delete", false);
                        mContext.startActivity(intent);
                    }
                });
                mFourImage4.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, PhotoPagerActivity.class);
                        intent.putExtra("current_item", 3);
                        intent.putStringArrayListExtra("photos", urls);
                        intent.putExtra("show_delete", false);
                        mContext.startActivity(intent);
                    }
                });
            }
            // Covers three images and five or more. The grid has only nine cells and three rows,
            // so callers must pass at most nine URLs.
            if (urls.size() >= 3 && urls.size() != 4) {
                mSingleImage.setVisibility(GONE);
                mTwoImageLayout.setVisibility(GONE);
                mFourImageLayout.setVisibility(GONE);
                mImgLayout.setVisibility(VISIBLE);
                // Row count is the ceiling of size divided by three: 3 gives 5/3 = 1, 5 gives 7/3
                // = 2, and 9 gives 11/3 = 3.
                int line = (urls.size() + 2) / 3;
                for (int i = 0; i < line; i++) {
                    imageLayout.get(i).setVisibility(VISIBLE);
                }
                // Only the first size cells become visible. With five URLs, img1 to img5 show and
                // img6 stays INVISIBLE in the second row.
                for (int i = 0; i < urls.size(); i++) {
                    ImageView imageView = imageViews.get(i);
                    imageView.setVisibility(VISIBLE);
                    cn.evmerix.nuojiali.helper.ImageLoaderHelper.load(mContext, urls.get(i), imageView);
                    // The anonymous listener can capture only a final local, so each cell gets its
                    // own copy of the loop index.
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
    }

    @Override
    public void setTime(long time) {
        mTime.setText(DateUtils.formatDataTimeNoYear(time));
    }

    @Override
    public void setCommentNumber(int number) {
        // The count is always written. Zero hides the "view all" link, and above two the link
        // shows "查看全部N条评论" (view all N comments). One or two leave the link's visibility as it
        // was.
        mCommentNumber.setText(String.valueOf(number));
        if (number == 0) {
            mAllComment.setVisibility(GONE);
        } else if (number > 2) {
            mAllComment.setVisibility(VISIBLE);
            mAllComment.setText(String.format("查看全部%s条评论", number));
        }
    }

    /**
     * Not part of the interface; it caps how many lines the post text may take up.
     */
    public void setCommentContentLines(int lines) {
        mCommentContent.setMaxLines(lines);
    }

    @Override
    public void hideCommentNumberView() {
        // Hides only the "view all" link; the count text written by setCommentNumber stays.
        mAllComment.setVisibility(GONE);
    }

    @Override
    public void setReply(String usrName, String content) {
        // Each call appends another row, and rows pile up until getUserCommentLayout clears the
        // layout.
        ItemReplyView itemReplyView = new ItemReplyView(mContext);
        itemReplyView.setName(usrName);
        itemReplyView.setContent(content);
        mCommentLayout.addView(itemReplyView);
    }

    @Override
    public void setMutualReply(String usrName, String toUserName, String content) {
        // ItemMutualReply adds its own colon in front of the content, so the content is passed
        // through unchanged.
        ItemMutualReply itemMutualReply = new ItemMutualReply(mContext);
        itemMutualReply.setUserName(usrName);
        itemMutualReply.setToUserName(toUserName);
        itemMutualReply.setCommentContent(content);
        mCommentLayout.addView(itemMutualReply);
    }

    @Override
    public LinearLayout getUserCommentLayout() {
        // Returning the layout also empties it, so replies added before this call are lost.
        mCommentLayout.removeAllViews();
        return mCommentLayout;
    }

    @OnClick(R.id.delete)
    public void onViewClicked(View view) {
        // Only the delete view is bound to this method, so the switch has just that one case.
        switch (view.getId()) {
            case R.id.delete:
                if (mOnDeleteListener != null) {
                    mOnDeleteListener.onDeleteListener();
                }
                break;
        }
    }

    /**
     * Makes the delete icon visible so that onViewClicked can be reached.
     */
    public void showDelete() {
        mDelete.setVisibility(VISIBLE);
    }

    /**
     * Null is ignored, so a listener that has been set cannot be cleared through this method.
     */
    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        if (onDeleteListener != null) {
            mOnDeleteListener = onDeleteListener;
        }
    }

    /**
     * Callback fired when the delete icon is clicked; it takes no arguments, so the receiver must
     * know which post it belongs to.
     */
    public interface OnDeleteListener {
        void onDeleteListener();
    }
}
