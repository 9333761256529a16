/*
 * Lists the user's orders in a load-more adapter, each row an OrderItemView that holds a container
 * of goods lines, a goods count, the price and postage, and status-dependent buttons. Binding runs
 * setData first, which resizes the goods container to the order's item count and fills it. It then
 * runs setListener, which works out the order's display state from its close, finish, pay, ship
 * and comment codes. That state decides what the row's gray and yellow buttons report to the
 * registered OnItemChildButtonClickListener, and which status the order detail screen opens with
 * when the goods area is tapped.
 */
package cn.evmerix.nuojiali.adapter.order;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.evmerix.base.adapter.RecyclerLoadMoreBaseAdapter;
import cn.evmerix.data.Constants;
import cn.evmerix.data.data.bean.goods.GoodsBean;
import cn.evmerix.data.data.bean.order.ItemsBean;
import cn.evmerix.data.data.bean.order.OrderBean;
import cn.evmerix.nuojiali.helper.MoneyHelper;
import cn.evmerix.nuojiali.ui.mine.order.OrderDetailActivity;
import cn.evmerix.nuojiali.view.itemOrderGoodsView.ItemOrderGoodsView;
import cn.evmerix.nuojiali.view.itemOrderItemView.OrderItemView;

import java.text.DecimalFormat;

public class MyOrderAdapter extends RecyclerLoadMoreBaseAdapter<OrderBean> {
    /**
     * These are the status codes as the order data carries them, and setListener compares the
     * close, finish, pay, ship and comment values against them in nested switches.
     */
    private static final int CANCEL_YES = 1;

    private static final int PAY_YES = 2;
    private static final int PAY_NO = 0;

    private static final int SHIP_ING = 1;
    private static final int SHIP_YES = 2;
    private static final int SHIP_NO = 0;

    private static final int REFUND_ING = 1;
    private static final int REFUND_YES = 2;
    private static final int REFUND_NO = 0;

    private static final int COMMENT_YES = 1;
    private static final int COMMENT_NO = 0;

    private static final int FINISH_YES = 1;
    private static final int FINISH_NO = 0;
    /**
     * Close status 0 leads into the finish and pay checks, while 1 marks a closed order whose only
     * button deletes it.
     */
    private static final int CLOSESTATUS_YES = 0;
    private static final int CLOSESTATUS_NO = 1;
    /**
     * This listener receives the row button taps and is set through
     * setOnItemChildButtonClickListener. While it is null, setListener returns before setting any
     * status, buttons or detail click.
     */
    private OnItemChildButtonClickListener mItemChildButtonClickListener;

