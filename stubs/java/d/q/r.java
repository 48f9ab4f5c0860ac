package d.q;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

/**
 * Stand-in for androidx MutableLiveData under the shrunk name some view models use: n sets the
 * value, h observes it; both hand on to the real class.
 */
public class r<T> extends MutableLiveData<T> {
    public void n(T value) {
        setValue(value);
    }

    public void h(LifecycleOwner owner, Observer<? super T> observer) {
        observe(owner, observer);
    }
}
