package dalravex.customer.chat.model;

/**
 * Constants of the chat screens.
 */
public class Constants {

    /** Action type of EmoticonClickListener: a text emoticon was clicked. */
    public static final int EMOTICON_CLICK_TEXT = 1;
    /** Action type of EmoticonClickListener: a big image emoticon was clicked. */
    public static final int EMOTICON_CLICK_BIGIMAGE = 2;
}
