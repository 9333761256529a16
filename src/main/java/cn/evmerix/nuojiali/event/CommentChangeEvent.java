package cn.evmerix.nuojiali.event;

/**
 * 帖子评论已发布，帖子列表刷新
 */
public class CommentChangeEvent {
}
