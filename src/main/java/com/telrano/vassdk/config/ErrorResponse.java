package com.telrano.vassdk.config;

import com.google.gson.annotations.SerializedName;

/**
 * Status the API answers with: a code and its message.
 */
public class ErrorResponse {

    @SerializedName("code")
    private int code;

    @SerializedName("message")
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
