/*
 * Drives the home screen list. Position 0 is a single header row holding the banner carousel,
 * shortcut entries, an optional activity image and an unread badge; every later position shows one
 * topic. Banner data, the activity image and the badge count are stored in fields, and each of
 * their setters calls notifyItemChanged(0), so only the header rebinds and reads them again;
 * replacing the topic list rebinds everything. Header taps are routed through one onClick switch
 * on view id, while banner taps and topic rows get their own listeners.
 */
package cn.evmerix.nuojiali.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evmerix.base.WebActivity;
import cn.evmerix.data.data.bean.index.BannersBean;
import cn.evmerix.data.data.bean.index.TopicBean;
import cn.evmerix.libOss.ImageLoaderHelper;
import cn.evmerix.nuojiali.MyApplication;
import cn.evmerix.nuojiali.R;
import cn.evmerix.nuojiali.helper.CommonHelper;
import cn.evmerix.nuojiali.ui.SearchActivity;
import cn.evmerix.nuojiali.ui.index.HotTopicActivity;
import cn.evmerix.nuojiali.ui.index.InformationActivity;
import cn.evmerix.nuojiali.ui.index.RegistrationActivity;
import cn.evmerix.nuojiali.ui.index.topic.TopicDetailListActivity;
import cn.evmerix.nuojiali.ui.mine.AboutUsActivity;
import cn.evmerix.nuojiali.ui.mine.message.MessageActivity;
import cn.evmerix.nuojiali.ui.sort.GoodsDetailActivity;
import cn.evmerix.nuojiali.view.ItemHotLabelTopicView.ItemHotLabelTopicView;
import cn.evmerix.view.banner.BannerView;

import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.zhy.android.percent.support.PercentFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页Adapter
 */
public class HomeRVAdapter extends RecyclerView.Adapter {

    /**
     * getItemViewType returns only these two values, so onCreateViewHolder never reaches its null
     * result.
     */
    private static final int TYPE_HEAD = 800;
    private static final int TYPE_CONTENT = 801;
    /**
     * Passed unchanged to MessageActivity.start when the message entry is tapped while logged in.
     */
    private static final int MESSAGE = 935;
    private List<TopicBean> mFootData;
    private Context mContext;
    private List<BannersBean> bannerUrls;
    private String mImg;
    /**
     * Unread count shown on the header badge; 0 hides the badge.
     */
    private int count = 0;

    public HomeRVAdapter(Context context) {
        mContext = context;
    }


    public void setBannerUrls(List<BannersBean> bannerUrls) {
        this.bannerUrls = bannerUrls;
        // Only the header shows banners, so only position 0 is rebound.
        notifyItemChanged(0);
    }

    public void setActivityImg(String img) {
        this.mImg = img;
        notifyItemChanged(0);
    }

    public void setFootData(List<TopicBean> footData) {
        mFootData = footData;
        // The topic list changes the item count, so the whole list is refreshed.
        notifyDataSetChanged();
    }

    public void update(int count){
        this.count = count;
        notifyItemChanged(0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_HEAD:
                // The header is inflated with the parent passed but attachToRoot false, so
                // RecyclerView attaches it itself and the layout params come from the parent.
                holder = new HeadHolder(LayoutInflater.from(mContext).inflate(R.layout.item_home_head, parent, false));
                break;
            case TYPE_CONTENT:
                holder = new ContentHolder(new ItemHotLabelTopicView(mContext));
                break;
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_HEAD:
                HeadHolder headHolder = (HeadHolder) holder;
                headHolder.setData(position);
                headHolder.setListener(position);
                break;
            case TYPE_CONTENT:
                ContentHolder contentHolder = (ContentHolder) holder;
                // Topics start at position 1, so the list index is position - 1; for example,
                // position 3 binds mFootData.get(2).
                contentHolder.setData(mFootData.get(position - 1), position - 1);
                contentHolder.setListener(mFootData.get(position - 1), position - 1);
                break;
        }
    }

    /**
     * 头部一项加话题列表
     */
    @Override
    public int getItemCount() {
        // The header counts even when no topics are set, so a null list still gives 1 item and n
        // topics give n + 1.
        return mFootData == null ? 1 : mFootData.size() + 1;
    }

