package com.yy.appbase.livedata;

import androidx.lifecycle.MutableLiveData;

public class OnlyForChangeLiveData<T> extends MutableLiveData<T> {
    @Override
    public void setValue(T value) {
        // This compares references, not equals(): an equal but distinct object still notifies
        // observers.
        if (getValue() != value) {
            super.setValue(value);
        }
    }

    @Override
    public void postValue(T value) {
        if (getValue() != value) {
            super.postValue(value);
        }
    }
}
