/*
 * Declares no fields or methods, so it carries no data of its own.
 */
package cn.evmerix.data.data.bean.order.postBean;

public class CancelWaitPayOrderBean {
}
