/*
 * Connects HomeFragment to the fragment_home layout through the AndroidAnnotations view-change
 * notifier. onCreate registers this fragment as a listener on its own notifier. onViewCreated
 * fires that notifier, whose callback looks up the three row views and then starts HomeFragment's
 * observers. onDestroyView drops the view references, and the next view creation sets them again.
 */
package app.home.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import ps.intro.power.R;

public final class HomeFragmentBinder extends HomeFragment implements HasViews, OnViewChangedListener {
  public View rootView;

  public final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

  public static HomeFragmentBuilder newBuilder() {
    return new HomeFragmentBuilder();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Swapping in this fragment's notifier makes the registration in injectArguments land on it.
    // The previous notifier is restored right after super.onCreate, so other components register
    // elsewhere.
    OnViewChangedNotifier backupNotifier = OnViewChangedNotifier.replaceNotifier(this.notifier);
    injectArguments(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(backupNotifier);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View superResult = super.onCreateView(inflater, container, savedInstanceState);
    if (null != superResult) {
      rootView = superResult;
    } else {
      // The layout is inflated only when the superclass supplies no view of its own.
      rootView = inflater.inflate(R.layout.fragment_home, container, false);
    }
    return rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // These references are cleared so the fragment stops holding the old view tree; onViewChanged
    // assigns the rows again for the next view.
    this.rootView = null;
    this.trendingRow = null;
    this.moviesRow = null;
    this.seriesRow = null;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    notifier.notifyViewChanged(this);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Returns null before onCreateView has run or after onDestroyView, since rootView is unset at
    // those times.
    return rootView == null ? null : rootView.findViewById(id);
  }

  public final void injectArguments(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    this.trendingRow = hasViews.internalFindViewById(R.id.rv_trending);
    this.moviesRow = hasViews.internalFindViewById(R.id.rv_latest_movies);
    this.seriesRow = hasViews.internalFindViewById(R.id.rv_latest_series);
    // This runs only after all three rows are assigned, because observeData and the later
    // setupRows dereference them.
    loadData();
  }

  public static class HomeFragmentBuilder extends FragmentBuilder<HomeFragmentBuilder, HomeFragment> {
    public HomeFragment build() {
      // The builder returns this subclass so that the view binding above takes effect; args is the
      // bundle collected by FragmentBuilder.
      HomeFragmentBinder fragment = new HomeFragmentBinder();
      fragment.setArguments(args);
      return fragment;
    }
  }
}
