package core;

import com.netease.urs.err.URSException;

/**
 * The outcome of a third-party authorization: the auth code the platform gave, or the error.
 */
public class AuthResult {

    private final String authCode;
    private final URSException error;

    private AuthResult(String authCode, URSException error) {
        this.authCode = authCode;
        this.error = error;
    }

    public static AuthResult success(String authCode) {
        return new AuthResult(authCode, null);
    }

    public static AuthResult failure(URSException error) {
        return new AuthResult(null, error);
    }

    public boolean isSuccess() {
        return error == null;
    }

    public String getAuthCode() {
        return authCode;
    }

    public URSException getError() {
        return error;
    }
}
