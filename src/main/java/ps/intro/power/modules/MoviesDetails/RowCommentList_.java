/*
 * Binds one comment row. Construction registers the row with a private notifier, and the first
 * onFinishInflate fires it. onViewChanged then fills the inherited name, date, comment and rating
 * fields from the row's layout. No listeners are attached, so the row only displays data.
 */
package ps.intro.power.modules.MoviesDetails;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import app.ui.details.CommentItemView;

import ps.intro.power.R;

public final class RowCommentList_ extends CommentItemView implements HasViews, OnViewChangedListener {
    public final OnViewChangedNotifier injector = new OnViewChangedNotifier();
    public boolean injected = false;

    public RowCommentList_(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        injectViews();
    }

    public final void injectViews() {
        // Swapping the notifier in and back out confines this row's registration to its own
        // injector.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(injector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // Binding runs once, before the superclass's onFinishInflate, guarded by injected.
        if (!injected) {
            injected = true;
            injector.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override // OnViewChangedListener
    public void onViewChanged(HasViews hasViews) {
        // A field stays null if its id is missing from the row layout.
        this.nameView = hasViews.internalFindViewById(R.id.txt_name);
        this.dateView = hasViews.internalFindViewById(R.id.txt_date);
        this.commentView = hasViews.internalFindViewById(R.id.txt_comment);
        this.ratingBar = hasViews.internalFindViewById(R.id.rating_bar);
    }
}
