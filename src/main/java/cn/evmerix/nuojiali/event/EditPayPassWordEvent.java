package cn.evmerix.nuojiali.event;

/**
 * 交易密码已设置或修改
 */
public class EditPayPassWordEvent {
}
