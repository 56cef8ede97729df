/*
 * Defines the call status codes as string constants; being strings, they must be compared with
 * equals, since == would test identity, not value.
 */
package dalravex.customer.constant;

public class AgoraCallStatus {
    /**
     * The codes run from "1" to "8" in this order.
     */
    public static final String STATE_BUSY = "1";
    public static final String STATE_FAILED = "2";
    public static final String STATE_OUT_CHANNER = "3";
    public static final String STATE_REFUSE_BY_SELF = "4";
    public static final String STATE_REFUSE_BY_PEER = "5";
    public static final String STATE_FINISH_BY_SELF = "6";
    public static final String STATE_FINISH_BY_PEER = "7";
    public static final String STATE_REFUSE_TO_PEER = "8";
}
