/*
 * A mutable data holder for one customer profile, with no logic beyond storing and returning
 * values. Callers fill it through setters, or by any mapper that uses the no-argument constructor,
 * and then read it back through getters. Each field has its own getter and setter, and no method
 * reads or changes any other field. Numbers, flags and prices are stored as strings, ints or plain
 * Objects depending on the field, so callers must know each field's type before comparing or
 * parsing it.
 */
package dalravex.customer.entity;

import java.util.List;

/**
 * With no constructor declared, Java supplies a public no-argument one. With no equals or hashCode
 * override, two instances holding identical data still compare unequal by identity.
 */
public class UserEntity {
    /**
     * Every String field starts as null until its setter runs, except wxapp_id, so readers must
     * handle null.
     */
    private String cust_city;
    private String cust_mobile;
    private String cust_pass;
    /**
     * Typed as Object, so any value can be stored here, and readers must check its runtime type
     * before casting.
     */
    private Object cust_imgs;
    /**
     * Int counters start at 0, so a count that was never set cannot be told apart from a real
     * zero.
     */
    private int cust_love_nums;
    private String nickname;
    private String is_ghktv_create;
    private int cust_eachlove_nums;
    /**
     * Diamond amounts are strings, so arithmetic needs parsing, and null or non-numeric text must
     * be handled before doing it.
     */
    private String cust_earn_diamond;
    private String cust_birthday;
    private String wx_number;
    private String wx_price;
    private Object reporter_siteway;
    private String cust_job;
    private String cust_sex;
    private String cust_buy_diamond;
    private String is_reporter;
    private String reporter_video_price;
    private String reporter_talk_sprice;
    private Object reporter_xge;
    private String cust_sort;
    private String is_check;
    private String reporter_voice_price;
    private String reporter_talk_price;
    private String cust_words;
    private int cust_beilove_nums;
    private String sek;
    private String reporter_islove;
    private String reporter_star;
    private String reporter_hight;
    private String reporter_mod;
    private String reporter_weight;
    private int cust_score;
    /**
     * Held next to cust_pass, but nothing in this class combines or checks the two, and each
     * getter returns its stored value unchanged.
     */
    private String salt;
    private int cust_visitor_nums;
    private Object cust_types;
    /**
     * Starts as an empty string rather than null, so getWxapp_id returns "" before any setter
     * call, while the other String fields return null.
     */
    private String wxapp_id = "";
    private String is_crektv_room;
    private String is_crelive_room;
    private int cust_age;
    private String cust_img;
    private String is_vip;
    private String is_cash_out;
    /**
     * Coordinates are kept as text, so distance math needs parsing first, and a null or empty
     * value fails that parse.
     */
    private String lat;
    private String lng;
    /**
     * Unlike most is_ flags here, which are Strings, this one is an int, so it is compared as a
     * number and defaults to 0.
     */
    private int is_focus;
    private String tip;
    private String is_creghktv_room;
    private String reporter_weight_score;
    private String reporter_blood;
    private String share_short_url;
    private int is_busy;
    private String visit_at;
    private String rich_level;
    private String is_cregroup;
    private String is_vipnumber;
    private String replay_rate;//回复率


    /**
     * Each list field keeps the exact reference passed to its setter, so the setter and getter
     * share one list with the caller.
     */
    private List<String> cust_dynamic;//动态帖子图片数据
    private String is_wxset_pass;//是否设置了微信密码
    private String cust_video_online;//是否线上视频
    private String cust_voice_online;//是否线上语音

    private List<String> receive_present;
    private List<String> send_present;
    private List<String> visitor; //最近访客
    /**
     * Another int flag, defaulting to 0, unlike the String-typed is_check.
     */
    private int is_fullcheck;
    public String getIs_crektv_room() {
        return is_crektv_room;
    }

    public void setIs_crektv_room(String is_crektv_room) {
        this.is_crektv_room = is_crektv_room;
    }

    public String getIs_crelive_room() {
        return is_crelive_room;
    }

