/*
 * Gson maps these fields for a chat mobile request, and houseId is written and read under the JSON
 * key boroughId.
 */
package cn.galvibex.hec.data.request;

import com.google.gson.annotations.SerializedName;

public class ChatMobileRequest {
    @SerializedName("mobile")
    public String mobile;
    @SerializedName("fromClientType")
    public String fromClientType;
    @SerializedName("boroughId")
    public long houseId;
}
