/*
 * Holds the string keys shared by RxBus publishers and subscribers, plus an extra key and value
 * that record where a screen was opened from. Both sides must use the same constant for an event
 * to match.
 */
package cn.galvibex.hec.common;

public class Constant {

    /**
     * Prepended with no separator, so TAG_CALLOUT_SUCCESS becomes rxbus_tagcallout_success.
     */
    private static final String RXBUS_TAG = "rxbus_tag";
    public static final String TAG_REFRESH_GETCUSTOMER = RXBUS_TAG + "refresh_getcustomer";
    public static final String RXBUS_TAG_GET_CUSTOMER_SUCCESSFUL = "RXBUS_TAG_GET_CUSTOMER_SUCCESSFUL";
    public static final String TAG_CALLOUT_SUCCESS = RXBUS_TAG + "callout_success";
    public static final String RX_BUS_TAG_NIM_LOGIN_RESULT = RXBUS_TAG + "nim_login_result";
    public static final String RX_BUS_TAG_RECEIVED_CONSULT_HOUSE_MSG = RXBUS_TAG +"received_consult_house_msg";
    public static final String RX_BUS_TAG_REFRESH_TOTAL_UNREAD_MSG_COUNT = RXBUS_TAG + "refresh_total_unread_msg_count";

    public static final String TAG_KEY_FROM_TYPE = "key_from_type";
    public static final String TAG_KEY_FROM_TYPE_NOTIFICATION = "from_type_notification";
}
