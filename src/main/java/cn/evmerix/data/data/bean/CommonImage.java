package cn.evmerix.data.data.bean;

/**
 * 用于处理Image对应的对象
 */
public class CommonImage {
    
    /**
     * This is a plain holder; the int fields read 0 until set.
     */
    public int id;//Image ID
    
    public String image;//图片路径
    
    public String imageFull;//图片完整路径
    
    public int commentId;//评论ID
    
}
