/*
 * Wraps a RecyclerView and a centered ProgressBar in one FrameLayout, so a layout can declare a
 * list that carries its own indicator. The constructor builds both children. setLayoutManager and
 * setAdapter forward to the inner list and rely on init having run. The loading methods change
 * only the two children's visibility.
 */
package ps.intro.power.customViews.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView with a loading indicator over it. showLoading shows the indicator over the rows,
 * startLoading also hides the rows until hideLoading.
 */
public class NRecyclerView extends FrameLayout {
    public RecyclerView mRecyclerView;
    public ProgressBar mProgressBar;

    public NRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /** Adds the list and the indicator once; later calls keep them. */
    public void init() {
        // The null check keeps a repeated call from adding a second list and a second indicator.
        if (mRecyclerView != null)
            return;
        mRecyclerView = new RecyclerView(getContext());
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mProgressBar = new ProgressBar(getContext());
        // The indicator starts hidden, so a new view shows only the list.
        mProgressBar.setVisibility(View.GONE);
        addView(mProgressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public RecyclerView getmRecyclerView() {
        return mRecyclerView;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    public void showLoading() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    public void startLoading() {
        showLoading();
        // INVISIBLE rather than GONE keeps the list measured and laid out at its size while it is
        // hidden.
        mRecyclerView.setVisibility(View.INVISIBLE);
    }

    public void hideLoading() {
        // hideLoading restores both children, so it ends either kind of loading.
        mProgressBar.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
    }
}