    public MyOrderAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
    }

    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viwType) {
        return new ViewHolder(new OrderItemView(mContext));
    }

    @Override
    public void onMyBindView(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // setData must run first because it stores the goods container that gotoOrderDetail,
        // called from setListener, attaches the detail click to.
        viewHolder.setData(entities.get(position));
        viewHolder.setListener(entities.get(position));
    }

    /**
     * Only rows bound after this call get buttons and a detail click from setListener.
     */
    public void setOnItemChildButtonClickListener(OnItemChildButtonClickListener onItemChildButtonClickListener) {
        mItemChildButtonClickListener = onItemChildButtonClickListener;
    }

    /**
     * The holder keeps a recycled OrderItemView whose goods container still has the child views of
     * the order bound before, and setData reuses those views rather than rebuilding them.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        private OrderItemView mItemOrderView;
        private LinearLayout mGoodsContainer;

        private ViewHolder(View itemView) {
            super(itemView);
            mItemOrderView = (OrderItemView) itemView;
        }

        private void setData(final OrderBean orderListBean) {
            // The container is read from the view on every bind and kept in a field for
            // gotoOrderDetail.
            mGoodsContainer = mItemOrderView.getGoodsContainer();
            int goodListSize = mGoodsContainer.getChildCount();
            int goodItemSize = orderListBean.getItems().size();
            // goodsCount stays 0 when the order has no items, so the row then shows a count of 0.
            int goodsCount = 0;
            if (goodItemSize > 0) {
                // Exactly one of the three size branches runs, because goodListSize is read once
                // before any view is added or removed.
                if (goodListSize == goodItemSize) {
                    goodsCount = setGoodsListData(orderListBean, goodItemSize);
                }
                if (goodListSize > goodItemSize) {
                    // drop the surplus recycled goods views
                    int numberDiffer = goodListSize - goodItemSize;
                    // This loop removes the first numberDiffer children, starting from the highest
                    // index so the lower indices stay valid. With 5 children and 2 items,
                    // numberDiffer is 3 and indices 2, 1 and 0 are removed, which leaves the old
                    // children 3 and 4 to be refilled.
                    for (int i = 0, index = numberDiffer - 1; i < numberDiffer; i++, index--) {
                        View view = mGoodsContainer.getChildAt(index);
                        mGoodsContainer.removeView(view);
                    }
                    goodsCount = setGoodsListData(orderListBean, goodItemSize);
                }

                // Missing lines are appended as new ItemOrderGoodsView instances. With 1 child and
                // 3 items, 2 views are added and all 3 are then filled.
                if (goodListSize < goodItemSize) {
                    int numberDiffer = goodItemSize - goodListSize;
                    for (int i = 0; i < numberDiffer; i++) {
                        mGoodsContainer.addView(new ItemOrderGoodsView(mContext));
                    }
                    goodsCount = setGoodsListData(orderListBean, goodItemSize);
                }
            } else {
                // When the order has no items, every goods line is cleared, so nothing from a
                // recycled order remains.
                mGoodsContainer.removeAllViews();
            }
            mItemOrderView.setGoodsCount(goodsCount);

            // Postage is optional. Without it the postage text is 0.00 from the fixed two-decimal
            // pattern, and the order price is shown in both cases.
            if (orderListBean.getPostage() != null) {
                mItemOrderView.setGoodsMsg(MoneyHelper.format(orderListBean.getPrice()), MoneyHelper.format(orderListBean.getPostage().getPrice()));
            } else {
                mItemOrderView.setGoodsMsg(MoneyHelper.format(orderListBean.getPrice()), new DecimalFormat("0.00").format(0L));
            }
        }

        /**
         * This method fills the first goodItemSize container children from the order's items, in
         * order, and returns the sum of their amounts, so items with amounts 2 and 3 give 5 rather
         * than 2. Each child is cast without a check, so the caller must first make the container
         * hold at least goodItemSize ItemOrderGoodsView children.
         */
        private int setGoodsListData(OrderBean orderListBean, int goodItemSize) {
            int goodsCount = 0;
            for (int i = 0; i < goodItemSize; i++) {
                ItemOrderGoodsView mOrderGoodsView = (ItemOrderGoodsView) mItemOrderView.getGoodsContainer().getChildAt(i);
                ItemsBean itemsBean = orderListBean.getItems().get(i);
                GoodsBean goodsBean = orderListBean.getItems().get(i).getGoods();
                // An item without goods shows a blank title and the default image.
                if (goodsBean != null) {
                    mOrderGoodsView.setImg(goodsBean.getImageFull());
                    mOrderGoodsView.setTitle(goodsBean.getName() + String.format("（%s）", goodsBean.getSpecification()), true);
                } else {
                    mOrderGoodsView.setImg("");
                    mOrderGoodsView.setTitle("", true);
                }
                // The item's own price and amount are shown here, not the goods' current price.
                mOrderGoodsView.setPrices(itemsBean.getPrice());
                mOrderGoodsView.setSalesNum(String.valueOf(itemsBean.getAmount()));
                goodsCount += itemsBean.getAmount();
                // The first line of each order hides its top separator.
                if (i == 0) {
                    mOrderGoodsView.setTopLineShow(false);
                }
            }
            return goodsCount;
        }

        private void setListener(final OrderBean orderListBean) {
            int payStatus = orderListBean.getPayStatus();
            int shipStatus = orderListBean.getShipStatus();
            int commentStatus = orderListBean.getCommentStatus();
            int finishStatus = orderListBean.getFinishStatus();
            int closeStatus = orderListBean.getCloseStatus();

            if (mItemChildButtonClickListener == null) {
                return;
            }

            // Status codes passed to the row and to OrderDetailActivity: 11 is unpaid, 12 is paid
            // with SHIP_NO, 13 is paid with SHIP_ING, 114 is finished without a comment, 115 is
            // finished with a comment, and 116 is close status 1. Any combination not listed, such
            // as SHIP_YES or a pay status of 1, keeps the reset below: no status, no buttons, and
            // a detail opened as type 0 (no known state), so nothing of an earlier order stays.
            mItemOrderView.setOrderStatus(0);
            mItemOrderView.setOnItemButtonClickListener(null);
            // This default detail click is replaced by any later gotoOrderDetail call, because the
            // container holds one click listener and the last one set wins.
            gotoOrderDetail(0, orderListBean);
            // status is declared final so the anonymous listeners can capture it, and each branch
            // assigns it exactly once.
            final int status;
            // Close status is checked first, so a closed order shows as closed whatever its
            // finish, pay or ship codes say.
            switch (closeStatus) {
                case CLOSESTATUS_YES:
                    // For an open order, finish status picks between the finished branch, driven
                    // by the comment code, and the unfinished branch, driven by pay and then ship.
                    switch (finishStatus) {
                        case FINISH_NO:
                            switch (payStatus) {
                                case PAY_NO:
                                    status = Constants.WAIT_PAY;
                                    mItemOrderView.setOrderStatus(status);
                                    // For an unpaid order, the gray button cancels the order and
                                    // the yellow one starts payment.
                                    mItemOrderView.setOnItemButtonClickListener(new OrderItemView.OnItemButtonClickListener() {
                                        @Override
                                        public void onGrayButtonClick() {
                                            mItemChildButtonClickListener.onCancelOrderClick(orderListBean);
                                        }

                                        @Override
                                        public void onYellowButtonClick() {
                                            mItemChildButtonClickListener.onPayClick(orderListBean);
                                        }
                                    });
                                    gotoOrderDetail(status, orderListBean);
                                    break;
                                case PAY_YES:
                                    switch (shipStatus) {
                                        case SHIP_NO:
                                            status = Constants.WAIT_SEND;
                                            mItemOrderView.setOrderStatus(status);
                                            // For a paid order that is not yet shipped, only the
                                            // gray button acts, asking to cancel the waiting
                                            // order, and the yellow one does nothing.
                                            mItemOrderView.setOnItemButtonClickListener(new OrderItemView.OnItemButtonClickListener() {
                                                @Override
                                                public void onGrayButtonClick() {
                                                    mItemChildButtonClickListener.onCancelWaitOrder(orderListBean);
                                                }

                                                @Override
                                                public void onYellowButtonClick() {
                                                }
                                            });
                                            gotoOrderDetail(status, orderListBean);
                                            break;
                                        case SHIP_ING:
                                            status = Constants.WAIT_GET;
                                            mItemOrderView.setOrderStatus(status);
                                            // While the order is shipping, the gray button
                                            // confirms receipt of the goods.
                                            mItemOrderView.setOnItemButtonClickListener(new OrderItemView.OnItemButtonClickListener() {
                                                @Override
                                                public void onGrayButtonClick() {
                                                    mItemChildButtonClickListener.onGetGoodsClick(orderListBean);
                                                }

                                                @Override
                                                public void onYellowButtonClick() {
                                                }
                                            });
                                            gotoOrderDetail(status, orderListBean);
                                            break;
                                    }
                                    break;
                            }
                            break;
                        case FINISH_YES:
                            switch (commentStatus) {
                                case COMMENT_NO:
                                    status = Constants.BUSINESS_SUCCESS_N;
                                    mItemOrderView.setOrderStatus(status);
                                    // For a finished order without a comment, gray deletes the
                                    // order and yellow opens commenting.
                                    mItemOrderView.setOnItemButtonClickListener(new OrderItemView.OnItemButtonClickListener() {
                                        @Override
                                        public void onGrayButtonClick() {
                                            mItemChildButtonClickListener.onDeleteOrderClick(orderListBean);
                                        }

                                        @Override
                                        public void onYellowButtonClick() {
                                            mItemChildButtonClickListener.onCommentClick(orderListBean);
                                        }
                                    });
                                    gotoOrderDetail(status, orderListBean);
                                    break;
                                case COMMENT_YES:
                                    status = Constants.BUSINESS_SUCCESS_Y;
                                    mItemOrderView.setOrderStatus(status);
                                    // Once the order is finished and commented, only delete
                                    // remains.
                                    mItemOrderView.setOnItemButtonClickListener(new OrderItemView.OnItemButtonClickListener() {
                                        @Override
                                        public void onGrayButtonClick() {
                                            mItemChildButtonClickListener.onDeleteOrderClick(orderListBean);
                                        }

                                        @Override
                                        public void onYellowButtonClick() {
                                        }
                                    });
                                    gotoOrderDetail(status, orderListBean);
                                    break;
                            }
                            break;
                    }
                    break;
                case CLOSESTATUS_NO:
                    status = Constants.BUSINESS_CLOSE;
                    mItemOrderView.setOrderStatus(status);
                    mItemOrderView.setOnItemButtonClickListener(new OrderItemView.OnItemButtonClickListener() {
                        @Override
                        public void onGrayButtonClick() {
                            mItemChildButtonClickListener.onDeleteOrderClick(orderListBean);
                        }

                        @Override
                        public void onYellowButtonClick() {
                        }
                    });
                    gotoOrderDetail(status, orderListBean);
                    break;
            }
        }

        /**
         * The detail click goes on the goods container rather than the whole row, and it passes
         * the order id as a string together with the status chosen in setListener. Because the
         * status is captured at bind time, a recycled row opens with the state of its current
         * order.
         */
        private void gotoOrderDetail(final int status, final OrderBean orderListBean) {
            mGoodsContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OrderDetailActivity.start(mContext, String.valueOf(orderListBean.getId()), status);
                }
            });
        }
    }

    /**
     * The screen that owns the list implements this interface. Every callback receives the whole
     * order bean of the row whose button was tapped, and which callback fires depends on the row's
     * display state as setListener decides it.
     */
    public interface OnItemChildButtonClickListener {
        void onCancelOrderClick(OrderBean orderListBean);

        void onPayClick(OrderBean orderListBean);

        /**
         * This fires for a paid order that has not shipped yet, unlike onCancelOrderClick, which
         * is for unpaid orders.
         */
        void onCancelWaitOrder(OrderBean orderListBean);

        void onGetGoodsClick(OrderBean orderListBean);

        void onCommentClick(OrderBean orderListBean);

        /**
         * Delete is offered for finished orders, commented or not, and for closed orders.
         */
        void onDeleteOrderClick(OrderBean orderListBean);
    }
}
