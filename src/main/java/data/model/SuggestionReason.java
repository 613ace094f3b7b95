/*
 * Carried by Post.reason. Gson maps a value outside these three to null.
 */
package data.model;

import com.google.gson.annotations.SerializedName;

/**
 * Why the dashboard shows a post. JSON uses the snake_case values.
 */
public enum SuggestionReason {
    @SerializedName("picked_for_you")
    PickedForYou,
    @SerializedName("found_in_interest")
    FoundInInterest,
    @SerializedName("following")
    Following
}
