/*
 * Read-only activity record: title, images, start and end times, location, capacity, current
 * participant count, whether the user takes part, and content.
 */
package cn.evmerix.data.data.bean.index;

public class ActivityBean {
    private int id;
    private String title;
    private String imageFull;
    private String previewFull;
    private long startTime;
    private long endTime;
    private String location;
    /**
     * maxNum and participationNum are independent ints; nothing here keeps participationNum at or
     * below maxNum.
     */
    private int maxNum;
    private int participationNum;
    /**
     * Exposed as isParticipate, the boolean getter form, and false when absent.
     */
    private boolean participate;
    private String content;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImageFull() {
        return imageFull;
    }

    public String getPreviewFull() {
        return previewFull;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getLocation() {
        return location;
    }

    public int getMaxNum() {
        return maxNum;
    }

    public int getParticipationNum() {
        return participationNum;
    }

    public boolean isParticipate() {
        return participate;
    }

    public String getContent() {
        return content;
    }
}
