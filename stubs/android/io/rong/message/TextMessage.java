// Stand-in for the RongCloud IM SDK (io.rong.message), which can't be had here.
package io.rong.message;

import io.rong.imlib.model.MessageContent;

/** Gson form: {"content": text, "extra": ...}. */
public class TextMessage extends MessageContent {
    private String content;

    private TextMessage() {
    }

    public static TextMessage obtain(String text) {
        TextMessage message = new TextMessage();
        message.content = text;
        return message;
    }
}