    /**
     * 不同布局
     */
    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEAD : TYPE_CONTENT;
    }

    private class HeadHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private BannerView bannerView;
        private TextView tvTopic;
        private TextView tvInformation;
        private TextView tvClassify;
        private ImageView ivAdvertisePhoto;
        private RelativeLayout itemHotTopic;
        private View activityDivider;
        private PercentFrameLayout activityLayout;
        private TextView mPoint;
        private TextView message;
        private FrameLayout fl;

        private HeadHolder(View itemView) {
            super(itemView);
            bannerView = (BannerView) itemView.findViewById(R.id.bannerView);
            tvTopic = (TextView) itemView.findViewById(R.id.tv_topic);
            tvInformation = (TextView) itemView.findViewById(R.id.tv_information);
            tvClassify = (TextView) itemView.findViewById(R.id.tv_classify);
            ivAdvertisePhoto = (ImageView) itemView.findViewById(R.id.iv_advertise_photo);
            itemHotTopic = (RelativeLayout) itemView.findViewById(R.id.item_hot_topic);
            activityDivider = itemView.findViewById(R.id.activity_divider);
            activityLayout = (PercentFrameLayout) itemView.findViewById(R.id.activity_layout);
            mPoint = (TextView) itemView.findViewById(R.id.point);
            message = (TextView) itemView.findViewById(R.id.iv_message);
            fl = (FrameLayout) itemView.findViewById(R.id.fl_search);
        }


        private void setData(int position) {
            // A null banner list yields an empty URL list, and the banner is still started with
            // it.
            List<String> imageUrlList = new ArrayList<>();
            if (bannerUrls != null) {
                for (BannersBean banner : bannerUrls) {
                    imageUrlList.add(banner.getImageFull());
                }
            }

            bannerView.start(imageUrlList, R.drawable.point_white_false, R.drawable.point_white_true,
                    R.drawable.bg_default_picture_rectangle);
            // Height is 61% of the screen width, truncated; a 1080px screen gives 658.
            bannerView.setBannerHeight((int) (MyApplication.getScreenWidth() * 0.61f));

            // The activity block and its divider are shown only when an image URL has been set;
            // null hides both.
            if (mImg != null) {
                activityDivider.setVisibility(View.VISIBLE);
                activityLayout.setVisibility(View.VISIBLE);
                ImageLoaderHelper.loadImage(mContext, mImg, ivAdvertisePhoto, R.drawable.bg_default_picture_rectangle);
            } else {
                activityDivider.setVisibility(View.GONE);
                activityLayout.setVisibility(View.GONE);
            }

            if(count == 0) {
                mPoint.setVisibility(View.GONE);
            }else {
                mPoint.setVisibility(View.VISIBLE);
                // Any non-zero count, negative ones included, is shown as its decimal text.
                mPoint.setText(""+count);
            }
        }

        /**
         * Listeners are set again on every header bind. The banner listener reads bannerUrls at
         * click time, so it uses the list stored by the latest setBannerUrls call.
         */
        private void setListener(int position) {
            this.tvTopic.setOnClickListener(this);
            this.tvInformation.setOnClickListener(this);
            this.tvClassify.setOnClickListener(this);
            this.itemHotTopic.setOnClickListener(this);
            this.ivAdvertisePhoto.setOnClickListener(this);
            this.message.setOnClickListener(this);
            bannerView.setBannerClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    BannersBean bannersBean = bannerUrls.get(position);
                    // A banner whose position text equals this fixed label links to a goods page.
                    // The id is the part of the link after its last slash, so a/b/57 gives 57.
                    // Integer.parseInt throws if that part is not a number, and a link with no
                    // slash is parsed whole. Any other banner opens its link in WebActivity.
                    if (bannersBean.getPosition().equals("链接至商品详情页")) {
                        String link = bannersBean.getLink();
                        String goodsId = link.substring(link.lastIndexOf("/") + 1);
                        GoodsDetailActivity.start(mContext, Integer.parseInt(goodsId));
                    } else {
                        WebActivity.open(mContext, bannersBean.getLink());
                    }
                }
            });
            fl.setOnClickListener(this);

        }

        /**
         * 监听事件
         */
        @Override
        public void onClick(View v) {
            // The message entry and the activity image act only when CommonHelper.isLogin returns
            // true. The topic text and the hot-topic item open the same screen.
            switch (v.getId()) {
                case R.id.fl_search:
                    SearchActivity.start(mContext);
                    break;
                case R.id.iv_message:
                    if (CommonHelper.isLogin(mContext)) {
                        MessageActivity.start(mContext, MESSAGE);
                    }
                    break;
                case R.id.tv_topic:
                    HotTopicActivity.start(mContext);
                    break;
                case R.id.tv_information:
                    InformationActivity.start(mContext);
                    break;
                case R.id.tv_classify:
                    AboutUsActivity.start(mContext);
                    break;
                case R.id.iv_advertise_photo:
                    if (CommonHelper.isLogin(mContext)) {
                        RegistrationActivity.start(mContext);
                    }
                    break;
                case R.id.item_hot_topic:
                    HotTopicActivity.start(mContext);
                    break;
            }
        }
    }

    private class ContentHolder extends RecyclerView.ViewHolder {
        private ItemHotLabelTopicView mItemView;

        private ContentHolder(View itemView) {
            super(itemView);
            mItemView = (ItemHotLabelTopicView) itemView;
        }

        /**
         * Each topic row shows the topic's full image URL, title and summary.
         */
        private void setData(final TopicBean bean, int position) {
            mItemView.setImage(bean.getImageFull());
            mItemView.setTitle(bean.getTitle());
            mItemView.setContent(bean.getSummary());
        }

        /**
         * Tapping a topic row opens its detail list, using the id of the bean bound last.
         */
        private void setListener(final TopicBean bean, int position) {
            mItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TopicDetailListActivity.start(mContext, bean.getId());

                }
            });
        }
    }


}
