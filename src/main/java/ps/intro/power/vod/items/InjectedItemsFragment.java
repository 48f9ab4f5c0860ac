/*
 * Extends ItemsFragment and wires its views through the AndroidAnnotations view-change notifier.
 * onCreate registers this fragment as the listener and reads the "Type" argument into type.
 * onCreateView inflates fragment_items when the superclass gives no view. onViewCreated then fires
 * onViewChanged, which finds the four views by id and calls setupUi, so the UI is only built once
 * the root view exists. onDestroyView drops the root and the view references, and the nested
 * Builder stores the type in the arguments that readTypeArgument reads.
 */
package ps.intro.power.vod.items;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import ps.intro.power.R;

public final class InjectedItemsFragment extends ItemsFragment implements HasViews, OnViewChangedListener {

    public final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();

    /**
     * readTypeArgument runs before the superclass handler, so type is already set from the
     * arguments. The value replaceNotifier returned is handed back to it afterwards.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The helper is made current while injectDependencies registers this fragment, so the
        // registration lands on injectionHelper and not on whatever notifier was active before.
        final OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(injectionHelper);
        injectDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);

        OnViewChangedNotifier.replaceNotifier(previous);
    }

    public View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            // Inflated without attaching, since the fragment's container adds the returned view
            // itself.
            rootView = inflater.inflate(R.layout.fragment_items, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        // The view fields are cleared together with the root so no destroyed views are held.
        // onViewChanged fills them again for the next view.
        searchField = null;
        categoryLabel = null;
        itemsGrid = null;
        categoryList = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs after the superclass, when rootView is already set, so the lookups in
        // onViewChanged can find the views.
        injectionHelper.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView or after onDestroyView this returns null for every id.
        return rootView == null ? null : rootView.findViewById(id);
    }

    public final void injectDependencies(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readTypeArgument();
    }

    public final void readTypeArgument() {
        Bundle args = getArguments();
        // With no "Type" argument, type stays at its default of 0, which matches none of
        // ItemsFragment's -1, -2 or -3 branches.
        if (args != null && args.containsKey("Type")) {
            type = args.getInt("Type");
        }
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        searchField = hasViews.internalFindViewById(R.id.etxt_search);
        categoryLabel = hasViews.internalFindViewById(R.id.tvCategory);
        itemsGrid = hasViews.internalFindViewById(R.id.rv_items_vod);
        categoryList = hasViews.internalFindViewById(R.id.rv_categories_vod);
        setupUi();
    }

    /**
     * Builder that creates an {@link InjectedItemsFragment} carrying the type argument.
     */
    public static class Builder extends org.androidannotations.api.builder.FragmentBuilder<Builder, ItemsFragment> {

        public Builder setType(int type) {
            // Uses the same "Type" key that readTypeArgument reads back.
            args.putInt("Type", type);
            return this;
        }


        public ItemsFragment build() {
            ItemsFragment fragment_ = new InjectedItemsFragment();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

    /**
     * Creates a builder for the {@link ps.intro.power.vod.items.ItemsFragment}.
     */
    public static InjectedItemsFragment.Builder newBuilder() {
        return new InjectedItemsFragment.Builder();
    }
}
