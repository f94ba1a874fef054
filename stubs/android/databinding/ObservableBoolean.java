// Stand-in for the data-binding runtime's ObservableBoolean: a boolean that notifies its
// callbacks when set to another value.
package android.databinding;

public class ObservableBoolean extends BaseObservable {
    private boolean value;

    public ObservableBoolean(boolean value) {
        this.value = value;
    }

    public ObservableBoolean() {
    }

    public boolean get() {
        return value;
    }

    public void set(boolean value) {
        if (value != this.value) {
            this.value = value;
            notifyChange();
        }
    }
}
