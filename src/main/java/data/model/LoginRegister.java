/*
 * Login or registration response that Gson fills from snake_case keys, built on the app database's
 * base model.
 */
package data.model;

import com.google.gson.annotations.SerializedName;

import data.database.DibaacheDataBase;

public class LoginRegister extends DibaacheDataBase.DibaacheDBModel<LoginRegister> {

    @SerializedName("token")
    public String authToken;
    @SerializedName("has_interest")
    public boolean hasInterest;
    @SerializedName("is_new")
    public boolean isNew;
    @SerializedName("is_vas")
    public boolean isVAS;

    /**
     * Delegates to the inherited getModelFromJson, passing this class so the result is typed as
     * LoginRegister.
     */
    @Override
    protected LoginRegister getModel() {
        return getModelFromJson(LoginRegister.class);
    }
}
