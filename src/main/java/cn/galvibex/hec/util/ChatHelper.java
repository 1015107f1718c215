/*
 * Builds the list that a chat screen shows. Each IM message is wrapped in an IMMessageWrapper, and
 * a locally made time-label entry is inserted wherever messages are more than five minutes apart.
 * Display text is kept in each wrapper's local-use map: linked phone numbers for text messages,
 * and formatted "HH:mm" strings for labels. addHistoryMsgToList puts fetched pages at the front of
 * the list and addNewMsgToList appends single messages. Both pass each wrapper through
 * decorateMsg, and getLocalTextMsg and getLocalTimeMsg later read the prepared text back. Label
 * formatting shares one static StringBuilder across calls.
 */
package cn.galvibex.hec.util;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Toast;

import cn.galvibex.hec.model.im.CustomMsgAttachment;
import cn.galvibex.hec.model.im.CustomMsgData;
import cn.galvibex.hec.model.im.IMMessageWrapper;
import cn.galvibex.hec.model.im.LocalExMsg;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 聊天帮助类，主要负责业务层处理逻辑
 */
public final class ChatHelper {

    public static final long MAX_UNIX_TIME_STAMP = 2147454847999L;
    /**
     * Key in the wrapper's local map under which decorated message text, such as text with phone
     * spans, is stored.
     */
    private static final String KEY_LOCAL_FORMATTED_TEXT = "key_local_formatted_text";

    /**
     * Key in the wrapper's local map under which a time label's formatted text is stored.
     */
    private static final String KEY_LOCAL_TIME_TEXT = "key_local_time_text";

    public static final String NOT_SUPPORT_MSG_TEXT = "[无法查看该消息，请升级App]";

