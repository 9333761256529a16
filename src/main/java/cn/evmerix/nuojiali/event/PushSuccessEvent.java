package cn.evmerix.nuojiali.event;

/**
 * 帖子发布成功
 */
public class PushSuccessEvent {
}
