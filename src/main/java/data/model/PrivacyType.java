/*
 * Two privacy levels, which Gson reads and writes as lowercase JSON strings.
 */
package data.model;

import com.google.gson.annotations.SerializedName;

public enum PrivacyType {
	@SerializedName("public")
	PUBLIC,
	@SerializedName("private")
	PRIVATE
}
