package com.obsario.oneclick.data;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.List;

/**
 * Gson fills this class from the JSON request. The JSON keys come from the SerializedName
 * annotations, not the Java field names.
 */
public class OtpListenerRequest {

    @SerializedName("card_bank")
    private String cardBank;

    @SerializedName("card_name")
    private String cardName;

    @SerializedName("sms_request_body")
    private String otpRequestSmsBody;

    @SerializedName("sms_regex")
    private String regex;

    @SerializedName("receiver_no")
    private String receiverNo;

    @SerializedName("inbox_sms_duration")
    private int inboxSmsDurationMinutes;

    @SerializedName("sms_read_timeout")
    private int incomingSmsTimeout;

    @SerializedName("sender_no")
    private String senderNo;

    @SerializedName("is_active")
    private int isActive;

    @SerializedName("action_list")
    private List<OtpSmsAction> smsActions;

    public String getOtpRequestSmsBody() {
        return otpRequestSmsBody;
    }

    /**
     * Splits the comma-separated receiver_no into a fixed-size list that rejects add and remove.
     * It throws if receiver_no was absent from the JSON.
     */
    public List<String> getReceiverNo() {
        return Arrays.asList(receiverNo.split(","));
    }

    public String getSenderNo() {
        return senderNo;
    }

    public String getRegex() {
        return regex;
    }

    public int getInboxSmsDurationMinutes() {
        return inboxSmsDurationMinutes;
    }

    public int getIncomingSmsTimeout() {
        return incomingSmsTimeout;
    }

    public int getIsActive() {
        return isActive;
    }

    public String getCardName() {
        return cardName;
    }

    public String getCardBank() {
        return cardBank;
    }

    /**
     * Returns the list itself, not a copy. OtpProcessor removes actions from it as it goes, so
     * each action runs only once.
     */
    public List<OtpSmsAction> getActionList() {
        return smsActions;
    }
}
