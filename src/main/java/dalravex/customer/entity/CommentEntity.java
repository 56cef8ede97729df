/*
 * Holds one comment: author id, nickname, avatar, time, content, the commented object and the id
 * of the user being replied to. It can be copied with clone.
 */
package dalravex.customer.entity;

public class CommentEntity implements Cloneable{
    private String comment_cust_id; // 评论者id
    private String comment_nickname; // 评论者昵称
    private String comment_cust_img; // 评论者头像
    private String comment_at; // 评论时间
    private String comment_content; // 评论内容
    private String comment_object; // 被评论的对象
    private String comment_object_cust_id; // 被评论回复人的id

    /**
     * Uses the shorter name Content while the field is comment_content, so a search for the field
     * name misses these accessors.
     */
    public String getContent() {
        return comment_content;
    }

    public void setContent(String comment_content) {
        this.comment_content = comment_content;
    }

    public String getComment_nickname() {
        return comment_nickname;
    }

    public void setComment_nickname(String comment_nickname) {
        this.comment_nickname = comment_nickname;
    }

    public String getComment_cust_img() {
        return comment_cust_img;
    }

    public void setComment_cust_img(String comment_cust_img) {
        this.comment_cust_img = comment_cust_img;
    }

    public String getComment_at() {
        return comment_at;
    }

    public void setComment_at(String comment_at) {
        this.comment_at = comment_at;
    }

    public String getComment_cust_id() {
        return comment_cust_id;
    }

    public void setComment_cust_id(String comment_cust_id) {
        this.comment_cust_id = comment_cust_id;
    }

    public String getComment_object() {
        return comment_object;
    }

    public void setComment_object(String comment_object) {
        this.comment_object = comment_object;
    }

    public String getComment_object_cust_id() {
        return comment_object_cust_id;
    }

    public void setComment_object_cust_id(String comment_object_cust_id) {
        this.comment_object_cust_id = comment_object_cust_id;
    }

    @Override
    public Object clone() {
        CommentEntity commentEntity = null;
        try{
            commentEntity = (CommentEntity)super.clone();
        }catch(CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return commentEntity;
    }
}
