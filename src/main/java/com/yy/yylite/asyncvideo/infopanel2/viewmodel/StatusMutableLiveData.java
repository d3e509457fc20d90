/*
 * A LiveData that also records how its current value got there: never set, set as a placeholder
 * default, or set by a real update. Observers are notified the same way in both set cases, so
 * getStatus is what tells a default apart from real data.
 */
package com.yy.yylite.asyncvideo.infopanel2.viewmodel;

import androidx.lifecycle.MutableLiveData;

public class StatusMutableLiveData<T> extends MutableLiveData<T> {
    public enum Status {
        NOT_SET_DATA,
        DEFAULT_DATA,
        UPDATE_DATA
    }

    private Status status;

    public StatusMutableLiveData() {
        super();
        status = Status.NOT_SET_DATA;
    }

    @Override
    public void setValue(T value) {
        status = Status.UPDATE_DATA;
        super.setValue(value);
    }

    @Override
    public void postValue(T value) {
        // The status becomes UPDATE_DATA at once, before the posted value is delivered on the main
        // thread, so for a short time getStatus and getValue can disagree.
        status = Status.UPDATE_DATA;
        super.postValue(value);
    }

    public void setDefaultValue(T value) {
        status = Status.DEFAULT_DATA;
        super.setValue(value);
    }

    public Status getStatus() {
        return status;
    }
}
