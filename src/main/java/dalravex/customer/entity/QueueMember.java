/*
 * Copies one queue member's four string fields out of a fastjson JSONObject and writes them back
 * through toJson under the same keys, so a member can go to JSON and come back unchanged.
 * Serializable lets the whole object be passed on as one value.
 */
package dalravex.customer.entity;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * The member part of a chat-room microphone queue entry (QueueInfo's "member" object).
 */
public class QueueMember implements Serializable {

    /**
     * The constructor and toJson both use these constants, so renaming a key here changes the read
     * key and the written key together and keeps the round trip matched.
     */
    private static final String ACCOUNT_KEY = "account";
    private static final String NICK_KEY = "nick";
    private static final String AVATAR_KEY = "avatar";
    private static final String VIP_KEY = "vip";

    private String account;
    private String nick;
    private String avatar;
    private String vip;

    /**
     * jsonObject must not be null. A key that is absent leaves its field null, because getString
     * returns null for a missing key.
     */
    public QueueMember(JSONObject jsonObject) {
        account = jsonObject.getString(ACCOUNT_KEY);
        nick = jsonObject.getString(NICK_KEY);
        avatar = jsonObject.getString(AVATAR_KEY);
        vip = jsonObject.getString(VIP_KEY);
    }

    public String getAccount() {
        return account;
    }

    public String getNick() {
        return nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getVip() {
        return vip;
    }

    /**
     * Writes the keys the JSONObject constructor reads.
     */
    public JSONObject toJson() {
        // Null fields are put as null values, so a member built from a sparse object writes back
        // the same sparse content.
        JSONObject o = new JSONObject();
        o.put(ACCOUNT_KEY, account);
        o.put(NICK_KEY, nick);
        o.put(AVATAR_KEY, avatar);
        o.put(VIP_KEY, vip);
        return o;
    }
}
