package ps.intro.power.adapter;

import android.view.View;

import ps.intro.power.R;
import ps.intro.power.base.BaseFragment;

/** Keeps a row view's adapter and fragment on the view, as tags. */
public class ItemBindings {
    public static void setAdapter(View view, ItemAdapter adapter) {
        view.setTag(R.id.tag_adapter, adapter);
    }

    public static void setFragment(View view, BaseFragment fragment) {
        view.setTag(R.id.tag_fragment, fragment);
    }
}
