/*
 * Part of the stand-in for the app's backend (see StubServer): an error answer. Plain errors go
 * out as {"code","info"}; OAuth errors of oauth/token as {"error","error_description"}.
 */
package stubserver;

class ApiError extends RuntimeException {
    final int http;
    final int code;
    final String oauthError;

    ApiError(int http, int code, String info) {
        super(info);
        this.http = http;
        this.code = code;
        this.oauthError = null;
    }

    ApiError(int http, String oauthError, String description) {
        super(description);
        this.http = http;
        this.code = http;
        this.oauthError = oauthError;
    }
}
