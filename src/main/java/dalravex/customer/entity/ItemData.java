package dalravex.customer.entity;

/**
 * A row of a pop-up menu, tab or header (built by the client): name, icon, unread number and
 * check state.
 */
public class ItemData {

    private String name;
    private int resId;
    private int selectRes;
    private String tip;
    private int number;
    private boolean check;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public int getSelectRes() {
        return selectRes;
    }

    public String getTip() {
        return tip;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public void changeCheck() {
        check = !check;
    }
}
