package com.vallanex.mobile.managers;

import com.vallanex.mobile.api2.ApiClient;
import com.vallanex.mobile.api2.ApiService;
import com.vallanex.mobile.model.ExternalLoginData;
import com.vallanex.mobile.model.Login;
import com.vallanex.mobile.model.LoginData;
import com.vallanex.mobile.model.UserAccount;
import com.vallanex.mobile.model.UserAccountData;
import com.vallanex.mobile.support.AppSettings;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The login of the whole process (DBHApplication.getSession()): the Login the server returned,
 * with its token and account, and the listeners told when it changes. Building it touches neither
 * the network nor the settings, so it can be created while DBHApplication initialises.
 */
public class SessionManager {

    public interface ApiResult {
        /** REJECTED: the server refused the login (message is its text); NETWORK: no answer. */
        enum AuthError { REJECTED, NETWORK }

        void onError(AuthError error, String message);

        void onSuccess(Login login);
    }

    public interface AuthStateListener {
        void onLoggedInChanged(boolean loggedIn);
    }

    private Login login;
    private final List<AuthStateListener> listeners = new ArrayList<>();

    /**
     * Null while logged out.
     */
    public Login getAccountInfo() {
        return login;
    }

    public boolean isLoggedIn() {
        return login != null;
    }

    public void login(ApiResult result, LoginData data) {
        ApiClient.createService(ApiService.class).login(data)
                .enqueue(new LoginCallback(result, data.email(), data.password()));
    }

    /**
     * Returns true once the request is sent; the result arrives later through result.
     */
    public boolean loginExternal(ApiResult result, ExternalLoginData data) {
        ApiClient.createService(ApiService.class).loginExternal(data)
                .enqueue(new LoginCallback(result, null, null));
        return true;
    }

    /**
     * Registers a new account (POST useraccounts), which signs it in like login.
     */
    public void createAccount(ApiResult result, UserAccountData data) {
        ApiClient.createService(ApiService.class).createUserAccount(data)
                .enqueue(new LoginCallback(result, data.email(), data.password()));
    }

    public void setUserAccount(UserAccount account) {
        // Ignored while logged out; it never creates a login.
        if (login != null)
            login.setUser(account);
    }

    /**
     * Forgets the login; the stored credentials stay.
     */
    public void clear() {
        setLogin(null);
    }

    public void addListener(AuthStateListener listener) {
        if (!listeners.contains(listener))
            listeners.add(listener);
    }

    public void removeListener(AuthStateListener listener) {
        listeners.remove(listener);
    }

    private void setLogin(Login login) {
        this.login = login;
        // A copy, since a listener may remove itself; every call notifies, even when the state did
        // not change.
        for (AuthStateListener listener : new ArrayList<>(listeners))
            listener.onLoggedInChanged(login != null);
    }

    /**
     * The server's first validation error or display message, else the HTTP status text. The
     * listeners put their own text before it, so the empty text and ":\n" that buildErrorMessage
     * puts first are cut off.
     */
    static String errorText(Response<?> response) {
        return ApiClient.buildErrorMessage("", response.message(), response.errorBody()).substring(2);
    }

    /**
     * Stores a successful login and the credentials used (email and password for the app's own
     * account; for an external login the account's email and the provider the server names).
     */
    private class LoginCallback implements Callback<Login> {
        final ApiResult result;
        final String username;
        final String password;

        LoginCallback(ApiResult result, String username, String password) {
            this.result = result;
            this.username = username;
            this.password = password;
        }

        @Override
        public void onResponse(Call<Login> call, Response<Login> response) {
            Login body = response.body();
            // A successful status with no body counts as rejected, not as success.
            if (!response.isSuccessful() || body == null) {
                result.onError(ApiResult.AuthError.REJECTED, errorText(response));
                return;
            }
            // Only loginExternal passes null credentials, so a null username marks an external
            // login.
            boolean external = username == null;
            // Falls back to the null username when the server returns no user.
            AppSettings.setUsername(external && body.user() != null ? body.user().email() : username);
            AppSettings.setUserPassword(password);
            AppSettings.setLastProvider(external ? body.providerString() : Login.PROVIDER_VALLANEX);
            // Listeners are told before result.onSuccess, so isLoggedIn is already true when the
            // caller hears of it.
            setLogin(body);
            result.onSuccess(body);
        }

        @Override
        public void onFailure(Call<Login> call, Throwable t) {
            // No message for a network failure; callers supply their own text.
            result.onError(ApiResult.AuthError.NETWORK, null);
        }
    }
}
