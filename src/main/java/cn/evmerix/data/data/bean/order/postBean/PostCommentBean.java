/*
 * Write-only body for commenting on an order's goods: the order number and one CommentsBean per
 * goods, each carrying a user, goods, text, rate and images.
 */
package cn.evmerix.data.data.bean.order.postBean;

import java.util.ArrayList;
import java.util.List;

public class PostCommentBean {
    private String orderNo;
    /**
     * Starts empty and has no setter; callers add entries through getComments, which returns this
     * same list.
     */
    private List<CommentsBean> comments = new ArrayList<>();

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public List<CommentsBean> getComments() {
        return comments;
    }

    public static class CommentsBean {
        private int userId;
        private int goodsId;
        private String content;
        /**
         * Stored as given; no range check is applied.
         */
        private int rate;
        private List<String> images;

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setGoodsId(int goodsId) {
            this.goodsId = goodsId;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setRate(int rate) {
            this.rate = rate;
        }

        public void setImages(List<String> images) {
            this.images = images;
        }
    }
}
