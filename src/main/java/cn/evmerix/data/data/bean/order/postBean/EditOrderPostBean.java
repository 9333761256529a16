package cn.evmerix.data.data.bean.order.postBean;

/**
 * Empty class with no fields; an instance carries no data.
 */
public class EditOrderPostBean {

}
