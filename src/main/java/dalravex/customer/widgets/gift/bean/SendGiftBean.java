package dalravex.customer.widgets.gift.bean;

/**
 * One gift send shown by RewardLayout. Sends with the same user and gift id are one combo: the
 * banner's bean keeps the running count (theGiftCount), each send adding theSendGiftSize (1).
 */
public class SendGiftBean implements Cloneable {

    private int theUserId;
    private int theGiftId;
    private String userName;
    private String giftName;
    private String userLogo;
    private String picUrl;
    /** How long the banner stays after the last send of the combo, in milliseconds. */
    private long theGiftStay;
    private int theGiftCount;
    private int theSendGiftSize = 1;

    /**
     * @param userLogo the sender's avatar URL
     * @param picUrl   the gift image URL
     * @param stayTime milliseconds the banner stays after the last send
     */
    public SendGiftBean(int userId, int giftId, String userName, String giftName, String userLogo, String picUrl,
                        long stayTime) {
        this.theUserId = userId;
        this.theGiftId = giftId;
        this.userName = userName;
        this.giftName = giftName;
        this.userLogo = userLogo;
        this.picUrl = picUrl;
        this.theGiftStay = stayTime;
    }

    public int getTheUserId() {
        return theUserId;
    }

    public int getTheGiftId() {
        return theGiftId;
    }

    public String getUserName() {
        return userName;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getUserLogo() {
        return userLogo;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public long getTheGiftStay() {
        return theGiftStay;
    }

    /**
     * The running count of the combo.
     */
    public int getTheGiftCount() {
        return theGiftCount;
    }

    public void setTheGiftCount(int theGiftCount) {
        this.theGiftCount = theGiftCount;
    }

    public int getTheSendGiftSize() {
        return theSendGiftSize;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
