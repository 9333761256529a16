/*
 * Empty class with no fields; an instance carries no data.
 */
package cn.evmerix.data.data.bean.community.postBean;

public class CollectPostBean {

}
