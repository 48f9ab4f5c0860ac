/*
 * Hosts the home screen with the activity_master layout, binding its menu and navbar views and
 * sending each tap to a navigation method. onCreate registers this activity with viewInjector,
 * reads the intent extras and then sets the content view. Each setContentView overload then fires
 * viewInjector, so onViewChanged looks up the views, attaches the listeners and finally calls
 * afterViews. IntentBuilder creates intents that target this class, can carry a LoginModel, and
 * starts them from a fragment, an activity or a plain context.
 */
package ps.intro.power.modules.Home;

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
import ps.intro.power.model.LoginModel;

public final class HomeActivity_ extends BaseHomeActivity
    implements HasViews, org.androidannotations.api.view.OnViewChangedListener {

  /**
   * Holds only this activity as its listener, added in initialize while it is the current
   * notifier.
   */
  public final org.androidannotations.api.view.OnViewChangedNotifier viewInjector = new org.androidannotations.api.view.OnViewChangedNotifier();

  /**
   * Entry point for callers to build the launch intent, for example
   * intentBuilder(ctx).withLoginModel(model).start().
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
    // The value returned here is handed back after super.onCreate, so this pair brackets
    // initialize and the base onCreate. Keep both calls inside it.
    org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewInjector);
    initialize(savedInstanceState);
    super.onCreate(savedInstanceState);
    org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // This runs after the previous notifier is restored, which is fine because the override below
    // calls viewInjector directly rather than the current notifier.
    setContentView(R.layout.activity_master);
  }

  /**
   * Runs on every setContentView call, so the lookups, the listeners and afterViews repeat each
   * time the content is replaced.
   */
  @Override
  public void onViewChanged(HasViews hasViews) {
    txtExpire = hasViews.internalFindViewById(R.id.txt_expire);
    txtOsdMessage = hasViews.internalFindViewById(R.id.txt_osd_message);
    kidsMenuItem = hasViews.internalFindViewById(R.id.main_menu_item_kids);
    moviesMenuItem = hasViews.internalFindViewById(R.id.main_menu_item_movies);
    seriesMenuItem = hasViews.internalFindViewById(R.id.main_menu_item_series);
    liveTvMenuItem = hasViews.internalFindViewById(R.id.main_menu_item_live_tv);
    View view_btnHome = hasViews.internalFindViewById(R.id.btnHome);
    View view_navbar_item_refresh = hasViews.internalFindViewById(R.id.navbar_item_refresh);
    View view_navbar_item_settings = hasViews.internalFindViewById(R.id.navbar_item_settings);
    View view_navbar_item_search = hasViews.internalFindViewById(R.id.navbar_item_search);
    // Each menu item is wired only if the layout has its id. A missing id leaves the field null
    // and that button has no action.
    if (liveTvMenuItem != null) {
      liveTvMenuItem.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          openLiveTv();
        }
      });
    }
    if (moviesMenuItem != null) {
      moviesMenuItem.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          openMovies();
        }
      });
    }
    if (seriesMenuItem != null) {
      seriesMenuItem.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          openSeries();
        }
      });
    }
    if (kidsMenuItem != null) {
      kidsMenuItem.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          openKids();
        }
      });
    }
    if (view_btnHome != null) {
      view_btnHome.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          openHome();
        }
      });
    }
    if (view_navbar_item_refresh != null) {
      view_navbar_item_refresh.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          refresh();
        }
      });
    }
    if (view_navbar_item_settings != null) {
      view_navbar_item_settings.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          openSettings();
        }
      });
    }
    if (view_navbar_item_search != null) {
      view_navbar_item_search.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          openSearch();
        }
      });
    }
    // Called last so that afterViews sees every field and listener already in place.
    afterViews();
  }

  /**
   * Runs before super.onCreate, so the inflater and the extras-backed fields are already set when
   * the base onCreate runs.
   */
  public final void initialize(Bundle savedInstanceState) {
    // Adds this activity to whichever notifier is current, which onCreate has set to viewInjector.
    org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
    layoutInflater = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE));
    MainApplication_.getInstance();
    readIntentExtras();
  }

  /**
   * The three overloads all pass the content to the platform first and then notify, because the
   * lookups need the views to be attached.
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
   * Re-reads the extras so that a replaced intent updates loginModel and tabSelected.
   */
  @Override
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    readIntentExtras();
  }

  /**
   * Each field is overwritten only when its key is present. With tab_selected = 2, tabSelected
   * becomes 2, and with the key absent it keeps its earlier value. A null extras bundle changes
   * nothing.
   */
  public final void readIntentExtras() {
    Bundle extras_ = getIntent().getExtras();
    if (extras_!= null) {
      if (extras_.containsKey("loginModel")) {
        // A value stored under this key that is not a LoginModel throws ClassCastException here.
        loginModel = (LoginModel) extras_.getSerializable("loginModel");
      }
      if (extras_.containsKey("tab_selected")) {
        tabSelected = extras_.getInt("tab_selected");
      }
    }
  }

  /**
   * The fragment fields decide which component starts the activity; both are null unless a caller
   * sets them.
   */
  public static class IntentBuilder extends org.androidannotations.api.builder.ActivityIntentBuilder<IntentBuilder> {

    public Fragment fragment;

    public androidx.fragment.app.Fragment supportFragment;

    public IntentBuilder(Context context) {
      super(context, HomeActivity_.class);
    }

    /**
     * Tries the support fragment first, then the platform fragment, then the context as an
     * Activity, and falls back to a plain start.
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
            // A context that is not an Activity cannot receive a result, so requestCode is not
            // used on this path.
            context.startActivity(intent, lastOptions);
          }
        }
      }
      // Wraps the launching context for any follow-up calls once the activity has started.
      return new org.androidannotations.api.builder.PostActivityStarter(context);
    }

    /**
     * Writes the model under loginModel, the same key readIntentExtras reads back.
     */
    public IntentBuilder withLoginModel(LoginModel loginModel) {
      super.extra("loginModel", loginModel);
      return this;
    }

  }

}
