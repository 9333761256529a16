/*
 * Read-only goods record: id and name, specification, price, counts, bonus points, one full image
 * URL plus an image list, and a description.
 */
package cn.evmerix.data.data.bean.goods;

import java.util.List;

public class GoodsBean {
    private int id;
    private String name;
    private String specification;
    /**
     * Primitive double, so an absent price reads 0.0.
     */
    private double price;
    /**
     * buyCount and amount are separate ints; nothing here ties one to the other.
     */
    private int buyCount;
    private int amount;
    private int bonusPoints;
    private String imageFull;
    private List<String> images;
    private String description;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSpecification() {
        return specification;
    }

    public double getPrice() {
        return price;
    }

    public int getBuyCount() {
        return buyCount;
    }

    public int getAmount() {
        return amount;
    }

    public int getBonusPoints() {
        return bonusPoints;
    }

    public String getImageFull() {
        return imageFull;
    }

    public List<String> getImages() {
        return images;
    }

    public String getDescription() {
        return description;
    }
}