    public void setIs_crelive_room(String is_crelive_room) {
        this.is_crelive_room = is_crelive_room;
    }

    public String getIs_creghktv_room() {
        return is_creghktv_room;
    }

    public void setIs_creghktv_room(String is_creghktv_room) {
        this.is_creghktv_room = is_creghktv_room;
    }

    public String getIs_cash_out() {
        return is_cash_out;
    }

    public void setIs_cash_out(String is_cash_out) {
        this.is_cash_out = is_cash_out;
    }

    public String getIs_ghktv_create() {
        return is_ghktv_create;
    }

    public void setIs_ghktv_create(String is_ghktv_create) {
        this.is_ghktv_create = is_ghktv_create;
    }

    public String getIs_vipnumber() {
        return is_vipnumber;
    }

    public void setIs_vipnumber(String is_vipnumber) {
        this.is_vipnumber = is_vipnumber;
    }

    public String getRich_level() {
        return rich_level;
    }

    public void setRich_level(String rich_level) {
        this.rich_level = rich_level;
    }

    public String getIs_cregroup() {
        return is_cregroup;
    }

    public void setIs_cregroup(String is_cregroup) {
        this.is_cregroup = is_cregroup;
    }


    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    /**
     * Returns "" for a fresh object, but returns null if setWxapp_id was given null, because the
     * setter does no check.
     */
    public String getWxapp_id() {
        return wxapp_id;
    }

    public void setWxapp_id(String wxapp_id) {
        this.wxapp_id = wxapp_id;
    }


    public String getCust_video_online() {
        return cust_video_online;
    }

    public void setCust_video_online(String cust_video_online) {
        this.cust_video_online = cust_video_online;
    }

    public String getCust_voice_online() {
        return cust_voice_online;
    }

    public void setCust_voice_online(String cust_voice_online) {
        this.cust_voice_online = cust_voice_online;
    }

    public String getIs_wxset_pass() {
        return is_wxset_pass;
    }

    public void setIs_wxset_pass(String is_wxset_pass) {
        this.is_wxset_pass = is_wxset_pass;
    }

    /**
     * Returns 0 until setIs_busy runs, since Java zero-initializes int fields.
     */
    public int getIs_busy() {
        return is_busy;
    }

    public String getWx_number() {
        return wx_number;
    }

    public void setWx_number(String wx_number) {
        this.wx_number = wx_number;
    }

    public String getWx_price() {
        return wx_price;
    }

    public void setWx_price(String wx_price) {
        this.wx_price = wx_price;
    }

    public void setIs_busy(int is_busy) {
        this.is_busy = is_busy;
    }

    public String getShare_short_url() {
        return share_short_url;
    }

    public void setShare_short_url(String share_short_url) {
        this.share_short_url = share_short_url;
    }

    public String getSek() {
        return sek;
    }

    public void setSek(String sek) {
        this.sek = sek;
    }

    /**
     * Declared in the middle of the class but are ordinary instance fields, and they start as null
     * like the fields at the top.
     */
    private String cust_online;
    private String cust_id;

    public String getReporter_talk_price() {
        return reporter_talk_price;
    }

    public void setReporter_talk_price(String reporter_talk_price) {
        this.reporter_talk_price = reporter_talk_price;
    }

    public String getReporter_talk_sprice() {
        return reporter_talk_sprice;
    }

    public void setReporter_talk_sprice(String reporter_talk_sprice) {
        this.reporter_talk_sprice = reporter_talk_sprice;
    }

    /**
     * The id is a String, so comparing two ids must use equals rather than ==, and it is null
     * until set.
     */
    public String getCust_id() {
        return cust_id;
    }

    public void setCust_id(String cust_id) {
        this.cust_id = cust_id;
    }

    public String getCust_img() {
        return cust_img;
    }

    public void setCust_img(String cust_img) {
        this.cust_img = cust_img;
    }

    public String getCust_sex() {
        return cust_sex;
    }

