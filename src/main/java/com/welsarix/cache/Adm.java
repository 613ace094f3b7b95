/*
 * One cached row: a content string tied to a placement id and a time, stored by Room as a table
 * and named for Gson.
 */
package com.welsarix.cache;

import android.arch.persistence.room.Entity;
import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

/**
 * All three columns together form the key, so one placement may hold many rows that differ in
 * content or time.
 */
@Entity(primaryKeys = {"content","placementId", "currentTime"})
public final class Adm {
    @SerializedName("content")
    @NonNull
    public final String content;
    @SerializedName("placement_id")
    @NonNull
    public final String placementId;
    @SerializedName("currentTime")
    public final long currentTime;

    public Adm(final @NonNull String placementId, final @NonNull String content, final long currentTime) {
        this.placementId = placementId;
        this.content = content;
        this.currentTime = currentTime;
    }
}
