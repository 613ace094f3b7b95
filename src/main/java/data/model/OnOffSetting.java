/*
 * A named setting whose value is 1 when on and 0 when off. Being transient, enabled is skipped by
 * Gson.
 */
package data.model;

import com.google.gson.annotations.SerializedName;

public class OnOffSetting {

    public static final int ON = 1;
    public static final int OFF = 0;

    public String code;
    @SerializedName("type_id")
    public int typeID;
    public String name;
    public int value;
    public transient boolean enabled = true;

    public void on() {
        value = ON;
    }

    public void off() {
        value = OFF;
    }

}
