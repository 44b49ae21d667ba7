/*
 * Holds a single long id, read and written through its getter and setter.
 */
package cn.ixbetec.party.support.api.models;

public class DataResponse {
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    long id;
}
