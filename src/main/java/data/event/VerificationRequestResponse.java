/*
 * Result of a verification request. It holds a success flag plus, depending on the constructor, an
 * error explanation, a numeric code, or the email or phone number involved.
 */
package data.event;

public class VerificationRequestResponse extends BaseEvent {
    public boolean succeed;
    public int code;
    public String errorExplanation;
    public String emailOrPhone;

    public VerificationRequestResponse(boolean succeed, boolean isPhoneNumberFormatValid, String emailOrPhone) {
        this(succeed, (String) null);
        this.emailOrPhone = emailOrPhone;
    }

    public VerificationRequestResponse(boolean succeed, String errorExplanation) {
        this.succeed = succeed;
        this.errorExplanation = errorExplanation;
    }

    public VerificationRequestResponse(boolean succeed) {
        this(succeed, (String) null);
    }

    /**
     * code stays 0 in every other constructor, and errorExplanation stays null in this one.
     */
    public VerificationRequestResponse(boolean succeed, int code) {
        this.succeed = succeed;
        this.code = code;
    }
}
