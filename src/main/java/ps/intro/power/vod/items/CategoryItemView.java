/*
 * Row view for one category in the category list. bind takes a category from the adapter and shows
 * its name. When that category is marked selected, bind gives the container focus and the selected
 * state and saves the category id in the preference for the fragment's type. setFragment must run
 * before bind reaches a selected category, because bind reads parentFragment.type. selectInParent
 * sends the row's id back to the fragment.
 */
package ps.intro.power.vod.items;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import ps.intro.power.adapter.Bindable;
import ps.intro.power.adapter.ItemAdapter;
import ps.intro.power.adapter.ItemBindings;
import ps.intro.power.base.BaseFragment;
import ps.intro.power.config.Settings;
import ps.intro.power.model.TCategoryMovies;

public class CategoryItemView extends LinearLayout implements Bindable<Object> {

    public TCategoryMovies category;
    public TextView nameView;
    public LinearLayout container;
    public ItemsFragment parentFragment;

    public CategoryItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public final void initView() {
    }

    @Override
    public void bind(Object data, int position) {
        // Precondition: data must be a TCategoryMovies, or this cast throws.
        category = (TCategoryMovies) data;

        nameView.setText(category.getCategoryName());
        // Clearing first means a row bound again for an unselected category drops the focus and
        // selection left by an earlier bind.
        container.clearFocus();
        container.setSelected(false);
        if (category.isSelected()) {
            container.requestFocus();
            container.setSelected(true);
            // remember the selected category per type (-1 movies, -3 kids, -2 series)
            if (parentFragment.type == -1)
                Settings.prefs.selectedMovieCategoryId().put(category.getId());

            if (parentFragment.type == -3)
                Settings.prefs.selectedKidsCategoryId().put(category.getId());

            if (parentFragment.type == -2)
                Settings.prefs.selectedSeriesCategoryId().put(category.getId());
        }
    }

    @Override
    public void setFragment(BaseFragment parentFragment) {
        this.parentFragment = (ItemsFragment) parentFragment;
    }

    /**
     * Needs bind and setFragment to have run first, since it reads category and parentFragment.
     */
    public void selectInParent() {
        parentFragment.selectCategory(category.getId());
    }

    @Override
    public void setAdapter(ItemAdapter adapter) {
        ItemBindings.setAdapter(this, adapter);
    }
}
