/*
 * Converts loosely typed values, such as Objects that may be lists, maps or strings, into typed
 * lists, and joins string lists back into delimited text. Lists and maps become entities by
 * serializing them to JSON with Gson and parsing that JSON into the target type. Each method
 * builds a new result, and null or empty input gives an empty list or string, except music2Array,
 * which returns null. md5WebUrl separately derives a short token from the stored user id.
 */
package dalravex.customer.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import dalravex.customer.constant.SpConstant;
import dalravex.customer.entity.AbilityEntity;
import dalravex.customer.entity.CommentEntity;
import dalravex.customer.entity.MusicEntity;
import dalravex.customer.entity.UserEntity;

/**
 * 描述：ConvertUtils
 * 用于String  list 对象 互相转化
 */
public class ConvertUtils {

    /**
     * 处理转化String 2 List<LocalMedia>
     *
     * @param str
     * @return
     */
    public static List<LocalMedia> string2PreviewMedia(List<String> str) {
        // Null or empty path strings are skipped, so the result can be shorter than the input;
        // each LocalMedia carries only its path.
        List<LocalMedia> preList = new ArrayList();
        if (str == null) return preList;
        for (int i = 0; i < str.size(); i++) {
            if(!TextUtils.isEmpty(str.get(i))){
                LocalMedia localMediaPre = new LocalMedia();
                localMediaPre.setPath(str.get(i));
                preList.add(localMediaPre);
            }
        }
        return preList;
    }

