package dalravex.customer.chat.utils.keyboard.data;

import java.util.List;

/**
 * One page of the emoticon grid: its emoticons, its number of lines, and whether its last
 * cell is the delete button.
 */
public class EmoticonPageEntity<T> {

    private List<T> emoticonList;
    private int line;
    private boolean showDelBtn;

    public EmoticonPageEntity(List<T> emoticonList, int line, boolean showDelBtn) {
        this.emoticonList = emoticonList;
        this.line = line;
        this.showDelBtn = showDelBtn;
    }

    public List<T> getEmoticonList() {
        return emoticonList;
    }

    public int getLine() {
        return line;
    }

    public boolean isShowDelBtn() {
        return showDelBtn;
    }
}
