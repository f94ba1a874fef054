// Stand-in for the data-binding runtime's BaseObservable: an Observable (baseLibrary's interface)
// that tells its callbacks when a property (or, with id 0, all of them) changed.
package android.databinding;

import java.util.ArrayList;
import java.util.List;

public class BaseObservable implements Observable {
    private transient List<OnPropertyChangedCallback> callbacks;

    @Override
    public void addOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        synchronized (this) {
            if (callbacks == null) {
                callbacks = new ArrayList<>();
            }
            callbacks.add(callback);
        }
    }

    @Override
    public void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        synchronized (this) {
            if (callbacks != null) {
                callbacks.remove(callback);
            }
        }
    }

    /** Notifies that every property of this object changed. */
    public void notifyChange() {
        notifyPropertyChanged(0);
    }

    /** Notifies that the property with the given BR id changed. */
    public void notifyPropertyChanged(int fieldId) {
        List<OnPropertyChangedCallback> current;
        synchronized (this) {
            if (callbacks == null) {
                return;
            }
            current = new ArrayList<>(callbacks);
        }
        for (OnPropertyChangedCallback callback : current) {
            callback.onPropertyChanged(this, fieldId);
        }
    }
}
