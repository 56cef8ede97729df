package dalravex.customer.base.entity;

/**
 * A list item that tells BaseMultiItemQuickAdapter which layout it uses. Entities extend it and
 * either override getItemType() or have the type set on them. The type is client state only (not
 * read from or written to JSON).
 */
public class MultiItemEntity {

    private transient int itemType;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
