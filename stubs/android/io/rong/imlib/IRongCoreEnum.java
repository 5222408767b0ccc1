// Stand-in for the RongCloud IM SDK (io.rong.imlib), which can't be had here.
package io.rong.imlib;

public interface IRongCoreEnum {
    enum ConnectionErrorCode { TOKEN_INCORRECT, NETWORK_UNAVAILABLE }

    enum CoreErrorCode { NOT_CONNECTED, SEND_FAILED }

    /** No local database here, so no status is ever reported. */
    enum DatabaseOpenStatus { }
}
