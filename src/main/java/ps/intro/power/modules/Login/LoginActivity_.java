package ps.intro.power.modules.Login;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;

import o.a.a.c.a;

import ps.intro.power.R;
import ps.intro.power.app.MainApplication_;

/**
 * Binds the login screen's three entry views to their handlers and reads the selected tab from the
 * launching intent.
 */
public final class LoginActivity_ extends BaseLoginActivity
    implements a, o.a.a.c.b {

  public final o.a.a.c.c_2 viewInjector = new o.a.a.c.c_2();

  public LoginActivity_() {
    new HashMap<Class<?>, Object>();
  }

  public static IntentBuilder intentBuilder(Context context) {
    return new IntentBuilder(context);
  }

  @Override
  public <T extends View> T i(int resId) {
    return findViewById(resId);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The returned value is passed back to c_2.c after super.onCreate, bracketing initialize and
    // the base onCreate. Keep both calls inside.
    o.a.a.c.c_2 previousNotifier = o.a.a.c.c_2.c(viewInjector);
    initialize(savedInstanceState);
    super.onCreate(savedInstanceState);
    o.a.a.c.c_2.c(previousNotifier);
    // Set after super.onCreate so the base class is ready before the views are bound.
    setContentView(R.layout.activity_new_login);
  }

  @Override
  public void p(a hasViews) {
    // Any of these may be null if the layout lacks the id. Listeners are attached only to views
    // that were found.
    View view_item_activation_code = hasViews.i(R.id.item_activation_code);
    View view_item_user_pass = hasViews.i(R.id.item_user_pass);
    View view_item_accounts = hasViews.i(R.id.item_accounts);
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
    // Called after all listeners are wired.
    afterViews();
  }

  public final void initialize(Bundle savedInstanceState) {
    o.a.a.c.c_2.b(this);
    layoutInflater = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE));
    MainApplication_.getInstance();
    readIntentExtras();
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Runs after super so the new content view exists. The other overloads do the same.
    viewInjector.a(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    viewInjector.a(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    viewInjector.a(this);
  }

  @Override
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    // Re-reads extras so tabSelected follows the newest intent.
    readIntentExtras();
  }

  public final void readIntentExtras() {
    // Only tab_selected is read. A missing bundle or key keeps the previous value.
    Bundle extras_ = getIntent().getExtras();
    if (extras_!= null) {
      if (extras_.containsKey("tab_selected")) {
        tabSelected = extras_.getInt("tab_selected");
      }
    }
  }

  public static class IntentBuilder extends o.a.a.a.a<IntentBuilder> {

    public Fragment fragment;

    public androidx.fragment.app.Fragment supportFragment;

    public IntentBuilder(Context context) {
      super(context, LoginActivity_.class);
    }

    @Override
    public o.a.a.a.e_2 g(int requestCode) {
      // Tries the support fragment, then the framework fragment, then an Activity context. Other
      // contexts start the activity with no result, so requestCode is ignored.
      if (supportFragment!= null) {
        supportFragment.startActivityForResult(b, requestCode);
      } else {
        if (fragment!= null) {
          fragment.startActivityForResult(b, requestCode, c);
        } else {
          if (a_4 instanceof Activity) {
            androidx.core.app.ActivityCompat.startActivityForResult(((Activity) a_4), b, requestCode, c);
          } else {
            a_4 .startActivity(b, c);
          }
        }
      }
      return new o.a.a.a.e_2(a_4);
    }

  }

}
