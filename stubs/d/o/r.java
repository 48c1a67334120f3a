package d.o;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

/** Stands in for AndroidX's MediatorLiveData under its short names; hands on to the real one. */
public class r<T> extends MediatorLiveData<T> {
    public <S> void a(LiveData<S> source, Observer<? super S> onChanged) {
        addSource(source, onChanged);
    }

    public <S> void c(LiveData<S> source) {
        removeSource(source);
    }

    public void a(T value) {
        setValue(value);
    }

    public void b(T value) {
        setValue(value);
    }
}
