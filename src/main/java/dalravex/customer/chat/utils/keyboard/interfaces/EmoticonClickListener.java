package dalravex.customer.chat.utils.keyboard.interfaces;

/**
 * Click on a cell of the emoticon grid; actionType is one of the Constants.EMOTICON_CLICK_*
 * values.
 */
public interface EmoticonClickListener<T> {

    void onEmoticonClick(T o, int actionType, boolean isDelBtn);
}