    private static final long DAY_OF_MILLISECOND = 24L * 60 * 60 * 1000;
    private static final long TIME_LABEL_INTERVAL = 5L * 60 * 1000; //每条显示的时间间隔5min
    /**
     * The pattern has no anchors or word boundaries, so it also finds 11 digits that sit inside a
     * longer run of digits.
     */
    public static final Pattern PATTERN_CELLPHONE_NUMBER = Pattern.compile("1[34578]\\d{9}");
    /**
     * Must equal the length that PATTERN_CELLPHONE_NUMBER matches, because the end of each span is
     * computed from it instead of from the match.
     */
    private static final int CELLPHONE_NUMBER_LENGTH = 11; //手机号长度目前规定为11位
    private static final String TAG = "ChatHelper";
    /**
     * Shared by every createTimeLabelMsg call and cleared with setLength(0) at the start of each
     * one.
     */
    private static final StringBuilder STRING_BUILDER = new StringBuilder();
    /**
     * Index 0 is filler, so Calendar.DAY_OF_WEEK (1 for Sunday through 7 for Saturday) can index
     * the array directly.
     */
    private static final String[] CH_WEEK = new String[]{"未知", "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /**
     * Throwing here stops any instance from being made, even by reflection.
     */
    private ChatHelper() {
        throw new RuntimeException("permission deny");
    }

    /**
     * Null or empty text removes the key instead of storing it, and the map is only created once
     * there is something to store.
     */
    private static void setLocalText(IMMessageWrapper messageWrapper, CharSequence text, String key) {
        if (messageWrapper == null) {
            return;
        }
        Map<String, Object> map = messageWrapper.getMapForLocalUse();
        if (TextUtils.isEmpty(text)) {
            if (map != null) {
                map.remove(key);
            }
            return;
        }
        if (map == null) {
            map = new HashMap<>();
            messageWrapper.setMapForLocalUse(map);
        }
        map.put(key, text);
    }

    /**
     * Returns null if the wrapper, its map or the entry is missing, or if the entry is not a
     * CharSequence.
     */
    private static CharSequence getLocalText(IMMessageWrapper messageWrapper, String key) {
        if (messageWrapper == null) {
            return null;
        }
        Map<String, Object> map = messageWrapper.getMapForLocalUse();
        if (map != null) {
            Object tmp = map.get(key);
            if (tmp != null && tmp instanceof CharSequence) {
                return ((CharSequence) tmp);
            }
        }
        return null;
    }


    /**
     * 设置本地格式化后的文本消息内容
     */
    public static void setLocalTextMsg(IMMessageWrapper messageWrapper, CharSequence localTextMsg) {
        ChatHelper.setLocalText(messageWrapper, localTextMsg, KEY_LOCAL_FORMATTED_TEXT);
    }

    /**
     * 获取本地文本消息内容
     */
    public static CharSequence getLocalTextMsg(IMMessageWrapper messageWrapper) {
        // Falls back to the raw message content when no decorated text was stored. The wrapper
        // must not be null here, because its iMMessage is read directly.
        CharSequence formattedText = getLocalText(messageWrapper, KEY_LOCAL_FORMATTED_TEXT);
        return formattedText == null || TextUtils.isEmpty(formattedText) ? messageWrapper.iMMessage.getContent() : formattedText;
    }

    /**
     * 获取本地消息时间内容
     */
    public static CharSequence getLocalTimeMsg(IMMessageWrapper messageWrapper) {
        CharSequence times = getLocalText(messageWrapper, KEY_LOCAL_TIME_TEXT);
        // Never returns null; a missing label text becomes "".
        return times == null || TextUtils.isEmpty(times) ? "" : times;
    }


    /**
     * 获取自定义消息attachment的dataType，方便业务判断类型
     */
    public static int getCustomMsgDataType(MsgAttachment attachment) throws RuntimeException {
        // A null attachment, or a custom attachment without data, gives -1. Any other attachment
        // type throws, whereas getCustomMsgDataFromAttachment returns null in that case.
        if (attachment == null) {
            return -1;
        }
        if (!(attachment instanceof CustomMsgAttachment)) {
            throw new RuntimeException("should be CustomMsgAttachment type, actual type is " + attachment.getClass());
        }
        CustomMsgAttachment customMsgAttachment = (CustomMsgAttachment) attachment;
        return customMsgAttachment.customMsgData == null ? -1 : customMsgAttachment.customMsgData.getType();
    }

    /**
     * 获取自定义消息attachment的content，方便业务判断类型
     */
    public static <T> CustomMsgData<T> getCustomMsgDataFromAttachment(MsgAttachment attachment) {
        // T is not checked against the stored data; the caller's assigned type decides it.
        if (attachment == null) {
            return null;
        }
        if (!(attachment instanceof CustomMsgAttachment)) {
            return null;
        }
        CustomMsgAttachment customMsgAttachment = (CustomMsgAttachment) attachment;
        return customMsgAttachment.customMsgData;
    }

    /**
     * 将获取到的历史消息添加到原始数据中
     *
     * @param originList       原始列表，会修改原始列表内容
     * @param orderedFetchMsgs 消息，每条依次插入到原始列表最前面
     */
    public static void addHistoryMsgToList(List<IMMessageWrapper> originList, List<IMMessage> orderedFetchMsgs) {
        // orderedFetchMsgs is read newest first. Each message goes in at index 0, so the oldest
        // one ends up at the top of originList.
        if (originList == null || orderedFetchMsgs == null || orderedFetchMsgs.isEmpty()) {
            return;
        }
        final IMMessage latestMsg = orderedFetchMsgs.get(0);
        if (!originList.isEmpty()) {
            // If the list starts with a label and the newest fetched message is within five
            // minutes of the message under that label, the label is removed. That existing top
            // group then sits under the fetched group's label. For example, a label above a 10:22
            // message is dropped when the fetched newest message is at 10:20.
            if (isTimeLabelMsg(originList.get(0)) && Math.abs(latestMsg.getTime() - getFirstTimeLabelTime(originList)) <= TIME_LABEL_INTERVAL) {
                originList.remove(0);
            }
        }


        IMMessageWrapper wrapper;
        int i;
        IMMessage message = latestMsg;
        long currentTimeMillis = message.getTime(); //当前消息的时间
        long previousTimeMillis; //上条消息的时间
        wrapper = new IMMessageWrapper(message);
        ChatHelper.decorateMsg(wrapper);
        // The newest fetched message is always inserted, before any decision about labels.
        originList.add(0, wrapper);
        // With one fetched message, a label is added above it only if it is more than five minutes
        // from the nearest real message below it.
        if (orderedFetchMsgs.size() == 1) {
            boolean addTimeLabel;
            if (originList.size() > 1) {
                // 与列表中第一条非本地消息比较时间
                IMMessageWrapper firstRealMsg = null;
                // The search skips the wrapper just inserted and any local entries such as time
                // labels.
                Iterator<IMMessageWrapper> iterator = originList.iterator();
                while (iterator.hasNext()) {
                    IMMessageWrapper item = iterator.next();
                    if (item != wrapper && !(item.iMMessage instanceof LocalExMsg)) {
                        firstRealMsg = item;
                        break;
                    }
                }
                // If only local entries lie below the new message, no label is added.
                addTimeLabel = firstRealMsg != null && Math.abs(firstRealMsg.iMMessage.getTime() - message.getTime()) > TIME_LABEL_INTERVAL;
            } else {
                // With nothing else in the list, the new message is compared against the current
                // time.
                addTimeLabel = Math.abs(message.getTime() - System.currentTimeMillis()) > TIME_LABEL_INTERVAL;
            }
            if (addTimeLabel) {
                originList.add(0, ChatHelper.createTimeLabelMsg(currentTimeMillis));
            }
            return;
        }
        int size = orderedFetchMsgs.size();
        // previousTimeMillis holds the newest time of the current group and changes only when a
        // new group starts. For times 10:20, 10:18 and 10:05, the message at 10:18 joins the
        // group. The message at 10:05 is 15 minutes from 10:20, so a 10:20 label goes above the
        // first group and 10:05 starts a new one, which gets its 10:05 label after the loop.
        for (i = 1, previousTimeMillis = currentTimeMillis; i < size; i++) {
            message = orderedFetchMsgs.get(i);
            wrapper = new IMMessageWrapper(message);
            ChatHelper.decorateMsg(wrapper);
            currentTimeMillis = message.getTime();
            if (Math.abs(currentTimeMillis - previousTimeMillis) <= TIME_LABEL_INTERVAL || originList.isEmpty()) {
                originList.add(0, wrapper);
            } else {
                originList.add(0, ChatHelper.createTimeLabelMsg(previousTimeMillis));
                originList.add(0, wrapper);
                previousTimeMillis = currentTimeMillis;
            }
        }
        originList.add(0, ChatHelper.createTimeLabelMsg(previousTimeMillis));
    }

    /**
     * 添加一条消息到原始数据中
     *
     * @return true: 添加了一条时间信息； false 没有添加时间信息
     */
    public static boolean addNewMsgToList(List<IMMessageWrapper> originList, IMMessage message) {
        // Null input adds nothing and reports that no label was added.
        if (originList == null || message == null) {
            return false;
        }
        boolean addTimeMsg;
        // Despite its name, this gets the time of the newest real message at the end of the list,
        // or the current time if there is none. For example, with a last message at 10:00, a
        // message at 10:06 is 6 minutes away and gets a "10:06" label before it.
        long lastTimeLabelTime = getLastTimeLabelTime(originList);
        addTimeMsg = Math.abs(message.getTime() - lastTimeLabelTime) > ChatHelper.TIME_LABEL_INTERVAL;
        if (addTimeMsg) {
            originList.add(ChatHelper.createTimeLabelMsg(message.getTime()));
        }
        IMMessageWrapper wrapper;
        wrapper = new IMMessageWrapper(message);
        ChatHelper.decorateMsg(wrapper);
        originList.add(wrapper);
        return addTimeMsg;
    }


    /**
     * Only text messages are decorated. Local entries and other message types are left as they
     * are, so their local text stays unset.
     */
    private static void decorateMsg(IMMessageWrapper messageWrapper) {
        if (messageWrapper == null) {
            return;
        }
        IMMessage message = messageWrapper.iMMessage;
        if (message instanceof LocalExMsg) {
            return;
        }
        MsgTypeEnum type = message.getMsgType();
        switch (type) {
            case text:
                decorateTextMsg(messageWrapper);
                break;
        }
    }

    private static void decorateTextMsg(IMMessageWrapper messageWrapper) {
        IMMessage message = messageWrapper.iMMessage;
        String msgContent = message.getContent();
        // Empty content stores nothing, so getLocalTextMsg falls back to the raw content.
        if (TextUtils.isEmpty(msgContent)) return;

        Matcher matcher = PATTERN_CELLPHONE_NUMBER.matcher(msgContent);
        SpannableStringBuilder spanBuilder = null;
        int start = 0;
        while (matcher.find()) {
            // The builder is created on the first match only, so text without numbers stores no
            // local text.
            if (spanBuilder == null) {
                spanBuilder = new SpannableStringBuilder(msgContent);
            }
            String match = matcher.group();
            // The span goes where the matcher found this number, so a repeated number maps to
            // each occurrence in turn.
            start = matcher.start();
            // A number found at index 5 gets a span from 5 to 16. The direction flag marks whether
            // the message was received.
            spanBuilder.setSpan(new CellphoneClickableSpan(match, message.getDirect() == MsgDirectionEnum.In), start, start + CELLPHONE_NUMBER_LENGTH, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        if (spanBuilder != null) {
            // Read back through getLocalTextMsg under KEY_LOCAL_FORMATTED_TEXT.
            setLocalTextMsg(messageWrapper, spanBuilder);
        }
    }

    /**
     * Makes a label entry whose text depends on the timestamp's day relative to today's midnight.
     * Today and later give "HH:mm", the previous 24 hours give the yesterday prefix and the time,
     * and anything older gives the CH_WEEK weekday name and the time, with no date. For example,
     * if now is Wednesday, Tuesday 23:30 gives the yesterday label and Monday 09:05 gives the
     * Monday name and "09:05".
     */
    private static IMMessageWrapper createTimeLabelMsg(long msgTimeStamp) {
        final LocalExMsg msg = new LocalExMsg();
        msg.setLocalMsgType(LocalExMsg.LOCAL_MSG_TYPE_TIME_LABEL);

        final Calendar todayCalendar = Calendar.getInstance();
        todayCalendar.setTimeInMillis(System.currentTimeMillis());
        todayCalendar.set(Calendar.HOUR_OF_DAY, 0);
        todayCalendar.set(Calendar.MINUTE, 0);
        todayCalendar.set(Calendar.SECOND, 0);
        todayCalendar.set(Calendar.MILLISECOND, 0);
        final Date todayDate = todayCalendar.getTime();

        final Calendar compareCalendar = Calendar.getInstance();
        compareCalendar.setTimeInMillis(msgTimeStamp);
        STRING_BUILDER.setLength(0);
        // Together the two checks add a day prefix only when the timestamp is strictly before
        // today's midnight; a message exactly at midnight counts as today.
        if (!todayCalendar.before(compareCalendar) && todayDate.getTime() != msgTimeStamp) { //小于当前日期的时间
            // The window for "yesterday" is the 24 hours just before today's midnight.
            if (msgTimeStamp < todayCalendar.getTimeInMillis() && (msgTimeStamp >= todayCalendar.getTimeInMillis() - DAY_OF_MILLISECOND)) {
                STRING_BUILDER.append("昨天 ");
            } else {
                int ch_week_position = compareCalendar.get(Calendar.DAY_OF_WEEK);
                String chWeek;
                try {
                    chWeek = CH_WEEK[ch_week_position];
                } catch (Exception e) {
                    e.printStackTrace();
                    chWeek = "";
                }
                STRING_BUILDER.append(chWeek).append(" ");
            }
        }
        final int hour = compareCalendar.get(Calendar.HOUR_OF_DAY);
        final int minute = compareCalendar.get(Calendar.MINUTE);
        // Hours and minutes are padded to two digits, so 9:05 becomes "09:05".
        if (hour < 10) {
            STRING_BUILDER.append(0);
        }
        STRING_BUILDER.append(hour).append(":");
        if (minute < 10) {
            STRING_BUILDER.append(0);
        }
        STRING_BUILDER.append(minute);
        String formattedTimeText = STRING_BUILDER.toString();
        final IMMessageWrapper msgWrapper = new IMMessageWrapper(msg);
        // Stored under the time key for getLocalTimeMsg. The wrapped LocalExMsg carries the
        // time-label type that isTimeLabelMsg checks for.
        setLocalText(msgWrapper, formattedTimeText, KEY_LOCAL_TIME_TEXT);
        return msgWrapper;
    }


    /**
     * 获取第一条时间类型消息之后那条消息的时间
     */
    private static long getFirstTimeLabelTime(List<IMMessageWrapper> originList) {
        if (originList == null) {
            return System.currentTimeMillis();
        }
        long firstTime = -1L;
        IMMessageWrapper messageWrapper;
        int size = originList.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                messageWrapper = originList.get(i);
                if (isTimeLabelMsg(messageWrapper)) {
                    if (i + 1 < size) {
                        firstTime = originList.get(i + 1).iMMessage.getTime();
                        break;
                    }
                }
            }
        }
        return firstTime < 0 ? System.currentTimeMillis() : firstTime;
    }

    /**
     * 获取最后一条正常消息的时间
     */
    private static long getLastTimeLabelTime(List<IMMessageWrapper> originList) {
        if (originList == null) {
            return System.currentTimeMillis();
        }
        long firstTime = -1L;
        IMMessageWrapper messageWrapper;
        int size = originList.size();
        if (size > 0) {
            for (int i = size - 1; i >= 0; i--) {
                messageWrapper = originList.get(i);
                if (messageWrapper.iMMessage != null && !(messageWrapper.iMMessage instanceof LocalExMsg)) { //除了本地消息，都算是真实消息
                    firstTime = messageWrapper.iMMessage.getTime();
                    break;
                }
            }
        }
        return firstTime < 0 ? System.currentTimeMillis() : firstTime;
    }

    /**
     * True only for a LocalExMsg whose local type is the time label. Other local entries give
     * false.
     */
    private static boolean isTimeLabelMsg(IMMessageWrapper messageWrapper) {
        if (messageWrapper == null) {
            return false;
        }
        IMMessage message = messageWrapper.iMMessage;
        if (message == null) {
            return false;
        }
        return message instanceof LocalExMsg && ((LocalExMsg) message).getLocalMsgType() == LocalExMsg.LOCAL_MSG_TYPE_TIME_LABEL;
    }

    /**
     * A tap opens the dialer with the matched number filled in; ACTION_DIAL does not place the
     * call by itself.
     */
    private static final class CellphoneClickableSpan extends ClickableSpan {

        private final String mCellPhoneNumber;
        private final boolean mIsReceivedChatMsg;

        public CellphoneClickableSpan(String mCellPhoneNumber, boolean isReceived) {
            // An empty number is rejected at construction, so onClick always has a number to dial.
            if (TextUtils.isEmpty(mCellPhoneNumber)) {
                throw new NullPointerException("cell phone number can not be empty");
            }
            this.mCellPhoneNumber = mCellPhoneNumber;
            this.mIsReceivedChatMsg = isReceived;
        }

        @Override
        public void onClick(@NonNull View v) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mCellPhoneNumber));
            // The view's context may not be an Activity, so NEW_TASK is set before starting the
            // dialer.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                v.getContext().startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(v.getContext(), "拨号失败!", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // Every number link is drawn in one fixed colour without the default underline.
            ds.setColor(0xff418eff);
            ds.setUnderlineText(false);
        }
    }
}
