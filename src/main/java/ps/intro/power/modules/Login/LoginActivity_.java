/*
 * Hosts the login screen with the activity_new_login layout and sends taps on its activation code,
 * user/password and accounts items to their open methods. onCreate registers this activity with
 * viewInjector, reads tab_selected from the intent and sets the content view. Each setContentView
 * overload then fires viewInjector, running onViewChanged, which attaches the listeners and ends
 * with afterViews. IntentBuilder makes intents for this class and starts them from a fragment, an
 * activity or a plain context.
 */
package ps.intro.power.modules.Login;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.HasViews;

import ps.intro.power.R;
import ps.intro.power.app.MainApplication_;

public final class LoginActivity_ extends BaseLoginActivity
    implements HasViews, org.androidannotations.api.view.OnViewChangedListener {

  /**
   * Its only listener is this activity, registered in initialize during onCreate.
   */
  public final org.androidannotations.api.view.OnViewChangedNotifier viewInjector = new org.androidannotations.api.view.OnViewChangedNotifier();

  /**
   * Returns a new builder each time; nothing is shared between calls.
   */
  public static IntentBuilder intentBuilder(Context context) {
    return new IntentBuilder(context);
  }

  @Override
  public <T extends View> T internalFindViewById(int resId) {
    return findViewById(resId);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The returned value is handed back after super.onCreate, bracketing initialize and
    // the base onCreate. Keep both calls inside.
    org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewInjector);
    initialize(savedInstanceState);
    super.onCreate(savedInstanceState);
    org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Sets the layout after the notifier is restored, which is fine because setContentView
    // notifies viewInjector directly.
    setContentView(R.layout.activity_new_login);
  }

  /**
   * Runs again on each setContentView call, so the listeners are replaced and afterViews is called
   * once per call.
   */
  @Override
  public void onViewChanged(HasViews hasViews) {
    View view_item_activation_code = hasViews.internalFindViewById(R.id.item_activation_code);
    View view_item_user_pass = hasViews.internalFindViewById(R.id.item_user_pass);
    View view_item_accounts = hasViews.internalFindViewById(R.id.item_accounts);
    // A missing id leaves that option with no click action rather than failing.
    if (view_item_activation_code != null) {
      view_item_activation_code.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          openActivationCode();
        }
      });
    }
    if (view_item_user_pass != null) {
      view_item_user_pass.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          openUserPass();
        }
      });
    }
    if (view_item_accounts != null) {
      view_item_accounts.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          openAccounts();
        }
      });
    }
    // Called after all three listeners are attached.
    afterViews();
  }

  /**
   * Runs before super.onCreate, so tabSelected and layoutInflater are already set when the base
   * onCreate runs.
   */
  public final void initialize(Bundle savedInstanceState) {
    org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
    layoutInflater = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE));
    MainApplication_.getInstance();
    readIntentExtras();
  }

  /**
   * Each overload attaches the content first, so the lookups in onViewChanged can find the new
   * views.
   */
  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    viewInjector.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    viewInjector.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    viewInjector.notifyViewChanged(this);
  }

  /**
   * Keeps tabSelected in step with a replaced intent.
   */
  @Override
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    readIntentExtras();
  }

  /**
   * tabSelected changes only if the key exists; for example, tab_selected = 1 sets it to 1, and an
   * absent key or null extras leaves it unchanged.
   */
  public final void readIntentExtras() {
    Bundle extras_ = getIntent().getExtras();
    if (extras_!= null) {
      if (extras_.containsKey("tab_selected")) {
        tabSelected = extras_.getInt("tab_selected");
      }
    }
  }

  /**
   * Targets LoginActivity_ and adds no extras of its own; callers use the inherited extra methods.
   */
  public static class IntentBuilder extends org.androidannotations.api.builder.ActivityIntentBuilder<IntentBuilder> {

    public Fragment fragment;

    public androidx.fragment.app.Fragment supportFragment;

    public IntentBuilder(Context context) {
      super(context, LoginActivity_.class);
    }

    /**
     * The first match wins: support fragment, platform fragment, Activity context, then a plain
     * start that cannot return a result.
     */
    @Override
    public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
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
      // Returns a wrapper around the launching context for calls made after the start.
      return new org.androidannotations.api.builder.PostActivityStarter(context);
    }

  }

}
