/*
 * Plain data holder for an organisation profile: app name, contact channels, an address with map
 * coordinates, several images, region ids and timestamps. Each private field has a matching getter
 * and setter that read or assign it directly, with no checks or conversions, so whatever a
 * deserializer or caller puts in comes back unchanged.
 */
package cn.evmerix.data.data.bean.user;

public class AboutUsBean {

    /**
     * appName : Appname0
     * businessTel : 120
     * cityId : 1500
     * content : 关于我们内容0xx
     * createTime : 2018-01-08 22:37:45
     * customerServiceQq : 10000000000
     * customerServiceTel : 10000000000
     * customerServiceWeixin : demo_wechat
     * districtId : 1501
     * enterpriseAddress : 上海市 虹口区 
     * enterpriseAddressImage : upload/2018/02/11/XXAOdMI8.jpg
     * enterpriseAddressImageFull : http://203.0.113.10:9090/upload/2018/02/11/XXAOdMI8.jpg
     * enterpriseImage : upload/2018/02/11/OR6dRHpd.jpg
     * enterpriseImageFull : http://203.0.113.10:9090/upload/2018/02/11/OR6dRHpd.jpg
     * enterpriseLatitude : 22
     * enterpriseLongitude : 90
     * enterpriseName : 姓名0
     * feedbackEmail : feedback@mail.example
     * id : 98
     * logo : upload/2018/02/11/2jIqFf1s.jpg
     * logoFull : http://203.0.113.10:9090/upload/2018/02/11/2jIqFf1s.jpg
     * maWeixin : upload/2018/02/11/rXKvYuqL.jpg
     * provinceId : 1
     * updateTime : 2018-01-08 22:37:45
     */

    private String appName;
    /**
     * Phone-like values are kept as String so that leading zeros and separators survive, which an
     * int would drop.
     */
    private String businessTel;
    /**
     * cityId, districtId and provinceId are plain numeric region ids, and any one that was never
     * set reads as 0.
     */
    private int cityId;
    private String content;
    /**
     * Timestamps are kept as formatted text, as in the sample above, not as epoch numbers, so
     * callers must parse them if they need a date.
     */
    private String createTime;
    /**
     * A String is needed here because the sample value 10000000000 exceeds the int maximum of
     * 2147483647.
     */
    private String customerServiceQq;
    private String customerServiceTel;
    private String customerServiceWeixin;
    private int districtId;
    /**
     * Free-text address, and the sample shows it may end with a trailing space.
     */
    private String enterpriseAddress;
    /**
     * The image fields come in pairs: the plain one holds a relative upload path, and the Full one
     * holds the same path prefixed with a server address, as the sample shows.
     */
    private String enterpriseAddressImage;
    /**
     * Nothing here derives this value from enterpriseAddressImage, since both are set
     * independently, so they can disagree if only one is changed.
     */
    private String enterpriseAddressImageFull;
    private String enterpriseImage;
    private String enterpriseImageFull;
    /**
     * Latitude and longitude are ints, so only whole numbers fit, and the sample holds 22 and 90.
     */
    private int enterpriseLatitude;
    private int enterpriseLongitude;
    private String enterpriseName;
    /**
     * Stored as given, and nothing here checks its format.
     */
    private String feedbackEmail;
    /**
     * Record id, which reads as 0 when absent because an int cannot be null.
     */
    private int id;
    private String logo;
    private String logoFull;
    /**
     * Holds an image path in the same relative form as logo, judging by the sample, but it has no
     * Full counterpart.
     */
    private String maWeixin;
    private int provinceId;
    private String updateTime;

    /**
     * The accessors below only read or assign the backing field; none of them copies, trims or
     * validates, so null strings pass straight through.
     */
    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getBusinessTel() {
        return businessTel;
    }

    public void setBusinessTel(String businessTel) {
        this.businessTel = businessTel;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCustomerServiceQq() {
        return customerServiceQq;
    }

    public void setCustomerServiceQq(String customerServiceQq) {
        this.customerServiceQq = customerServiceQq;
    }

    public String getCustomerServiceTel() {
        return customerServiceTel;
    }

    public void setCustomerServiceTel(String customerServiceTel) {
        this.customerServiceTel = customerServiceTel;
    }

    public String getCustomerServiceWeixin() {
        return customerServiceWeixin;
    }

    public void setCustomerServiceWeixin(String customerServiceWeixin) {
        this.customerServiceWeixin = customerServiceWeixin;
    }

    public int getDistrictId() {
        return districtId;
    }

    public void setDistrictId(int districtId) {
        this.districtId = districtId;
    }

    public String getEnterpriseAddress() {
        return enterpriseAddress;
    }

    public void setEnterpriseAddress(String enterpriseAddress) {
        this.enterpriseAddress = enterpriseAddress;
    }

    public String getEnterpriseAddressImage() {
        return enterpriseAddressImage;
    }

    public void setEnterpriseAddressImage(String enterpriseAddressImage) {
        this.enterpriseAddressImage = enterpriseAddressImage;
    }

    public String getEnterpriseAddressImageFull() {
        return enterpriseAddressImageFull;
    }

    public void setEnterpriseAddressImageFull(String enterpriseAddressImageFull) {
        this.enterpriseAddressImageFull = enterpriseAddressImageFull;
    }

    public String getEnterpriseImage() {
        return enterpriseImage;
    }

    public void setEnterpriseImage(String enterpriseImage) {
        this.enterpriseImage = enterpriseImage;
    }

    public String getEnterpriseImageFull() {
        return enterpriseImageFull;
    }

    public void setEnterpriseImageFull(String enterpriseImageFull) {
        this.enterpriseImageFull = enterpriseImageFull;
    }

    public int getEnterpriseLatitude() {
        return enterpriseLatitude;
    }

    public void setEnterpriseLatitude(int enterpriseLatitude) {
        this.enterpriseLatitude = enterpriseLatitude;
    }

    public int getEnterpriseLongitude() {
        return enterpriseLongitude;
    }

    public void setEnterpriseLongitude(int enterpriseLongitude) {
        this.enterpriseLongitude = enterpriseLongitude;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public String getFeedbackEmail() {
        return feedbackEmail;
    }

    public void setFeedbackEmail(String feedbackEmail) {
        this.feedbackEmail = feedbackEmail;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getLogoFull() {
        return logoFull;
    }

    public void setLogoFull(String logoFull) {
        this.logoFull = logoFull;
    }

    public String getMaWeixin() {
        return maWeixin;
    }

    public void setMaWeixin(String maWeixin) {
        this.maWeixin = maWeixin;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
