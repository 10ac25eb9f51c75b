/*
 * Holds integer codes for message types, message component types and bargain statuses, used as
 * plain int values.
 */
package com.netease.cbg.models;

public class MessageType {
    public static final int MSG_TYPE_BARGAIN = 1;//议价

    public static final int MSG_TYPE_BARGAIN_ACCEPT = 14;// 议价同意

    public static final int MSG_TYPE_BARGAIN_REFUSE = 15;// 议价拒绝

    public static final int MSG_TYPE_BARGAIN_SELLER = 16;// 议价

    /**
     * Codes for the kind of component a message carries.
     */
    public static class ComponentType {
        public static final int COMPONENT_TYPE_RICHTEXT = 1;
        public static final int COMPONENT_TYPE_ORDER = 2;
        public static final int COMPONENT_TYPE_EQUIP = 3;
    }

    /**
     * Bargain status codes, numbered from 0 to 5.
     */
    public static class Bargain {
        public static final int STATUS_NOT_HANDLE = 0;  // 未处理
        public static final int STATUS_ACCEPT = 1;      // 接受
        public static final int STATUS_REFUSE = 2;      // 拒绝
        public static final int STATUS_SELLER_BAGAIN = 3;   // 还价
        public static final int STATUS_FORBID = 4;          // 禁止
        public static final int STATUS_INVALID = 5;         // 失效
    }

}
