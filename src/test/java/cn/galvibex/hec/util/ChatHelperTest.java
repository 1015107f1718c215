/*
 * Checks how ChatHelper interleaves time labels (LocalExMsg wrappers) with messages.
 * addNewMsgToList appends one message and reports whether it also added a label.
 * addHistoryMsgToList puts a newest-first page above the list, with a label over each five-minute
 * group. shape() prints the list top first. Times come from today's date in the default time zone,
 * so labels read as today, 昨天 or a weekday.
 */
package cn.galvibex.hec.util;

import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import cn.galvibex.hec.model.im.IMMessageWrapper;
import cn.galvibex.hec.model.im.LocalExMsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ChatHelperTest {

    private static final long MINUTE = 60 * 1000L;

    /**
     * A time on today's date with seconds and milliseconds cleared, so the HH:mm output is exact.
     */
    private static long today(int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    private static IMMessage msg(long time) {
        return MessageBuilder.createEmptyMessage("customer_2001", SessionTypeEnum.P2P, time);
    }

    private static List<IMMessage> page(long... newestFirst) {
        List<IMMessage> list = new ArrayList<>();
        for (long time : newestFirst) {
            list.add(msg(time));
        }
        return list;
    }

    /** Labels as [text], messages as their HH:mm, top first. */
    private static String shape(List<IMMessageWrapper> list) {
        StringBuilder sb = new StringBuilder();
        for (IMMessageWrapper w : list) {
            sb.append(sb.length() == 0 ? "" : " ").append(w.iMMessage instanceof LocalExMsg
                    ? "[" + ChatHelper.getLocalTimeMsg(w) + "]"
                    : new SimpleDateFormat("HH:mm").format(new Date(w.iMMessage.getTime())));
        }
        return sb.toString();
    }

    @Test
    public void newMessagesGetALabelAfterFiveMinutesWithItsDay() {
        List<IMMessageWrapper> list = new ArrayList<>();
        Calendar monday = Calendar.getInstance();
        // 1 January 2024 was a Monday, so its label shows the weekday 星期一. set() keeps the current
        // milliseconds, which HH:mm does not show.
        monday.set(2024, Calendar.JANUARY, 1, 8, 5, 0);
        long yesterday2359 = today(0, 0) - MINUTE;

        assertTrue(ChatHelper.addNewMsgToList(list, msg(monday.getTimeInMillis())));
        assertTrue(ChatHelper.addNewMsgToList(list, msg(yesterday2359)));
        // Four minutes after the previous message adds no label, even across midnight. Exactly
        // five minutes (09:05 to 09:10) adds none either, while 09:15 plus 1 ms does.
        assertFalse(ChatHelper.addNewMsgToList(list, msg(yesterday2359 + 4 * MINUTE)));
        assertTrue(ChatHelper.addNewMsgToList(list, msg(today(9, 5))));
        assertFalse(ChatHelper.addNewMsgToList(list, msg(today(9, 10))));
        assertTrue(ChatHelper.addNewMsgToList(list, msg(today(9, 15) + 1)));

        assertEquals("[星期一 08:05] 08:05 [昨天 23:59] 23:59 00:03 [09:05] 09:05 09:10 [09:15] 09:15", shape(list));
    }

    @Test
    public void historyPagesGroupByFiveMinutes() {
        List<IMMessageWrapper> list = new ArrayList<>();
        // every group, the oldest at the top too, gets a label
        ChatHelper.addHistoryMsgToList(list, page(today(11, 59), today(11, 57), today(11, 40)));
        assertEquals("[11:40] 11:40 [11:59] 11:57 11:59", shape(list));

        // a page of one message far from the list's first message gets its own label
        ChatHelper.addHistoryMsgToList(list, page(today(11, 30)));
        assertEquals("[11:30] 11:30 [11:40] 11:40 [11:59] 11:57 11:59", shape(list));

        // the next page within five minutes of that label joins its group
        ChatHelper.addHistoryMsgToList(list, page(today(11, 28), today(11, 10)));
        // 11:28 is two minutes before the 11:30 label, so that label is replaced by an 11:28 one
        // over both; 11:10 starts its own group.
        assertEquals("[11:10] 11:10 [11:28] 11:28 11:30 [11:40] 11:40 [11:59] 11:57 11:59", shape(list));

        List<IMMessageWrapper> single = new ArrayList<>();
        ChatHelper.addHistoryMsgToList(single, Arrays.asList(msg(today(0, 0) - 4 * 60 * MINUTE)));
        assertEquals("[昨天 20:00] 20:00", shape(single));
    }
}
