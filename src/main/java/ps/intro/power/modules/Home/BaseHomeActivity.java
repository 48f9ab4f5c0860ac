/*
 * Hosts the home screen. afterViews writes the account's expiry and OSD message into their text
 * views, then opens the page that tabSelected names. showPage swaps pages into frame_content, so
 * only one sits there at a time, and refresh reaches whichever page currentPage finds. Movies,
 * series and kids share one catalogue fragment, told apart by the type values -1, -2 and -3, which
 * PosterItemView reads back. Live TV and settings start their own activities and leave the frame
 * as it is.
 */
package ps.intro.power.modules.Home;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.home.ui.HomeFragment;
import app.home.ui.HomeFragmentBinder;

import ps.intro.power.R;
import ps.intro.power.model.LoginModel;
import ps.intro.power.modules.Home.Search.SearchFragment;
import ps.intro.power.modules.Player.VideoActivity_;
import ps.intro.power.modules.Settings.SettingsActivity_;
import ps.intro.power.vod.items.InjectedItemsFragment;
import ps.intro.power.vod.items.ItemsFragment;

import app.ui.base.BaseActivity;

/**
 * The home screen: a menu, and one page at a time in frame_content (the home rows, movies, series,
 * kids or search); live TV opens the player. tabSelected picks the page shown first.
 */
public class BaseHomeActivity extends BaseActivity {
    public static final int TAB_HOME = 0;
    public static final int TAB_MOVIES = 1;
    public static final int TAB_SERIES = 2;
    public static final int TAB_KIDS = 3;

    public TextView txtExpire;
    public TextView txtOsdMessage;
    public FrameLayout kidsMenuItem;
    public FrameLayout moviesMenuItem;
    public FrameLayout seriesMenuItem;
    public FrameLayout liveTvMenuItem;
    public LoginModel loginModel;
    public int tabSelected = TAB_HOME;

    /**
     * Expects the text views to be bound before it runs; with no loginModel the two labels keep
     * their text. Any tabSelected other than 1, 2 or 3 falls through to the home page.
     */
    public void afterViews() {
        if (loginModel != null) {
            txtExpire.setText(loginModel.getExpireDate());
            txtOsdMessage.setText(loginModel.getOsdMessage());
        }
        if (tabSelected == TAB_MOVIES)
            openMovies();
        else if (tabSelected == TAB_SERIES)
            openSeries();
        else if (tabSelected == TAB_KIDS)
            openKids();
        else
            openHome();
    }

    public final void showPage(Fragment page) {
        // commitNow runs the replacement at once, so currentPage called right after this already
        // finds the new page.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_content, page).commitNow();
    }

    public Fragment currentPage() {
        return getSupportFragmentManager().findFragmentById(R.id.frame_content);
    }

    public void openHome() {
        showPage(HomeFragmentBinder.newBuilder().build());
    }

    public void openMovies() {
        showPage(InjectedItemsFragment.newBuilder().setType(-1).build());
    }

    public void openSeries() {
        showPage(InjectedItemsFragment.newBuilder().setType(-2).build());
    }

    public void openKids() {
        showPage(InjectedItemsFragment.newBuilder().setType(-3).build());
    }

    public void openLiveTv() {
        VideoActivity_.intentBuilder(this).setLive(true).start();
    }

    public void openSearch() {
        showPage(new SearchFragment());
    }

    public void openSettings() {
        SettingsActivity_.builder(this).start();
    }

    /** Reloads the page shown from the network: the home rows, or the catalogue's categories. */
    public void refresh() {
        Fragment page = currentPage();
        // A page of neither kind, such as search, is left untouched.
        if (page instanceof HomeFragment)
            ((HomeFragment) page).refreshData();
        if (page instanceof ItemsFragment) {
            ((ItemsFragment) page).isRefreshing = true;
            ((ItemsFragment) page).setupCategoryList();
        }
    }
}
