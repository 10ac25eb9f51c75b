package auth;

import core.AuthManager;

/**
 * The URS SDK's shared state for its auth module: the auth manager, set once the SDK is set up
 * (null before).
 */
public enum SdkContext {
    INSTANCE;

    private volatile AuthManager authManager;

    public AuthManager getAuthManager() {
        return authManager;
    }

    public void setAuthManager(AuthManager authManager) {
        this.authManager = authManager;
    }
}
