/*
 * Combines the task progress that Gson maps from status, done_count and done_all with display
 * fields that the client sets before a row is bound. The counts stay the strings that were sent,
 * so any arithmetic on them has to parse them first.
 */
package dalravex.customer.entity;

import com.google.gson.annotations.SerializedName;

/**
 * One daily task of user/getTaskData. The server sends the state and counts; title, score,
 * colours and the small-title flag are filled in by TaskActivity from resources.
 */
public class TaskData {

    /** "1" = done. */
    @SerializedName("status")
    private String status;
    /**
     * Both counts stay null when the server omits their keys.
     */
    @SerializedName("done_count")
    private String doneCount;
    @SerializedName("done_all")
    private String doneAll;

    /**
     * These fields have no SerializedName, but Gson still maps fields by their own names, so a
     * server key named title or score would also fill them.
     */
    private String title;
    private String score;
    /**
     * The colours are int colour values and read 0 until they are set.
     */
    private int leftColor;
    private int rightColor;
    /**
     * false until set, so a row shows no small title by default.
     */
    private boolean needSmallTitlte;

    public String getStatus() {
        return status;
    }

    public String getDoneCount() {
        return doneCount;
    }

    public String getDoneAll() {
        return doneAll;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public int getLeftColor() {
        return leftColor;
    }

    public void setLeftColor(int leftColor) {
        this.leftColor = leftColor;
    }

    public int getRightColor() {
        return rightColor;
    }

    public void setRightColor(int rightColor) {
        this.rightColor = rightColor;
    }

    public boolean isNeedSmallTitlte() {
        return needSmallTitlte;
    }

    public void setNeedSmallTitlte(boolean needSmallTitlte) {
        this.needSmallTitlte = needSmallTitlte;
    }
}
