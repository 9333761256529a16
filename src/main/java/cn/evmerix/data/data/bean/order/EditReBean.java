/*
 * Empty class with no fields; an instance carries no data.
 */
package cn.evmerix.data.data.bean.order;

public class EditReBean {

}
