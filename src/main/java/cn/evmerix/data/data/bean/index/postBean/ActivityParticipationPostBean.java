/*
 * Write-only request body for joining an activity: the activity id, the user id, and the name and
 * mobile entered for the participant.
 */
package cn.evmerix.data.data.bean.index.postBean;

public class ActivityParticipationPostBean {
    private int activityId;
    private int userId;
    private String userName;
    private String mobile;

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
