/*
 * Plain data holder for one region row, with fields i, p and n read and written through matching
 * getters and setters.
 */
package cn.evmerix.base.region;

/**
 * 地区：i 为 id，p 为上级 id（省的上级为 0），n 为名称
 */
public class RegionBean {
    private int i;
    private int p;
    private String n;

    public int getI() {
        return i;
    }

    public void setI(int i) {
        this.i = i;
    }

    public int getP() {
        return p;
    }

    public void setP(int p) {
        this.p = p;
    }

    public String getN() {
        return n;
    }

    public void setN(String n) {
        this.n = n;
    }
}
