/*
 * Checks that CustomMsgAttachmentParser turns a custom IM message's JSON into an attachment whose
 * data matches its type field: 1 gives a ConsultHouse, 2 a ConsultantCard, and 3 and 4 a
 * ConsultantCallTip, while other input gives null. data() unwraps the parsed attachment, asserts
 * the type and returns the payload for the casts.
 */
package cn.galvibex.hec.model.im;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class CustomMsgAttachmentParserTest {

    private final CustomMsgAttachmentParser parser = new CustomMsgAttachmentParser();

    private Object data(String json, int type) {
        // Only for JSON that parses; a null result fails here with a NullPointerException.
        CustomMsgData<?> data = ((CustomMsgAttachment) parser.parse(json)).customMsgData;
        assertEquals(type, data.getType());
        return data.getData();
    }

    @Test
    public void parsesEachTypeIntoItsData() {
        String houseJson = "{\"type\":1,\"data\":{\"id\":202,\"name\":\"云栖府\",\"price\":\"3.2万\",\"image_url\":\"i\","
                + "\"url\":\"u\",\"bldAtrbRegion\":\"西湖\",\"bldStatus\":\"在售\"}}";
        ConsultHouse h = (ConsultHouse) data(houseJson, 1);
        // JSON keys map onto differently named getters: id to getHouseId, bldAtrbRegion to
        // getDistrict and bldStatus to getTag.
        assertEquals("202 云栖府 3.2万 i u 西湖 在售", h.getHouseId() + " " + h.getName() + " " + h.getPrice() + " "
                + h.getImageUrl() + " " + h.getUrl() + " " + h.getDistrict() + " " + h.getTag());
        // the attachment's own JSON parses back to the same house
        assertEquals("云栖府", ((ConsultHouse) data(parser.parse(houseJson).toJson(false), 1)).getName());

        ConsultantCard c = (ConsultantCard) data("{\"type\":2,\"data\":{\"consultantName\":\"林晓雨\",\"csi\":\"98%\","
                + "\"age\":\"30\",\"exp\":\"5年\",\"customerQty\":\"120\",\"serveRegion\":\"西湖区\",\"isFlash\":true}}", 2);
        assertEquals("林晓雨 98% 30 5年 120 西湖区 true",
                c.name + " " + c.csi + " " + c.age + " " + c.exp + " " + c.customerQty + " " + c.serveRegion + " " + c.isFlash);
        // Without isFlash in the JSON the card's flag is false.
        assertFalse(((ConsultantCard) data("{\"type\":2,\"data\":{\"consultantName\":\"周\"}}", 2)).isFlash);

        assertEquals("将回电", ((ConsultantCallTip) data("{\"type\":3,\"data\":{\"content\":\"将回电\"}}", 3)).content);
        assertEquals("正忙", ((ConsultantCallTip) data("{\"type\":4,\"data\":{\"content\":\"正忙\"}}", 4)).content);
    }

    @Test
    public void unknownMissingOrEmptyTypeGivesNoAttachment() {
        assertNull(parser.parse("{\"type\":9,\"data\":{\"content\":\"x\"}}"));
        // A missing type field gives null, just as the unknown type 9 does.
        assertNull(parser.parse("{\"data\":{\"content\":\"x\"}}"));
        assertNull(parser.parse(""));
        assertNull(parser.parse(null));
    }
}
