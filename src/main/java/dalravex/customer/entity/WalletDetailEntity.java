package dalravex.customer.entity;

/**
 * One wallet menu row, built by WalletActivity: icon and name.
 */
public class WalletDetailEntity {

    private int imgId;
    private String name;

    public int getImgId() {
        return imgId;
    }

    public void setImgId(int imgId) {
        this.imgId = imgId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
