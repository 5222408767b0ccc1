// Stand-in for the RongCloud IM SDK (io.rong.imlib), which can't be had here.
package io.rong.imlib;

public interface IRongCoreListener {
    interface ConnectionStatusListener {
        /**
         * The real enum has more states, among them UNCONNECTED.
         */
        enum ConnectionStatus {
            NETWORK_UNAVAILABLE(-1, "network unavailable"),
            CONNECTED(0, "connected"),
            CONNECTING(1, "connecting"),
            KICKED_OFFLINE_BY_OTHER_CLIENT(2, "signed in on another device"),
            TOKEN_INCORRECT(3, "token incorrect"),
            SIGN_OUT(4, "signed out");

            private final int value;
            private final String message;

            ConnectionStatus(int value, String message) {
                this.value = value;
                this.message = message;
            }

            public int getValue() {
                return value;
            }

            public String getMessage() {
                return message;
            }
        }

        void onChanged(ConnectionStatus status);
    }
}
