package dalravex.customer.chat.utils.event;

/**
 * Posted on EventBus by TimeService on each tick of a call; code 0 means a billing slice has
 * passed.
 */
public class TimerEvent {

    private final int code;
    private final String msg;

    public TimerEvent(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }
}
