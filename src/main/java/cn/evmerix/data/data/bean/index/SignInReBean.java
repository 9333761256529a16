/*
 * Empty class with no fields; an instance carries no data.
 */
package cn.evmerix.data.data.bean.index;

public class SignInReBean {

}
