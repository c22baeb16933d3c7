/*
 * Plain data holder for one recording as read from the database, filled through setters and read
 * through getters or the public fields; every value is text, the date and call type included.
 */
package priledex.demo.com.autocallrecorder.model;

/**
 * One recording: a row of AutoCallRecoderList (CallNm, path, CallNum, CallType, importYN, memo,
 * CallDate), all as text.
 */
public class CalllistModel {

    public String callNm;
    public String path;
    public String callNum;
    public String callType;
    /**
     * Has a setter but no getter, so readers use the public field.
     */
    public String importYN;
    /**
     * Like importYN, set through its setter and read only through the public field.
     */
    public String memo;
    /**
     * Kept as stored text and never parsed here, so any sorting or formatting is up to the reader.
     */
    public String callDate;

    public String getCallNm() {
        return callNm;
    }

    public void setCallNm(String callNm) {
        this.callNm = callNm;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCallNum() {
        return callNum;
    }

    public void setCallNum(String callNum) {
        this.callNum = callNum;
    }

    public String getCallType() {
        return callType;
    }

    public void setCallType(String callType) {
        this.callType = callType;
    }

    public void setImportYN(String importYN) {
        this.importYN = importYN;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getCallDate() {
        return callDate;
    }

    public void setCallDate(String callDate) {
        this.callDate = callDate;
    }
}
