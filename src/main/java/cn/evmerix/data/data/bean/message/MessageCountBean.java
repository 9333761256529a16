/*
 * Holds a single message count; an unset count reads 0.
 */
package cn.evmerix.data.data.bean.message;

public class MessageCountBean {
    public int count;//消息数量
}
