/*
 * Plain holder that JsonUtil binds a reply to. JsonParsUtil reads rspCode from it and parses its
 * result text into resultObj when a target type other than TaskResult is asked for.
 */
package com.cyrodex.idaishu.client;

public class TaskResult {

    public Object resultObj;
    /**
     * This starts at 1, not 0, so a TaskResult whose code is never set is not accepted by
     * JsonParsTaskResult.
     */
    public int rspCode = 1;
    public String rspDesc;
    public String operationsuccessful;
    public String token;
    public String code;
    public String result;
    public String result2;
    public int action;
    public String respDesc = "";
    public String fileurl = "";

    public String cookie;
    public String userid;
    public String planid;
    public String crttm;

    /**
     * result2 is left out of this text.
     */
    @Override
    public String toString() {
	return "TaskResult [resultObj=" + resultObj + ", rspCode=" + rspCode
		+ ", rspDesc=" + rspDesc + ", operationsuccessful="
		+ operationsuccessful + ", token=" + token + ", code=" + code
		+ ", result=" + result + ", action=" + action + ", respDesc="
		+ respDesc + ", fileurl=" + fileurl + ", cookie=" + cookie
		+ ", userid=" + userid + ", planid=" + planid + ", crttm="
		+ crttm + "]";
    }

}
