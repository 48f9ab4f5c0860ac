package ps.intro.power.base;

import androidx.fragment.app.Fragment;

/** The fragment every page of the app extends; the rows get it through their adapter. */
public class BaseFragment extends Fragment {
}
