/*
 * Models a search response that holds three independent result lists: groups, customers and KTV
 * rooms. Gson fills each list from its own key, and each list has its own small bean type. A
 * category missing from the JSON leaves its list null rather than empty, so callers must check
 * each list for null before iterating. The beans hold only parsed values and setters; nothing
 * links one list to another.
 */
package dalravex.customer.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchDataEntity {

    @SerializedName("group")
    private List<GroupBean> mGroup;
    @SerializedName("cust")
    private List<CustBean> mCust;
    @SerializedName("ktvroom")
    private List<KtvroomBean> mKtvroom;

    /**
     * Getters hand back the stored list itself, so callers that add or remove items change this
     * entity.
     */
    public List<GroupBean> getGroup() {
        return mGroup;
    }

    public void setGroup(List<GroupBean> mGroup) {
        this.mGroup = mGroup;
    }

    public List<CustBean> getCust() {
        return mCust;
    }

    public void setCust(List<CustBean> mCust) {
        this.mCust = mCust;
    }

    public List<KtvroomBean> getKtvroom() {
        return mKtvroom;
    }

    public void setKtvroom(List<KtvroomBean> mKtvroom) {
        this.mKtvroom = mKtvroom;
    }

    /**
     * One room hit. Unlike RoomData it has no member count, song or image fields, and it maps
     * is_locked to an int instead of a String.
     */
    public static class KtvroomBean {
        @SerializedName("cid")
        private String mCid;
        @SerializedName("room_id")
        private String mRoomId;
        @SerializedName("room_title")
        private String mRoomTitle;
        @SerializedName("room_pic")
        private String mRoomPic;
        @SerializedName("room_type")
        private String mRoomType;
        @SerializedName("room_kind")
        private String mRoomKind;
        /**
         * Int lock flag. It is 0 when the key is absent, which can't be told apart from an
         * explicit 0.
         */
        @SerializedName("is_locked")
        private int mIsLocked;
        @SerializedName("gh_id")
        private String mGhId;
        /**
         * Creator id from cre_cust_id, the same key RoomData reads.
         */
        @SerializedName("cre_cust_id")
        private String mCreCustId;
        /**
         * is_ktving is an int flag parsed as given; RoomData has no counterpart for it.
         */
        @SerializedName("is_ktving")
        private int mIsKtving;

        public String getCid() {
            return mCid;
        }

        public void setCid(String mCid) {
            this.mCid = mCid;
        }

        public String getRoomId() {
            return mRoomId;
        }

        public void setRoomId(String mRoomId) {
            this.mRoomId = mRoomId;
        }

        public String getRoomTitle() {
            return mRoomTitle;
        }

        public void setRoomTitle(String mRoomTitle) {
            this.mRoomTitle = mRoomTitle;
        }

        public String getRoomPic() {
            return mRoomPic;
        }

        public void setRoomPic(String mRoomPic) {
            this.mRoomPic = mRoomPic;
        }

        public String getRoomType() {
            return mRoomType;
        }

        public void setRoomType(String mRoomType) {
            this.mRoomType = mRoomType;
        }

        public String getRoomKind() {
            return mRoomKind;
        }

        public void setRoomKind(String mRoomKind) {
            this.mRoomKind = mRoomKind;
        }

        public int getIsLocked() {
            return mIsLocked;
        }

        public void setIsLocked(int mIsLocked) {
            this.mIsLocked = mIsLocked;
        }

        public String getGhId() {
            return mGhId;
        }

        public void setGhId(String mGhId) {
            this.mGhId = mGhId;
        }

        public String getCreCustId() {
            return mCreCustId;
        }

        public void setCreCustId(String mCreCustId) {
            this.mCreCustId = mCreCustId;
        }

        public int getIsKtving() {
            return mIsKtving;
        }

        public void setIsKtving(int mIsKtving) {
            this.mIsKtving = mIsKtving;
        }

    }

    /**
     * One person hit with only id, sex, nickname and avatar; sex stays a String as sent.
     */
    public static class CustBean {
        @SerializedName("cust_id")
        private String mCustId;
        @SerializedName("cust_sex")
        private String mCustSex;
        @SerializedName("nickname")
        private String mNickname;
        @SerializedName("cust_img")
        private String mCustImg;

        public String getCustId() {
            return mCustId;
        }

        public void setCustId(String mCustId) {
            this.mCustId = mCustId;
        }

        public String getCustSex() {
            return mCustSex;
        }

        public void setCustSex(String mCustSex) {
            this.mCustSex = mCustSex;
        }

        public String getNickname() {
            return mNickname;
        }

        public void setNickname(String mNickname) {
            this.mNickname = mNickname;
        }

        public String getCustImg() {
            return mCustImg;
        }

        public void setCustImg(String mCustImg) {
            this.mCustImg = mCustImg;
        }
    }

    /**
     * One group hit. tid and group_number are both Strings, so the group number is never parsed as
     * a number here.
     */
    public static class GroupBean {
        @SerializedName("group_name")
        private String mGroupName;
        @SerializedName("tid")
        private String mTid;
        @SerializedName("group_pic")
        private String mGroupPic;
        @SerializedName("group_number")
        private String mGroupNumber;

        public String getGroupName() {
            return mGroupName;
        }

        public void setGroupName(String mGroupName) {
            this.mGroupName = mGroupName;
        }

        public String getGroupPic() {
            return mGroupPic;
        }

        public void setGroupPic(String mGroupPic) {
            this.mGroupPic = mGroupPic;
        }

        public String getGroupNumber() {
            return mGroupNumber;
        }

        public void setGroupNumber(String mGroupNumber) {
            this.mGroupNumber = mGroupNumber;
        }

        public String getTid() {
            return mTid;
        }

        public void setTid(String mTid) {
            this.mTid = mTid;
        }
    }
}
