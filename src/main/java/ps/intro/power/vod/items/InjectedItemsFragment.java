package ps.intro.power.vod.items;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;

import o.a.a.c.b;
import o.a.a.c.c_2;

import ps.intro.power.R;
import ps.intro.power.customViews.recyclerview.NRecyclerView;

public final class InjectedItemsFragment extends ItemsFragment implements o.a.a.c.a, b {

    public final c_2 injectionHelper = new c_2();

    public InjectedItemsFragment() {
        new HashMap<>();
    }

    /**
     * readTypeArgument runs before the superclass handler, so type is already set from the
     * arguments. The value c_2.c returned is handed back to it afterwards.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        final c_2 previous = c_2.c(injectionHelper);
        injectDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);

        c_2.c(previous);
    }

    public View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_items, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        searchField = null;
        categoryLabel = null;
        itemsGrid = null;
        categoryList = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        injectionHelper.a(this);
    }

    @Override
    public <T extends View> T i(int id) {
        return rootView == null ? null : (T) rootView.findViewById(id);
    }

    public final void injectDependencies(Bundle savedInstanceState) {
        c_2.b(this);
        readTypeArgument();
    }

    /**
     * Without a "Type" argument, type keeps its default 0, so no -1, -2 or -3 branch runs and
     * nothing loads.
     */
    public final void readTypeArgument() {
        Bundle args = getArguments();
        if (args != null && args.containsKey("Type")) {
            type = args.getInt("Type");
        }
    }

    @Override
    public void p(o.a.a.c.a via) {
        searchField = (EditText) via.i(R.id.etxt_search);
        categoryLabel = (TextView) via.i(R.id.tvCategory);
        itemsGrid = (NRecyclerView) via.i(R.id.rv_items_vod);
        categoryList = (NRecyclerView) via.i(R.id.rv_categories_vod);
        setupUi();
    }

    /**
     * Builder that creates an {@link InjectedItemsFragment} carrying the type argument.
     */
    public static class Builder extends o.a.a.a.c_2<Builder, ItemsFragment> {

        /**
         * The key must match the one read in readTypeArgument.
         */
        public Builder setType(int type) {
            a.putInt("Type", type);
            return this;
        }


        public ItemsFragment b() {
            ItemsFragment fragment_ = new InjectedItemsFragment();
            fragment_.setArguments(a);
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
