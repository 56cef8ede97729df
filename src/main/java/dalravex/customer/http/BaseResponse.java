/*
 * Holds the envelope that every API response is parsed into: a numeric status code, a message, a
 * payload of type T, several string counters and flags, and a list of singer entries.
 * BaseSubscriber receives it in onNext, where code decides the outcome and data is passed on only
 * when the call succeeded.
 */
package dalravex.customer.http;

import java.util.List;

import dalravex.customer.entity.SingerData;

/**
 * @des 项目中基本请求响应数据的格式
 */
public class BaseResponse<T> {
    /**
     * BaseSubscriber reads this value: 1 means success, -999 a failed login check, 8 a VIP
     * recharge prompt. Any other value is treated as an error.
     */
    private int code;
    private String msg;
    private String sum_data;
    private String is_support_note;
    private String is_present_note;
    private String week_nums;
    private String all_nums;
    /**
     * The service method fixes the payload type. BaseSubscriber hands it to onResult(T) only when
     * code is 1.
     */
    private T data;
    private int jick;
    private List<SingerData> hot_singer;// 热门歌手

    public int getJick() {
        return jick;
    }

    public void setJick(int jick) {
        this.jick = jick;
    }

    public List<SingerData> getHot_singer() {
        return hot_singer;
    }

    public void setHot_singer(List<SingerData> hot_singer) {
        this.hot_singer = hot_singer;
    }

    public String getWeek_nums() {
        // Never returns null: a missing value reads as "0", so callers can show or parse it
        // without a null check. all_nums below follows the same rule.
        return week_nums == null?"0":week_nums;
    }

    public void setWeek_nums(String week_nums) {
        this.week_nums = week_nums;
    }

    public String getAll_nums() {
        return all_nums == null?"0":all_nums;
    }

    public void setAll_nums(String all_nums) {
        this.all_nums = all_nums;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getSum_data() {
        return sum_data;
    }

    public void setSum_data(String sum_data) {
        this.sum_data = sum_data;
    }

    public String getIs_support_note() {
        return is_support_note;
    }

    public void setIs_support_note(String is_support_note) {
        this.is_support_note = is_support_note;
    }

    public String getIs_present_note() {
        return is_present_note;
    }

    public void setIs_present_note(String is_present_note) {
        this.is_present_note = is_present_note;
    }
}
