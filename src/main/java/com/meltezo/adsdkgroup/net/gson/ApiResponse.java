/*
 * Gson-mapped response envelope holding a numeric code, a payload read from result, data or info,
 * and a message; isSuccess accepts six codes.
 */
package com.meltezo.adsdkgroup.net.gson;

import com.google.gson.annotations.SerializedName;

public class ApiResponse<VM> {
    @SerializedName("code")
    public int code;

    @SerializedName(alternate = {"data", "info"}, value = "result")
    public VM result;

    @SerializedName("message")
    public String message;

    public boolean isSuccess() {
        return code == 0 || 60003 == code || 20018 == code || 1000 == code || 1001 == code || 200 == code;
    }
}
