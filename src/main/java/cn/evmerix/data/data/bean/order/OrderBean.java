/*
 * Read-only order record: number and creation time, total price, postage, pay channel, buyer name
 * and mobile, delivery address, line items, and six status ints. The nested UserAddressBean gives
 * the address as province, city and district ids plus a free-text location.
 */
package cn.evmerix.data.data.bean.order;

import cn.evmerix.data.data.bean.user.PostageBean;

import java.util.List;

public class OrderBean {
    private int id;
    private String orderNo;
    private long createTime;
    /**
     * Stored apart from postage and items; nothing here sums them into this value.
     */
    private double price;
    private PostageBean postage;
    private String payChannel;
    private String userName;
    private String mobile;
    private UserAddressBean userAddr;
    private List<ItemsBean> items;
    /**
     * Each stage has its own int, with no enum or mapping in this class; any status that is absent
     * reads 0.
     */
    private int payStatus;
    private int shipStatus;
    private int refundStatus;
    private int commentStatus;
    private int finishStatus;
    private int closeStatus;

    public int getId() {
        return id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public long getCreateTime() {
        return createTime;
    }

    public double getPrice() {
        return price;
    }

    public PostageBean getPostage() {
        return postage;
    }

    public String getPayChannel() {
        return payChannel;
    }

    public String getUserName() {
        return userName;
    }

    public String getMobile() {
        return mobile;
    }

    public UserAddressBean getUserAddr() {
        return userAddr;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public int getShipStatus() {
        return shipStatus;
    }

    public int getRefundStatus() {
        return refundStatus;
    }

    public int getCommentStatus() {
        return commentStatus;
    }

    public int getFinishStatus() {
        return finishStatus;
    }

    public int getCloseStatus() {
        return closeStatus;
    }

    /**
     * Address given by ids only; turning them into names needs lookups this class does not make.
     */
    public static class UserAddressBean {
        private int provinceId;
        private int cityId;
        private int districtId;
        private String location;

        public int getProvinceId() {
            return provinceId;
        }

        public int getCityId() {
            return cityId;
        }

        public int getDistrictId() {
            return districtId;
        }

        public String getLocation() {
            return location;
        }
    }
}
