package com.telrano.vassdk.network.request;

import android.os.Bundle;

import com.google.gson.annotations.SerializedName;
import com.telrano.vassdk.device.DeviceInfo;

import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LogRequest {

    /**
     * Field names here map to snake_case JSON keys. toBundle uses some different keys and forms,
     * shown below.
     */
    @SerializedName("uid")
    private String uid;

    @SerializedName("package_name")
    private String packageName;

    @SerializedName("app_nick_name")
    private String appNickName;

    @SerializedName("user_mobile_number")
    private String userMobileNumber;

    @SerializedName("os")
    private String os;

    @SerializedName("os_version")
    private String osVersion;

    @SerializedName("device_brand")
    private String deviceBrand;

    @SerializedName("model")
    private String model;

    @SerializedName("device_ts")
    private long deviceTs;

    @SerializedName("imei_hash")
    private String imeiHash;

    @SerializedName("advertising_id")
    private String advertisingId;

    @SerializedName("cloud_token")
    private String cloudToken;


    @SerializedName("log_type")
    private String logType;

    @SerializedName("log_generation_time")
    private String logGenerationTime;

    @SerializedName("metadata")
    private Map<String, Object> metadata;

    public LogRequest(String uid,
                      String packageName,
                      String appNickName,
                      String userMobileNumber,
                      String os,
                      String osVersion,
                      String deviceBrand,
                      String model,
                      long deviceTs,
                      String imeiHash,
                      String advertisingId,
                      String cloudToken,
                      String logType,
                      String logGenerationTime,
                      List<String> installedApps) {

        this.uid = uid;
        this.packageName = packageName;
        this.appNickName = appNickName;
        this.userMobileNumber = userMobileNumber;
        this.os = os;
        this.osVersion = osVersion;
        this.deviceBrand = deviceBrand;
        this.model = model;
        this.deviceTs = deviceTs;
        this.imeiHash = imeiHash;
        this.advertisingId = advertisingId;
        this.cloudToken = cloudToken;
        this.logType = logType;
        this.logGenerationTime = logGenerationTime;

        // installed_apps is stored as a List, so the String-only copy loop in toBundle never emits
        // it.
        this.metadata = new HashMap<>();
        this.metadata.put("installed_apps",installedApps);


    }

    /**
     * Null fields are omitted. A deviceTs of 0 is treated as unset, and an empty mobile number is
     * skipped.
     */
    public Bundle toBundle() {
        Bundle parameters = new Bundle();
        if (uid != null) {
            parameters.putString("uid", uid);
        }
        if (packageName != null) {
            parameters.putString("package_name", packageName);
        }
        if (appNickName != null) {
            parameters.putString("app_nick_name", appNickName);
        }

        if (os != null) {
            parameters.putString("os", os);
        }
        if (osVersion != null) {
            parameters.putString("os_version", osVersion);
        }
        if (deviceBrand != null) {
            parameters.putString("device_brand", deviceBrand);
        }
        if (model != null) {
            parameters.putString("model", model);
        }
        if (deviceTs != 0) {
            parameters.putLong("device_ts", deviceTs);
        }
        if (imeiHash != null) {
            parameters.putString("imei_hash", imeiHash);
        }
        if (advertisingId != null) {
            parameters.putString("advertising_id", advertisingId);
        }

        if(logGenerationTime != null) {
           // The Bundle uses camelCase keys here, while the JSON uses log_generation_time and
           // log_type.
           parameters.putString("logGenerationTime",logGenerationTime);

       }
        if(logType != null) {
            parameters.putString("logType",logType);
        }

        if(cloudToken != null) {
            try {
                // The Bundle carries the SHA-256 hash of the token, while the JSON body carries it
                // as given. If hashing fails, the key is left out.
                parameters.putString("cloud_token", DeviceInfo.hashSha256(cloudToken));
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }

        if(userMobileNumber != null && !userMobileNumber.isEmpty()) {
            parameters.putString("user_mobile_number", userMobileNumber);
        }

        // Flattens the list into indexed keys. For example, ["a","b"] becomes installed_apps_0=a
        // and installed_apps_1=b. A null list throws inside the try block and adds nothing.
        try {
            List<String> installedApps = (List<String>) metadata.get("installed_apps");
            int index=0;
            for(String app: installedApps) {
                parameters.putString("installed_apps_"+index, app);
                index++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Copies only String-valued metadata entries. A key that matches an earlier field key
        // overwrites that value.
        for (String key : metadata.keySet()) {
            if (metadata.get(key) instanceof String) {
                parameters.putString(key, (String) metadata.get(key));
            }
        }

        return parameters;
    }


}