    public void setCust_sex(String cust_sex) {
        this.cust_sex = cust_sex;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * Hands back whatever Object was stored, and a caller that casts to the wrong type gets a
     * ClassCastException at the cast.
     */
    public Object getCust_imgs() {
        return cust_imgs;
    }

    public void setCust_imgs(Object cust_imgs) {
        this.cust_imgs = cust_imgs;
    }

    public String getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(String is_vip) {
        this.is_vip = is_vip;
    }

    public int getCust_age() {
        return cust_age;
    }

    /**
     * Accepts any int, including negative values, with no range check.
     */
    public void setCust_age(int cust_age) {
        this.cust_age = cust_age;
    }

    public int getIs_focus() {
        return is_focus;
    }

    public void setIs_focus(int is_focus) {
        this.is_focus = is_focus;
    }

    public int getCust_score() {
        return cust_score;
    }

    public void setCust_score(int cust_score) {
        this.cust_score = cust_score;
    }

    public int getCust_love_nums() {
        return cust_love_nums;
    }

    /**
     * Counter setters accept any int, and nothing keeps the love, beilove and eachlove counts
     * consistent with each other.
     */
    public void setCust_love_nums(int cust_love_nums) {
        this.cust_love_nums = cust_love_nums;
    }

    public int getCust_beilove_nums() {
        return cust_beilove_nums;
    }

    public void setCust_beilove_nums(int cust_beilove_nums) {
        this.cust_beilove_nums = cust_beilove_nums;
    }

    public int getCust_eachlove_nums() {
        return cust_eachlove_nums;
    }

    public void setCust_eachlove_nums(int cust_eachlove_nums) {
        this.cust_eachlove_nums = cust_eachlove_nums;
    }

    public int getCust_visitor_nums() {
        return cust_visitor_nums;
    }

    public void setCust_visitor_nums(int cust_visitor_nums) {
        this.cust_visitor_nums = cust_visitor_nums;
    }

    public String getIs_reporter() {
        return is_reporter;
    }

    public void setIs_reporter(String is_reporter) {
        this.is_reporter = is_reporter;
    }

    public String getReporter_mod() {
        return reporter_mod;
    }

    public void setReporter_mod(String reporter_mod) {
        this.reporter_mod = reporter_mod;
    }

    public String getCust_city() {
        return cust_city;
    }

    public void setCust_city(String cust_city) {
        this.cust_city = cust_city;
    }

    public String getCust_mobile() {
        return cust_mobile;
    }

    public void setCust_mobile(String cust_mobile) {
        this.cust_mobile = cust_mobile;
    }

    public String getCust_pass() {
        return cust_pass;
    }

    /**
     * Stores the given string as is, with no hashing and no use of salt.
     */
    public void setCust_pass(String cust_pass) {
        this.cust_pass = cust_pass;
    }

    public String getCust_words() {
        return cust_words;
    }

    public void setCust_words(String cust_words) {
        this.cust_words = cust_words;
    }

    public String getSalt() {
        return salt;
    }

    public void setSalt(String salt) {
        this.salt = salt;
    }

    public String getCust_birthday() {
        return cust_birthday;
    }

    public void setCust_birthday(String cust_birthday) {
        this.cust_birthday = cust_birthday;
    }

    public String getCust_job() {
        return cust_job;
    }

    public void setCust_job(String cust_job) {
        this.cust_job = cust_job;
    }

    public Object getCust_types() {
        return cust_types;
    }

    /**
     * Any object can be stored, so code reading cust_types must agree with the writer on the
     * concrete type.
     */
    public void setCust_types(Object cust_types) {
        this.cust_types = cust_types;
    }

    public String getCust_sort() {
        return cust_sort;
    }

    public void setCust_sort(String cust_sort) {
        this.cust_sort = cust_sort;
    }

    public String getCust_online() {
        return cust_online;
    }

    public void setCust_online(String cust_online) {
        this.cust_online = cust_online;
    }

    public String getLng() {
        return lng;
    }

    /**
     * Stores the text without validation, so a value such as "abc" is kept and only fails later
     * when a reader parses it.
     */
    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getIs_check() {
        return is_check;
    }

    public void setIs_check(String is_check) {
        this.is_check = is_check;
    }

    public String getCust_earn_diamond() {
        return cust_earn_diamond;
    }

    public void setCust_earn_diamond(String cust_earn_diamond) {
        this.cust_earn_diamond = cust_earn_diamond;
    }

    public String getCust_buy_diamond() {
        return cust_buy_diamond;
    }

    public void setCust_buy_diamond(String cust_buy_diamond) {
        this.cust_buy_diamond = cust_buy_diamond;
    }

    public Object getReporter_xge() {
        return reporter_xge;
    }

    /**
     * Like cust_imgs and cust_types, this field is an Object, and its getter returns it without
     * conversion.
     */
    public void setReporter_xge(Object reporter_xge) {
        this.reporter_xge = reporter_xge;
    }

    public String getReporter_blood() {
        return reporter_blood;
    }

    public void setReporter_blood(String reporter_blood) {
        this.reporter_blood = reporter_blood;
    }

    public String getReporter_star() {
        return reporter_star;
    }

    public void setReporter_star(String reporter_star) {
        this.reporter_star = reporter_star;
    }

    public String getReporter_hight() {
        return reporter_hight;
    }

    public void setReporter_hight(String reporter_hight) {
        this.reporter_hight = reporter_hight;
    }

    public String getReporter_weight() {
        return reporter_weight;
    }

    public void setReporter_weight(String reporter_weight) {
        this.reporter_weight = reporter_weight;
    }

    public Object getReporter_siteway() {
        return reporter_siteway;
    }

    public void setReporter_siteway(Object reporter_siteway) {
        this.reporter_siteway = reporter_siteway;
    }

    public String getReporter_islove() {
        return reporter_islove;
    }

    public void setReporter_islove(String reporter_islove) {
        this.reporter_islove = reporter_islove;
    }

    public String getReporter_video_price() {
        return reporter_video_price;
    }

    /**
     * Prices are strings. A reader computing with "12.5" must parse it, for example with
     * Double.parseDouble, and an empty string throws NumberFormatException there.
     */
    public void setReporter_video_price(String reporter_video_price) {
        this.reporter_video_price = reporter_video_price;
    }

    public String getReporter_voice_price() {
        return reporter_voice_price;
    }

    public void setReporter_voice_price(String reporter_voice_price) {
        this.reporter_voice_price = reporter_voice_price;
    }

    public String getReporter_weight_score() {
        return reporter_weight_score;
    }

    public void setReporter_weight_score(String reporter_weight_score) {
        this.reporter_weight_score = reporter_weight_score;
    }

    public String getVisit_at() {
        return visit_at;
    }

    public void setVisit_at(String visit_at) {
        this.visit_at = visit_at;
    }

    public List<String> getCust_dynamic() {
        return cust_dynamic;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up in
     * this object.
     */
    public void setCust_dynamic(List<String> cust_dynamic) {
        this.cust_dynamic = cust_dynamic;
    }

    public String getReplay_rate() {
        return replay_rate;
    }

    public void setReplay_rate(String replay_rate) {
        this.replay_rate = replay_rate;
    }

    /**
     * Returns the stored list itself, so changes made through the result change this object's
     * data.
     */
    public List<String> getReceive_present() {
        return receive_present;
    }

    public void setReceive_present(List<String> receive_present) {
        this.receive_present = receive_present;
    }

    public List<String> getSend_present() {
        return send_present;
    }

    public void setSend_present(List<String> send_present) {
        this.send_present = send_present;
    }

    public List<String> getVisitor() {
        return visitor;
    }

    /**
     * Passing null clears the visitor list, and getVisitor then returns null rather than an empty
     * list.
     */
    public void setVisitor(List<String> visitor) {
        this.visitor = visitor;
    }

    public int getIs_fullcheck() {
        return is_fullcheck;
    }

    /**
     * Accepts any int, and nothing restricts the value to 0 or 1.
     */
    public void setIs_fullcheck(int is_fullcheck) {
        this.is_fullcheck = is_fullcheck;
    }
}
