package ps.intro.power.modules.Home.Search;

import android.content.Context;
import android.util.AttributeSet;

import app.home.ui.TrendItemView;

/** One search result, a movie or a series, shown and opened as on the home rows. */
public class SearchResultItemView extends TrendItemView {
    public SearchResultItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