    /**
     * comment转化为 数组
     *
     * @param object
     * @return
     */
    public static List<CommentEntity> comment2List(Object object) {
        List<CommentEntity> mList = new ArrayList<>();
        if (object == null) return mList;
        // Only an ArrayList is handled as a list; another List type or a plain object falls
        // through and gives an empty list. Serializing and reparsing through Gson turns generic
        // map elements into CommentEntity objects, and null elements are dropped.
        if (object instanceof ArrayList) {
            mList.clear();
            String jsonStr = new Gson().toJson(object);
            if (TextUtils.isEmpty(jsonStr)) return mList;
            List<CommentEntity> list = new Gson().fromJson(jsonStr, new TypeToken<List<CommentEntity>>() {
            }.getType());
            if (list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i) != null) {
                        mList.add(list.get(i));
                    }
                }
            }
        } else if (object instanceof Map) {
            // A single map becomes a one-element list by the same JSON round trip.
            String comentStr = new Gson().toJson(object);
            CommentEntity commentEntity = new Gson().fromJson(comentStr, CommentEntity.class);
            if (commentEntity != null) {
                mList.clear();
                mList.add(commentEntity);
            }
        }
        return mList;
    }

    /**
     * 转化attach为String
     *
     * @param object
     * @return
     */
    public static String attachment2String(Object object) {
        if (object == null) return "";
        String attachment = "";
        if (object instanceof ArrayList) {
            // Only the first element is returned, and it is cast to String, so a non-String first
            // element throws ClassCastException; an empty list gives "".
            List list = (List) object;
            if (list.size() > 0) attachment = (String) list.get(0);
        } else if (object instanceof String) {
            attachment = (String) object;
        }
        return attachment;
    }

    /**
     * 转化 String 为 array
     *
     * @param object
     * @return
     */
    public static List<String> attachment2List(Object object) {
        List<String> mList = new ArrayList<>();
        if (object == null) return mList;
        if (object instanceof ArrayList) {
            // Elements are reparsed as strings through Gson, then empty or whitespace-only ones
            // are dropped.
            String jsonStr = new Gson().toJson(object);
            if (TextUtils.isEmpty(jsonStr)) return mList;
            List<String> list = new Gson().fromJson(jsonStr, new TypeToken<List<String>>() {
            }.getType());
            if (list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    if (!TextUtils.isEmpty(list.get(i)) && !"".equals(list.get(i).trim())) {
                        mList.add(list.get(i));
                    }
                }
            }
        } else if (object instanceof String) {
            String attachment = (String) object;
            mList.clear();
            if (!TextUtils.isEmpty(attachment)) {
                // Comma-separated text is split and empty pieces are dropped, but whitespace
                // pieces are kept: "a,,b" gives [a, b] and "a, ,b" gives [a, " ", b].
                for (String str : attachment.split(",")) {
                    if (!TextUtils.isEmpty(str)) mList.add(str);
                }
            }
        }
        return mList;
    }

    /**
     * 拼接  list->>string
     *
     * @param mList
     * @return
     */
    public static String appendListWithDun(List<String> mList) {
        if (mList == null) return "";
        // Each non-blank item is preceded by "、" and the first one is removed afterwards, so ["a",
        // " ", "b"] gives "a、b" and an all-blank list gives "".
        StringBuffer content = new StringBuffer();
        for (String item : mList) {
            if (!TextUtils.isEmpty(item) && !"".equals(item.trim())) {
                content.append("、");
                content.append(item);
            }
        }
        if (content.length() > 0) {
            content = content.deleteCharAt(0);
        }
        return content.toString();
    }

    /**
     * 拼接list->>string
     *
     * @param mList
     * @return
     */
    public static String appendListWithDou(List<String> mList) {
        if (mList == null) return "";
        // Same join with a comma; ["a", "b"] gives "a,b", which attachment2List splits back into
        // the same items.
        StringBuffer content = new StringBuffer();
        for (String item : mList) {
            if (!TextUtils.isEmpty(item) && !"".equals(item.trim())) {
                content.append(",");
                content.append(item);
            }
        }
        if (content.length() > 0) {
            content = content.deleteCharAt(0);
        }
        return content.toString();
    }

    /**
     * 截取前几个 list
     *
     * @param mList
     * @param count
     * @return
     */
    public static List<String> getSubStringList(List<String> mList, int count) {
        List<String> subList = new ArrayList<>();
        // Copies the first count items, nulls included, into a new list; a count of 0 or less
        // gives an empty list, and a count past the size copies all items.
        if (mList != null && count > 0) {
            for (int i = 0; i < mList.size(); i++) {
                if (i < count) {
                    subList.add(mList.get(i));
                }
            }
        }
        return subList;
    }

    /**
     * 截取前几个 userList
     *
     * @param mList
     * @param count
     * @return
     */
    public static List<UserEntity> getSubUserList(List<UserEntity> mList, int count) {
        List<UserEntity> subList = new ArrayList<>();
        // Same as getSubStringList for users; the entities are shared, not copied.
        if (mList != null && count > 0) {
            for (int i = 0; i < mList.size(); i++) {
                if (i < count) {
                    subList.add(mList.get(i));
                }
            }
        }
        return subList;
    }

    /**
     * 截取前几个 giftList
     *
     * @param mList
     * @param count
     * @return
     */
    public static List<String> getSubGiftList(List<String> mList, int count) {
        List<String> subList = new ArrayList<>();
        if (mList != null && count > 0) {
            for (int i = 0; i < mList.size(); i++) {
                if (i < count) {
                    // Empty entries within the first count positions are skipped rather than
                    // replaced, so ["a", "", "b"] with count 2 gives only [a].
                    if(!TextUtils.isEmpty(mList.get(i))){
                        subList.add(mList.get(i));
                    }
                }
            }
        }
        return subList;
    }

    /**
     * 转化 ability 为 String
     *
     * @param abilityList
     * @return
     */
    public static List<String> ability2String(List<AbilityEntity> abilityList) {
        List<String> mList = new ArrayList<>();
        if (abilityList == null || abilityList.size() == 0) return mList;
        for (AbilityEntity entity : abilityList) {
            // Null entities and empty type names are skipped.
            if (entity != null && !TextUtils.isEmpty(entity.getType_name())) mList.add(entity
                    .getType_name());
        }
        return mList;
    }

    /**
     * #1#2#3
     *
     * @param list
     * @return
     */
    public static String appendListWithJing(List<String> list) {
        StringBuffer content = new StringBuffer();
        if (list == null || list.size() == 0) return "";
        for (String item : list) {
            // Each non-empty item gets a leading "#" and none is stripped, so ["1", "2", "3"]
            // gives "#1#2#3"; empty items add nothing.
            if (!TextUtils.isEmpty(item)) {
                content.append("#");
                content.append(item);
            }
        }
        return content.toString();
    }

    /**
     * 获取网页的url
     *
     * @return
     */
    public static String md5WebUrl() {
        // The stored user id plus a fixed suffix is hashed by MD5.encryption; a result shorter
        // than 19 chars gives "", otherwise chars 3 through 17, fifteen in all, are returned.
        String newEvent = SpConstant.getUserId() + "YOUR_SALT";
        String md5Str = MD5.encryption(newEvent);
        if (TextUtils.isEmpty(md5Str) || md5Str.length() < 4 || md5Str.length() < 19) return "";
        return md5Str.substring(3, 18);
    }

    /**
     * 转化音频2数组
     *
     * @param array
     * @return
     */
    public static String[] music2Array(List<MusicEntity> array) {
        // Null or empty input returns null rather than an empty array, so callers must check for
        // it; each slot holds the entity's music title in list order.
        if (array == null || array.size() == 0) return null;
        String[] mArray = new String[array.size()];
        for (int i = 0; i < array.size(); i++) {
            mArray[i] = array.get(i).getMusic_title();
        }
        return mArray;
    }
}
