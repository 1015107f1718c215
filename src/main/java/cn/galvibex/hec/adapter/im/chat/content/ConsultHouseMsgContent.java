/*
 * Shows a house consultation card in a chat message: description, price, an extra-info line and a
 * remote image, where a tap opens the house's web page. The constructor gives the image a
 * fixed-size progress pie and lays a transparent view over it to catch taps. onBind fills the
 * views from the message's custom attachment data. Both the overlay and the bound parent layout
 * call openConsultHouseDetail, which reads the attachment of the message bound at that moment
 * again.
 */
package cn.galvibex.hec.adapter.im.chat.content;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.galvibex.hec.R;
import cn.galvibex.hec.activity.WebViewActivity;
import cn.galvibex.hec.adapter.im.chat.IChatFunction;
import cn.galvibex.hec.model.im.ConsultHouse;
import cn.galvibex.hec.model.im.CustomMsgData;
import cn.galvibex.hec.model.im.IMMessageWrapper;
import cn.galvibex.hec.util.ChatHelper;
import cn.galvibex.hec.util.UIUtils;
import cn.galvibex.hec.widget.ProgressPieIndicator;

import com.filippudak.ProgressPieView.ProgressPieView;
import com.github.piasy.biv.view.BigImageView;

final class ConsultHouseMsgContent extends AbstractLayoutInflateMsgContent {
    @BindView(R.id.tv_consult_house_desc)       TextView    mTvHouseDesc;
    @BindView(R.id.biv_chat_msg_image)          BigImageView mBivConsultHouse;
    @BindView(R.id.tv_consult_house_other_info) TextView    mTvOtherInfo;
    @BindView(R.id.tv_consult_house_price_info) TextView    mTvPriceInfo;

    /**
     * The same layout is used for sent and received messages.
     */
    private static final int RES_ID = R.layout.layout_chat_msg_content_consult_house;

    /**
     * Kept as a field so the hierarchy listener can compare new children against it and raise it.
     */
    View mViewClickTrigger;

    public ConsultHouseMsgContent(IChatFunction chatFunction, ViewGroup container, boolean isSentMsg) {
        super(chatFunction, container, isSentMsg);

        mBivConsultHouse.setImageViewFactory(MyImageViewFactory.getInstance().getZoomDisableImageViewFactory());
        mBivConsultHouse.setProgressIndicator(new ProgressPieIndicator() {
            @Override
            public ProgressPieView getView(BigImageView parent) {
                ProgressPieView progressView = super.getView(parent);
                if (progressView != null) {
                    ViewGroup.LayoutParams layoutParams = progressView.getLayoutParams();
                    if (layoutParams != null) {
                        // The progress pie is always 60dp square here, whatever the image size,
                        // unlike ImageMsgContent, which scales it to the image.
                        final int size = UIUtils.dp2px(parent.getContext(), 60);
                        layoutParams.width = size;
                        layoutParams.height = size;
                    }
                }
                return progressView;
            }
        });

        // 覆盖在图片上的透明视图，用于接收点击事件
        mViewClickTrigger = new View(container.getContext());
        mViewClickTrigger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openConsultHouseDetail();
            }
        });
        mBivConsultHouse.addView(mViewClickTrigger, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mBivConsultHouse.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                // BigImageView adds its own children while it loads. Each time a child other than
                // the overlay is added, the overlay is brought back to the front so it stays on
                // top and keeps receiving taps.
                if (child != mViewClickTrigger ) {
                    mViewClickTrigger.bringToFront();
                }
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {

            }
        });
    }

    @Override
    protected int getMsgContentResId(boolean isSentMsg) {
        return RES_ID;
    }

    @Override
    protected void onBind(IMMessageWrapper msg) {
        CustomMsgData customMsgData = ChatHelper.getCustomMsgDataFromAttachment(msg.iMMessage.getAttachment());
        // When no custom data can be read, every view is reset so that the content from an earlier
        // bind does not stay visible.
        if (customMsgData == null) {
            mTvHouseDesc.setText("");
            mTvOtherInfo.setText("");
            mTvPriceInfo.setText("");
            mBivConsultHouse.showImage(Uri.EMPTY);
        } else {
            // This assumes the data is a ConsultHouse; any other type throws ClassCastException.
            ConsultHouse consultHouse = (ConsultHouse) customMsgData.getData();
            mTvHouseDesc.setText(consultHouse.getName());
            mTvPriceInfo.setText(consultHouse.getPrice());

            mBivConsultHouse.showImage(Uri.parse(consultHouse.getImageUrl()));

            boolean districtEmpty = TextUtils.isEmpty(consultHouse.getDistrict());
            boolean tagEmpty = TextUtils.isEmpty(consultHouse.getTag());
            // District "A" with tag "B" gives "A | B"; only a district gives "A"; only a tag gives
            // "B"; neither gives empty text.
            if (districtEmpty && tagEmpty) {
                mTvOtherInfo.setText("");
            } else {
                // The builder is shared through the chat function, so it is cleared before use in
                // case it still holds text from elsewhere.
                StringBuilder stringBuilder = mChatFunction.getChatStringBuilder();
                stringBuilder.setLength(0);
                if (districtEmpty) {
                    stringBuilder.append(consultHouse.getTag());
                } else {
                    stringBuilder.append(consultHouse.getDistrict());
                    if (!tagEmpty) {
                        stringBuilder.append(" | ");
                        stringBuilder.append(consultHouse.getTag());
                    }
                }
                mTvOtherInfo.setText(stringBuilder.toString());
            }
        }
    }

    /**
     * Taps on the parent layout go through the same detail opener as taps on the image overlay.
     */
    @OnClick(R.id.ll_intention_house_parent)
    void onClick(View view) {
        switch (view.getId()) {

            case R.id.ll_intention_house_parent:
                openConsultHouseDetail();
                break;

            default:
                break;
        }
    }

    void openConsultHouseDetail() {
        // This needs bind to have run first, because it reads the wrapper that bind stored.
        CustomMsgData customMsgData = ChatHelper.getCustomMsgDataFromAttachment(getIMMessageWrapper().iMMessage.getAttachment());
        // Nothing opens unless the data carries a non-empty URL; the house name is passed as the
        // page title.
        if (customMsgData != null && !TextUtils.isEmpty(((ConsultHouse) customMsgData.getData()).getUrl())) {
            WebViewActivity.startActivity(mBivConsultHouse.getContext(), ((ConsultHouse) customMsgData.getData()).getUrl(), ((ConsultHouse) customMsgData.getData()).getName());
        }
    }
}
