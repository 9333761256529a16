/*
 * Address record holding the recipient name and mobile, the province, city and district both as
 * int ids and as nested AreaBean objects with names, plus location text and a default flag. Both
 * classes implement Serializable, so a whole instance can be put into an Intent or Bundle extra.
 * Only the id fields have setters and the AreaBean fields have none, so changing provinceId leaves
 * getProvince() returning the old area object.
 */
package cn.evmerix.data.data.bean.address;

import java.io.Serializable;

public class AddressBean implements Serializable {
    private int id;
    private int userId;
    private String userName;
    private String mobile;
    private int provinceId;
    private int cityId;
    private int districtId;
    private AreaBean province;
    private AreaBean city;
    private AreaBean district;
    private String location;
    private boolean defaultAddr;

    public int getId() {
        return id;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public int getDistrictId() {
        return districtId;
    }

    public void setDistrictId(int districtId) {
        this.districtId = districtId;
    }

    public AreaBean getProvince() {
        return province;
    }

    public AreaBean getCity() {
        return city;
    }

    public AreaBean getDistrict() {
        return district;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public boolean isDefaultAddr() {
        return defaultAddr;
    }

    public void setDefaultAddr(boolean defaultAddr) {
        this.defaultAddr = defaultAddr;
    }

    /**
     * Only name is readable; id has no getter, so code needing the id uses the outer class's id
     * fields.
     */
    public static class AreaBean implements Serializable {
        private int id;
        private String name;

        public String getName() {
            return name;
        }
    }
}
