package dalravex.customer.entity;

/**
 * WeChat's sns/userinfo answer (not enveloped); the keys are the field names.
 */
public class WxUserEntity {

    private String openid;
    private String nickname;
    private String headimgurl;

    public String getOpenid() {
        return openid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }
}
