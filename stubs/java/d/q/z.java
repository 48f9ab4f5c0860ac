package d.q;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

/**
 * Stand-in for androidx ViewModelProvider under the shrunk name some screens use: a gets the view
 * model, handing on to the real get.
 */
public class z extends ViewModelProvider {
    public z(ViewModelStoreOwner owner) {
        super(owner);
    }

    public <T extends ViewModel> T a(Class<T> modelClass) {
        return get(modelClass);
    }
}
