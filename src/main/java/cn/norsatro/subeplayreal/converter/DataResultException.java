package cn.norsatro.subeplayreal.converter;

import java.io.IOException;

/**
 * Thrown by MyGsonResponseBodyConverter when the server answers that there is no data.
 */
public class DataResultException extends IOException {
    public DataResultException() {
        super("暂无数据");
    }
}
