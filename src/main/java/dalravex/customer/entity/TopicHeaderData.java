/*
 * Header row for a multi-type list that holds a title string and a flag for drawing a divider
 * line. It always reports item type 0, and it can only be built through one of its two
 * constructors.
 */
package dalravex.customer.entity;

import dalravex.customer.base.entity.MultiItemEntity;

public class TopicHeaderData extends MultiItemEntity {

    private String headerTitle;
    private boolean isShowLine;

    public boolean isShowLine() {
        return isShowLine;
    }

    public void setShowLine(boolean showLine) {
        isShowLine = showLine;
    }

    public String getHeaderTitle() {
        return headerTitle;
    }

    public void setHeaderTitle(String headerTitle) {
        this.headerTitle = headerTitle;
    }

    /**
     * The one-argument form leaves isShowLine at false, so no line is shown unless setShowLine or
     * the two-argument constructor turns it on.
     */
    public TopicHeaderData(String title) {
        this.headerTitle = title;
    }

    public TopicHeaderData(String title,boolean isShowLine) {
        this.headerTitle = title;
        this.isShowLine = isShowLine;
    }

    @Override
    public int getItemType() {
        return 0;
    }


}
