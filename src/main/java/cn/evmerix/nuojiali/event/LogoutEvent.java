package cn.evmerix.nuojiali.event;

/**
 * 退出登录
 */
public class LogoutEvent {
}
