/*
 * Shows one SettingsMenuActivity.MenuItem as a row: its icon and title resource ids. click runs
 * the item's own Runnable. The row holds no behaviour of its own, so what each entry does is
 * decided where the menu list is built.
 */
package app.core.ui.modules.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ps.intro.power.adapter.Bindable;
import ps.intro.power.adapter.ItemAdapter;
import ps.intro.power.adapter.ItemBindings;
import ps.intro.power.base.BaseFragment;

/** One row of the settings menu: icon and title; a tap runs the item. */
public class SettingsItemView extends LinearLayout implements Bindable<Object> {
    public ImageView iconImage;
    public TextView titleText;
    public SettingsMenuActivity.MenuItem item;

    public SettingsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void bind(Object data, int position) {
        item = (SettingsMenuActivity.MenuItem) data;
        iconImage.setImageResource(item.icon);
        titleText.setText(item.title);
    }

    @Override
    public void setFragment(BaseFragment fragment) {
        ItemBindings.setFragment(this, fragment);
    }

    @Override
    public void setAdapter(ItemAdapter adapter) {
        ItemBindings.setAdapter(this, adapter);
    }

    public void click() {
        // Runs whatever action the menu built for this entry, such as opening the choose-player
        // dialog. bind must have run first.
        item.action.run();
    }
}
