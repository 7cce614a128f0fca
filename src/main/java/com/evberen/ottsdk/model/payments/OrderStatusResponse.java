package com.evberen.ottsdk.model.payments;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderStatusResponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("targetParams")
    @Expose
    private TargetParams targetParams;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public TargetParams getTargetParams() {
        return targetParams;
    }

    public static class TargetParams {

        @SerializedName("msg1")
        @Expose
        private String msg1;
        @SerializedName("msg2")
        @Expose
        private String msg2;
        @SerializedName("amount")
        @Expose
        private String amount;

        public String getMsg1() {
            return msg1;
        }

        public String getMsg2() {
            return msg2;
        }

        public String getAmount() {
            return amount;
        }
    }
}
