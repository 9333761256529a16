/*
 * Request body for changing a saved delivery address. A caller fills it through the setters, and
 * nothing in the class reads the values back, so they leave the object only through reflection,
 * such as a JSON converter.
 */
package cn.evmerix.data.data.bean.address.postBean;

public class EditAddressBean {
    private int userId;
    private String userName;
    private String mobile;
    private int provinceId;
    private int cityId;
    private int districtId;
    private String location;
    /**
     * Primitive, so an unset flag is false.
     */
    private boolean defaultAddr;

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setDistrictId(int districtId) {
        this.districtId = districtId;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setDefaultAddr(boolean defaultAddr) {
        this.defaultAddr = defaultAddr;
    }
}
