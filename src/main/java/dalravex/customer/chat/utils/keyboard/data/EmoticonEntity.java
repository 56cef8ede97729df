/*
 * Both values are set once in the constructor and only read afterwards; no setters exist, so a
 * changed emoticon needs a new object.
 */
package dalravex.customer.chat.utils.keyboard.data;

/**
 * One emoticon: its image URI and its text.
 */
public class EmoticonEntity {

    private String iconUri;
    private String content;

    public EmoticonEntity(String iconUri, String content) {
        this.iconUri = iconUri;
        this.content = content;
    }

    public String getIconUri() {
        return iconUri;
    }

    public String getContent() {
        return content;
    }
}
