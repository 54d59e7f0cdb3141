/*
 * Adds a generic ResultData payload on top of BaseResponse, with value equality and hashing over
 * both the inherited state and that payload.
 */
package com.hihonor.remotedesktop.net;

/**
 * The response class for the network requests.
 *
 */
public class DataInfoResponse<T> extends BaseResponse {
    public ResultData<T> data;

    public DataInfoResponse() {
    }

    @Override
    public String toString() {
        return "DataInfoResponse(data=" + getData() + ")";
    }

    public ResultData<T> getData() {
        return data;
    }

    public void setData(ResultData<T> data) {
        this.data = data;
    }

    @Override
    public boolean equals(final Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof DataInfoResponse)) {
            return false;
        }
        final DataInfoResponse<?> o = (DataInfoResponse<?>) other;
        // The other object's canEqual is asked, so a subclass that narrows canEqual is never equal
        // to a plain DataInfoResponse, which keeps equals symmetric.
        if (!o.canEqual(this)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        final Object this$data = this.getData();
        final Object other$data = o.getData();
        if (this$data == null ? other$data != null : !this$data.equals(other$data)) {
            return false;
        }
        return true;
    }

    @Override
    public boolean canEqual(final Object other) {
        return other instanceof DataInfoResponse;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        final Object $data = this.getData();
        // Mixes the superclass hash with the payload hash using 59; a null payload adds 43, so
        // equal base state with null payloads hashes alike.
        result = result * 59 + ($data == null ? 43 : $data.hashCode());
        return result;
    }
}
