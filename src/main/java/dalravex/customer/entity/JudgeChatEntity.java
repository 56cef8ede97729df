package dalravex.customer.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Summary of a finished call (chat/getCustJudgeData, chat/getMessProfit): the other side, the
 * duration, what the payer spent, what the earner got and the words the earner was rated with.
 */
public class JudgeChatEntity {

    @SerializedName("cust_img")
    private String image;
    @SerializedName("nickname")
    private String name;
    @SerializedName("chat_time")
    private String time;
    @SerializedName("chat_diamond")
    private String chatDiamond;
    @SerializedName("earn_diamond")
    private String earnDiamond;
    @SerializedName("earn_score")
    private int earnScore;
    @SerializedName("judge_words")
    private List<String> words;

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }

    public String getChatDiamond() {
        return chatDiamond;
    }

    public String getEarnDiamond() {
        return earnDiamond;
    }

    public int getEarnScore() {
        return earnScore;
    }

    public List<String> getWords() {
        return words;
    }
}
