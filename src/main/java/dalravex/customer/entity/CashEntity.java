/*
 * Holds the data for a cash-out screen, which combines the user's stored bank account with the
 * amount and bank information returned with it. Plain getters and setters expose each field under
 * its snake_case name.
 */
package dalravex.customer.entity;

public class CashEntity {
    /**
     * These four fields hold the reporter's saved bank details: bank, card number, account
     * holder's name and card name.
     */
    private String reporter_bank_name;
    private String reporter_bank_card;
    private String reporter_bank_uname;
    private String reporter_bank_cardname;

    /**
     * These four fields hold the money, diamond and bank labels and description shown for a
     * cash-out. All stay strings, so callers must parse any amounts themselves.
     */
    private String money_data;
    private String diamond_data;
    private String bank_name;
    private String bank_desc;

    public String getReporter_bank_name() {
        return reporter_bank_name;
    }

    public void setReporter_bank_name(String reporter_bank_name) {
        this.reporter_bank_name = reporter_bank_name;
    }

    public String getReporter_bank_card() {
        return reporter_bank_card;
    }

    public void setReporter_bank_card(String reporter_bank_card) {
        this.reporter_bank_card = reporter_bank_card;
    }

    public String getReporter_bank_uname() {
        return reporter_bank_uname;
    }

    public void setReporter_bank_uname(String reporter_bank_uname) {
        this.reporter_bank_uname = reporter_bank_uname;
    }

    public String getReporter_bank_cardname() {
        return reporter_bank_cardname;
    }

    public void setReporter_bank_cardname(String reporter_bank_cardname) {
        this.reporter_bank_cardname = reporter_bank_cardname;
    }

    public String getMoney_data() {
        return money_data;
    }

    public void setMoney_data(String money_data) {
        this.money_data = money_data;
    }

    public String getDiamond_data() {
        return diamond_data;
    }

    public void setDiamond_data(String diamond_data) {
        this.diamond_data = diamond_data;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getBank_desc() {
        return bank_desc;
    }

    public void setBank_desc(String bank_desc) {
        this.bank_desc = bank_desc;
    }
}
