/*
 * One message record: its type and target, sender and receiver ids, title, text, meta, creation
 * and update times, a status flag, and a nested sender profile.
 */
package cn.evmerix.data.data.bean.message;

public class MessageBean {
    
    public int id;
    public String type;
    public String targetType;
    public int targetId;
    public int senderUserId;
    public int receiverUserId;
    public String title;
    public String text;
    public String meta;
    public long createTime;
    public long updateTime;
    public boolean status;
    
    /**
     * Unlike the public fields, the sender profile is reached through a getter and setter, and it
     * stays null when never set.
     */
    private SenderUserBean senderUser;
    
    public SenderUserBean getSenderUser() {
        return senderUser;
    }
    
    public void setSenderUser(SenderUserBean senderUser) {
        this.senderUser = senderUser;
    }
    
    public static class SenderUserBean {
        public int id;
        public String userName;
        public String nickName;
        public String mobile;
        public String avatar;
        public String avatarFull;
        public long createTime;
        public long updateTime;
        
        // falls back to the mobile number when no nickname is set
        public String getName() {
            // Only null falls through, so an empty nickname is still returned, and when both
            // values are null the result is null.
            return nickName != null ? nickName : mobile;
        }
    }
}
