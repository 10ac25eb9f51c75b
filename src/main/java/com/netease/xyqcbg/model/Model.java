/*
 * Wraps JSON conversion around one shared Gson and one shared JsonParser, each created on first
 * call and reused afterwards. The nested plain classes receive the data, with fields named like
 * the snake_case JSON keys so Gson maps them without annotations. The list helpers parse into an
 * array type and copy the result into a new ArrayList.
 */
package com.netease.xyqcbg.model;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class Model {

    /**
     * Set lazily by getGson; every helper below goes through it.
     */
    private static Gson _gson = null;
    private static JsonParser _jsonParser = null;

    public Model() {
    }

    public static Gson getGson() {
        if (_gson == null) {
            _gson = new Gson();
        }
        return _gson;
    }

    public static JsonParser getJsonParser() {
        if (_jsonParser == null) {
            _jsonParser = new JsonParser();
        }

        return _jsonParser;
    }

    /**
     * Gson returns null for null or empty input, so callers must check the result.
     */
    public static <T> T parse(String json, Class<T> c) {
        return getGson().fromJson(json, c);
    }

    public static <T> T parse(JsonElement element, Class<T> c) {
        return getGson().fromJson(element, c);
    }

    /**
     * A null parse result becomes an empty list. The element overload below does the same.
     */
    public static <T> List<T> parseList(String json, Class<T[]> c) {
        return toList(getGson().fromJson(json, c));
    }

    public static <T> List<T> parseList(JsonElement element, Class<T[]> c) {
        return toList(getGson().fromJson(element, c));
    }

    /**
     * Copies into an ArrayList so the result can grow, which a bare Arrays.asList view cannot; a
     * null array gives an empty list.
     */
    private static <T> List<T> toList(T[] array) {
        List<T> list = new ArrayList<>();
        if (array != null) {
            list.addAll(Arrays.asList(array));
        }

        return list;
    }

    public static <T> String toJson(T model) {
        return getGson().toJson(model);
    }


    /**
     * Kinds form a tree through childs, which stays null when the key is absent.
     */
    public static class Kind {
        public List<Kind> childs;
        public String equip_type;
        public String icon;
        public boolean is_fairshow = false;
        public String kind_name;
        public int kindid;
        public boolean need_query_all = false;
        public String recommend_search_type;
    }


    public static class ServerArea {
        public String area_name;
        public int areaid;
        public String pinyin;
        public String pinyin_initial;
        public List<Server> servers;
    }

    public static class Server {
        public String area_name;
        public int areaid;
        public String game_serverid;
        public boolean is_master_name;
        public String pinyin;
        public String pinyin_initial;
        public String server_name;
        public int serverid;
    }

    /**
     * data keeps the raw JSON object unparsed for callers to read.
     */
    public static class EquipDescItem {
        public JsonObject data;
        public String file;
        public String title;
    }

    public static class LoginRole {
        public Role role;
        public Server server;
    }

    public static class Role {
        public String color;
        public int grade;
        public String icon;
        public String icon_img;
        public String nickname;
        public String race;
        public String racename;
        public String roleid;
    }

    public static class Message {
        public String bargain_extra_msg;
        public int bargain_price;
        public String bargain_price_desc;
        public int bargain_status;
        public String bargain_status_desc;
        public int bargainid;
        public boolean can_respond;
        public Equip equip;
        /**
         * Gson fills this field even though it is private, since it sets fields by reflection.
         */
        private String hash;
        public String icon;
        public boolean is_expired;
        public boolean is_top_price;
        public String last_status_modify_time;
        public int msg_type;
        public int msgid;
        public boolean new_msg;
        public String new_price;
        public String old_price;
        public String pay_loc;
        public int resp_msgid;
        public boolean replied = false;
        public String send_time;
        public String send_time_raw;
        public String subject;
        public String subtitle;
        public String title;
        public int valid_cheapest_price;

        // 非零的 msgid 或 bargainid 相同即视为同一条消息
        @Override
        public boolean equals(Object o) {
            // One matching non-zero id is enough, e.g. msgid 5 with bargainid 0 equals msgid 5
            // with bargainid 9. A non-Message goes to Object.equals, which compares identity.
            if (o != null) {
                if (o instanceof Message) {
                    Message msg = (Message) o;
                    return (this.msgid != 0 && this.msgid == msg.msgid) || (this.bargainid != 0 && this.bargainid == msg.bargainid);
                } else {
                    return super.equals(o);
                }
            }
            return false;
        }

        @Override
        public int hashCode() {
            // msgid 或 bargainid 任一相同即相等，无法按单个字段散列，故取常量
            return 0;
        }
    }

    public static class MessageGroup {
        public int group;
        public String icon;
        public String label;
        /**
         * The last message is kept as a flat string map rather than as a Message.
         */
        public Map<String, String> last_msg;
        public int unread_count;
    }


}
