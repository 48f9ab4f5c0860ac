/*
 * Shows one comment row. bind takes the item handed to it and fills the name, comment text,
 * formatted time and star rating views, while the fragment and adapter links are passed straight
 * to ItemBindings.
 */
package app.ui.details;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;

import ps.intro.power.adapter.Bindable;
import ps.intro.power.adapter.ItemAdapter;
import ps.intro.power.adapter.ItemBindings;
import app.helper.DateFormatter;
import ps.intro.power.base.BaseFragment;

import ps.intro.power.model.CommentsItem;

public class CommentItemView extends LinearLayout implements Bindable<Object> {

    public TextView nameView;
    public TextView dateView;
    public TextView commentView;
    public AppCompatRatingBar ratingBar;
    public CommentsItem item;

    public CommentItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    @Override
    public void bind(Object data, int position) {
        // The data must be a CommentsItem, or this cast throws ClassCastException. The item is
        // kept in a field so it stays reachable after binding.
        item = (CommentsItem) data;
        nameView.setText(item.getName());
        commentView.setText(item.getComment());
        // The time is shown as a four-digit year, month and day, then 24-hour hours, minutes and
        // seconds.
        dateView.setText(DateFormatter.format(item.getDtime(),"yyyy-MM-dd HH:mm:ss"));
        ratingBar.setRating(item.getRating());
    }

    @Override
    public void setFragment(BaseFragment listener) {
        ItemBindings.setFragment(this, listener);
    }

    @Override
    public void setAdapter(ItemAdapter adapter) {
        ItemBindings.setAdapter(this, adapter);
    }

    public final void initView() {
    }
}
