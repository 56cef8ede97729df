package dalravex.customer.entity;

/**
 * EventBus event shared by the screens. Codes seen in the app: 1 close the login screens,
 * 4 close the screens that follow another device's login, 5 share result (data = the share
 * type/link String), 6 image cache cleared, 7 payment finished, 8 reload the forum lists,
 * 18 reload after a comment.
 */
public class MsgEvent<T> {

    private int code;
    private String msg;
    private T data;

    public MsgEvent(int code) {
        this.code = code;
    }

    public MsgEvent(int code, String msg, T data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
