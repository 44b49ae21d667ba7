package cn.ixbetec.open.api.bean.base;

/**
 * The envelope of every SDK server answer: a status code (10000 is success), a message and the data.
 */
public class TFOBaseResponse<T> {
    public static final int SUCCESS = 10000;

    int status_code;
    String info;
    T data;

    public boolean success() {
        // Any status code other than 10000 counts as failure, even when data is present.
        return status_code == SUCCESS;
    }

    public int getStatusCode() {
        return status_code;
    }

    public String getInfo() {
        return info;
    }

    public T getData() {
        return data;
    }
}
