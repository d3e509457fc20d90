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
        // Compared when it lands: the post reaches setValue above, after any post still pending.
        super.postValue(value);
    }
}
