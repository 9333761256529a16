package cn.evmerix.nuojiali.event;

/**
 * 消息有变化，消息页刷新
 */
public class MessageEvent {
}
