/*
 * One order line read from a response: goods id and goods object, amount and price, plus a
 * comment, a level and an image list that the caller can fill.
 */
package cn.evmerix.data.data.bean.order;

import cn.evmerix.data.data.bean.goods.GoodsBean;

import java.util.ArrayList;

public class ItemsBean {
    private int goodsId;
    private GoodsBean goods;
    private int amount;
    private double price;
    private String comment;
    private int level;
    /**
     * Starts as an empty list, and getImg returns this same list, so callers add images to it
     * directly; there is no setter.
     */
    private ArrayList<String> img = new ArrayList<>();

    public int getGoodsId() {
        return goodsId;
    }

    public GoodsBean getGoods() {
        return goods;
    }

    public int getAmount() {
        return amount;
    }

    public double getPrice() {
        return price;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public ArrayList<String> getImg() {
        return img;
    }
}
