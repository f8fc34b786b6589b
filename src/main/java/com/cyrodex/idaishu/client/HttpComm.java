/*
 * Request kinds POST and GET, and error codes -1 to -3, shared as constants.
 */
package com.cyrodex.idaishu.client;

public interface HttpComm {
    public enum Http_Requst_Type {
        HTTP_POST, HTTP_GET
    };

    public int ERROR_UNKNOWN = -1;
    public int ERROR_NETWORK = -2;
    public int ERROR_CANCELLED = -3;
}
