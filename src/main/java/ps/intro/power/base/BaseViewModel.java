package ps.intro.power.base;

import androidx.lifecycle.ViewModel;

/** The view model every screen's data comes through; T is what its screen posts back. */
public class BaseViewModel<T> extends ViewModel {
}
