/*
 * Response holder for one agreement text; content stays null unless reflection fills it.
 */
package cn.evmerix.data.data.bean.agreement;

public class AgreementBean {
    private String content;

    public String getContent() {
        return content;
    }
}
