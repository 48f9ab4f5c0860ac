/*
 * Runs the settings menu screen: it binds the menu list and two info text views, then calls
 * initialize. It also provides a builder that starts the screen. onCreate makes its own notifier
 * current while init registers the activity and the superclass onCreate runs, restores the
 * previous notifier, then sets the layout. Each setContentView overload fires the notifier, which
 * calls onViewChanged. Unlike the series screen, this one reads no intent extras.
 */
package ps.intro.power.modules.Settings;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.core.ui.modules.settings.SettingsMenuActivity;

import ps.intro.power.R;
import ps.intro.power.app.MainApplication_;

public final class SettingsActivity_
        extends SettingsMenuActivity
        implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{

    public final org.androidannotations.api.view.OnViewChangedNotifier injector = new org.androidannotations.api.view.OnViewChangedNotifier();

    public static SettingsActivity_.SettingsBuilder builder(Context context) {
        return new SettingsActivity_.SettingsBuilder(context);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier;
        // The registration in init attaches this activity to whichever notifier is current, so
        // injector must be swapped in before init runs.
        previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(injector);
        init(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the notifier is restored; the setContentView override then fires
        // onViewChanged, so the fields are bound before initialize runs.
        setContentView(R.layout.activity_settings);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        menuList = hasViews.internalFindViewById(R.id.rv_menu);
        expireDateText = hasViews.internalFindViewById(R.id.txt_expire_date);
        macAddressText = hasViews.internalFindViewById(R.id.txt_mac_address);
        // initialize is called after all three fields are assigned, and again whenever any
        // setContentView overload fires the notifier.
        initialize();
    }

    public final void init(Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        // init runs before super.onCreate, so layoutInflater is available while the superclass's
        // onCreate executes. The application instance fetched below is not stored.
        layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        MainApplication_.getInstance();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injector.notifyViewChanged(this);
    }

    public static class SettingsBuilder
        extends org.androidannotations.api.builder.ActivityIntentBuilder<SettingsActivity_.SettingsBuilder>
    {

        /**
         * If set, startForResult launches through the fragment so the result returns to it;
         * supportFragment is tried first.
         */
        public Fragment fragment;
        public androidx.fragment.app.Fragment supportFragment;

        public SettingsBuilder(Context context) {
            super(context, SettingsActivity_.class);
        }

        @Override
        public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
            // Fallback order: support fragment, framework fragment, Activity context, then plain
            // startActivity for any other context, which loses the request code. The
            // support-fragment branch passes no options bundle.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        androidx.core.app.ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new org.androidannotations.api.builder.PostActivityStarter(context);
        }

    }

}
