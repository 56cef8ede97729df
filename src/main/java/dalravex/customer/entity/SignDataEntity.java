/*
 * Holds a sign-in tip and a list of sign-in strings; no field is annotated, so a field-name-based
 * JSON mapping must use these exact names.
 */
package dalravex.customer.entity;

import java.util.List;

public class SignDataEntity {
    private String sign_tip; //签到提示
    private List<String> sign_data; //签到数据

    public String getSign_tip() {
        return sign_tip;
    }

    public void setSign_tip(String sign_tip) {
        this.sign_tip = sign_tip;
    }

    public List<String> getSign_data() {
        return sign_data;
    }

    public void setSign_data(List<String> sign_data) {
        this.sign_data = sign_data;
    }
}
