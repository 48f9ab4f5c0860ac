/*
 * Binds a settings menu row view to its icon and title views and makes taps on its holder call
 * click, using the AndroidAnnotations notifier. The constructor's init registers the row on its
 * own notifier. The first onFinishInflate fires that notifier, which runs onViewChanged to assign
 * fields by id and attach the click listener.
 */
package ps.intro.power.modules.Settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import app.core.ui.modules.settings.SettingsItemView;

import ps.intro.power.R;

public final class RowSettings_
        extends SettingsItemView
        implements HasViews, OnViewChangedListener
{

    public boolean injected = false;
    public final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    public RowSettings_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public final void init() {
        OnViewChangedNotifier previousNotifier;
        // register with this view's notifier, then restore the previous one
        previousNotifier = OnViewChangedNotifier.replaceNotifier(injector);
        // Making injector current around this call attaches the row to its own notifier; putting
        // the previous one back leaves any enclosing setup unaffected.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // Guards against a second notification, which would reassign the fields and replace the
        // listener.
        if (!injected) {
            injected = true;
            injector.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById yields null for ids the inflated layout lacks, so iconImage and titleText
        // may be null. The holder is used only for its listener, so it stays local and is
        // null-checked.
        iconImage = hasViews.internalFindViewById(R.id.img_item);
        titleText = hasViews.internalFindViewById(R.id.txt_title);
        View view_holder = hasViews.internalFindViewById(R.id.holder);

        if (view_holder!= null) {
            view_holder.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    RowSettings_.this.click();
                }

            });
        }

    }

}
