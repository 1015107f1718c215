/*
 * Shows a consultant's business card in a chat message: name, an optional fast-response badge, and
 * three composed info lines. The same layout serves both directions. onBind reads a ConsultantCard
 * from the message's custom attachment, and when none can be read it clears the texts and hides
 * the badge.
 */
package cn.galvibex.hec.adapter.im.chat.content;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import cn.galvibex.hec.R;
import cn.galvibex.hec.adapter.im.chat.IChatFunction;
import cn.galvibex.hec.model.im.ConsultantCard;
import cn.galvibex.hec.model.im.CustomMsgData;
import cn.galvibex.hec.model.im.IMMessageWrapper;
import cn.galvibex.hec.util.ChatHelper;

final class ConsultantCardMsgContent extends AbstractLayoutInflateMsgContent {
    @BindView(R.id.tv_consultant_card_name) TextView tvName;
    @BindView(R.id.tv_consultant_card_flag) TextView tvFlag;
    @BindView(R.id.tv_consultant_card_work_experience_age) TextView tvWorkExperienceAge;
    @BindView(R.id.tv_consultant_card_service_area) TextView tvServiceArea;
    @BindView(R.id.tv_consultant_card_service_number_satisfaction) TextView tvServiceNumberSatisfaction;

    private static final int RES_ID = R.layout.layout_chat_msg_content_consultant_card;

    View mViewClickTrigger;

    public ConsultantCardMsgContent(IChatFunction chatFunction, ViewGroup container, boolean isSentMsg) {
        super(chatFunction, container, isSentMsg);
    }

    @Override
    protected int getMsgContentResId(boolean isSentMsg) {
        return RES_ID;
    }

    @Override
    protected void onBind(IMMessageWrapper msg) {
        CustomMsgData customMsgData = ChatHelper.getCustomMsgDataFromAttachment(msg.iMMessage.getAttachment());
        if (customMsgData == null) {
            tvName.setText("");
            // INVISIBLE rather than GONE keeps the badge's space, so the layout does not shift
            // between cards.
            tvFlag.setVisibility(View.INVISIBLE);
            tvWorkExperienceAge.setText("");
            tvServiceArea.setText("");
            tvServiceNumberSatisfaction.setText("");
        } else {
            tvName.setText(((ConsultantCard) customMsgData.getData()).name);
            // The badge text is fixed; only its visibility follows isFlash.
            tvFlag.setText("极速响应");
            tvFlag.setVisibility(((ConsultantCard) customMsgData.getData()).isFlash ? View.VISIBLE : View.INVISIBLE);
            // With exp "3" and age "28" this gives "从业经验：3 | 年龄：28". A null value is appended as
            // the text "null".
            tvWorkExperienceAge.setText(new StringBuffer().append("从业经验：").append(((ConsultantCard) customMsgData.getData()).exp).append(" | ").append("年龄：").append(((ConsultantCard) customMsgData.getData()).age).toString());
            // With serveRegion "X" this gives "服务区域：X".
            tvServiceArea.setText(new StringBuffer().append("服务区域：").append(((ConsultantCard) customMsgData.getData()).serveRegion).toString());
            // With customerQty 120 and csi "98%" this gives "服务人数：120 | 满意度：98%".
            tvServiceNumberSatisfaction.setText(new StringBuffer().append("服务人数：").append(((ConsultantCard) customMsgData.getData()).customerQty).append(" | ").append("满意度：").append(((ConsultantCard) customMsgData.getData()).csi).toString());
        }
    }

}
