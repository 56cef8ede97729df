/*
 * Holds four private fields that no method reads or writes.
 */
package dalravex.customer.entity;

public class MusicVideoEntity {

    private String imgUserUrl;
    private int clientRole;
    private String userId;
    private int type;
}
