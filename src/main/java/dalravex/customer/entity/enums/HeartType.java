package dalravex.customer.entity.enums;

/**
 * Kind of a heart/guard message; the type goes into the message's img_type, which
 * MsgViewHolderHeart reads: 1 guard, 2 heart 100, 3 heart 520.
 */
public enum HeartType {
    TYPE_GUARD(1),
    TYPE_HEART_100(2),
    TYPE_HEART_520(3);

    private final int type;

    HeartType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
