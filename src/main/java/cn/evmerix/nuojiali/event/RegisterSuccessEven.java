package cn.evmerix.nuojiali.event;

/**
 * 注册成功
 */
public class RegisterSuccessEven {
}
