package cn.evmerix.nuojiali.event;

/**
 * 登录成功
 */
public class LoginEvent {
}
