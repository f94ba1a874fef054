// Stand-in for the data-binding runtime's ObservableInt: an int that notifies its callbacks when
// set to another value.
package android.databinding;

public class ObservableInt extends BaseObservable {
    private int value;

    public ObservableInt(int value) {
        this.value = value;
    }

    public ObservableInt() {
    }

    public int get() {
        return value;
    }

    public void set(int value) {
        if (value != this.value) {
            this.value = value;
            notifyChange();
        }
    }
}
