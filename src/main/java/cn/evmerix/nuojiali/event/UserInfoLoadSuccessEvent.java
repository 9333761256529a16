package cn.evmerix.nuojiali.event;

/**
 * 用户信息已加载并保存
 */
public class UserInfoLoadSuccessEvent {
}
