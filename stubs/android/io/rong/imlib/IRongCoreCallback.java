// Stand-in for the RongCloud IM SDK (io.rong.imlib), which can't be had here.
package io.rong.imlib;

import io.rong.imlib.model.Message;

public interface IRongCoreCallback {
    abstract class ConnectCallback {
        /** Never called: the stand-in keeps no local database. */
        public abstract void onDatabaseOpened(IRongCoreEnum.DatabaseOpenStatus code);

        public abstract void onSuccess(String userId);

        public abstract void onError(IRongCoreEnum.ConnectionErrorCode errorCode);
    }

    interface ISendMessageCallback {
        void onAttached(Message message);

        void onSuccess(Message message);

        void onError(Message message, IRongCoreEnum.CoreErrorCode errorCode);
    }
}
