/*
 * Item view for one season in the horizontal season strip. bind shows the localized season label
 * followed by the season number, and picks the background and text color from the season's
 * selected flag. A click hands the season back to SeriesDetailActivity.selectSeason, which changes
 * the flags on all seasons and refreshes the list. The selection state therefore lives in the
 * SeasonsItem models, not in the view, and it survives view recycling.
 */
package app.series.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

import ps.intro.power.adapter.Bindable;
import ps.intro.power.adapter.ItemAdapter;
import ps.intro.power.adapter.ItemBindings;
import ps.intro.power.base.BaseFragment;

import ps.intro.power.R;
import ps.intro.power.model.SeasonsItem;

@EViewGroup
public class SeasonView extends LinearLayout implements Bindable<Object> {

    @ViewById
    public LinearLayout container;

    @ViewById
    public TextView titleText;
    /**
     * Kept from the last bind so that a click reports the season this recycled view currently
     * shows.
     */
    public SeasonsItem season;

    public SeasonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public final void initView() {
    }

    @Override
    public void bind(Object o, int pos) {

        this.season = (SeasonsItem) o;
        // For example, season number 2 gives the txt_season string, a space and "2".
        titleText.setText(getResources().getString(R.string.txt_season) + " " + season.getSeasonNum());
        // A selected season gets the accent text color, and every other season gets white text, so
        // exactly the flagged season stands out after each refresh.
        if (season.isSelected()) {
            container.setBackgroundResource(R.drawable.list_item_seasson_bg);
            titleText.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAccent));

        } else {
            container.setBackgroundResource(R.drawable.list_item_seasson_bg_select);
            titleText.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        }

    }

    @Override
    public void setFragment(BaseFragment fragment) {
        ItemBindings.setFragment(this, fragment);
    }

    @Override
    public void setAdapter(ItemAdapter adapter) {
        ItemBindings.setAdapter(this, adapter);
    }

    /**
     * Casts the context to reach the activity, so like bind this depends on being hosted by
     * SeriesDetailActivity.
     */
    @Click
    public void click() {
        ((SeriesDetailActivity) getContext()).selectSeason(season);
    }

}
