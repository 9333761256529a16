package cn.evmerix.nuojiali.event;

/**
 * 主页面切到首页
 */
public class JumpToHomeEvent {
}
