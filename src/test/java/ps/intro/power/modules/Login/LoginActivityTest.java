/*
 * Drives LoginActivity_ through Robolectric by clicking its entries and dialog buttons and typing
 * into the dialog fields. Each test then checks the user database, the accounts list, the stored
 * preference code, toasts and started intents. openForm and openLogin return the root of the
 * latest dialog so its fields can be found, and rowName lays out the accounts list before reading
 * a row. One test creates profiles through the forms; another inserts one straight through the
 * user DAO and logs in with it.
 */
package ps.intro.power.modules.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import ps.intro.power.AppTestSupport;
import ps.intro.power.R;
import ps.intro.power.app.MainApplication_;
import ps.intro.power.config.Settings;
import ps.intro.power.helper.database.DatabaseHelper;
import ps.intro.power.model.LoginModel;
import ps.intro.power.model.TUser;
import ps.intro.power.modules.Home.HomeActivity_;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    LoginActivity_ activity;

    @Before
    public void start() {
        // setup() takes the activity through create, start and resume, so its views exist and take
        // clicks before each test.
        activity = Robolectric.buildActivity(LoginActivity_.class).setup().get();
    }

    @Test
    public void appStartsOnTheLoginScreenWithItsThreeEntries() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MainApplication_);
        // The activation-code, user/password and accounts entries must all be visible on first
        // launch.
        for (int entry : new int[]{R.id.item_activation_code, R.id.item_user_pass, R.id.item_accounts})
            assertTrue(activity.findViewById(entry).isShown());
    }

    @Test
    public void createsAProfileOfEachLoginTypeAndListsIt() {
        View form = openForm(R.id.item_activation_code);
        // Opening from the activation-code entry preselects the code login type, which shows the
        // code field and hides the activation username.
        assertTrue(((RadioButton) form.findViewById(R.id.rbtn_login_type_code)).isChecked());
        assertTrue(form.findViewById(R.id.etxt_profile_code).isShown());
        assertFalse(form.findViewById(R.id.etxt_profile_activation_username).isShown());
        type(form, R.id.etxt_profile_name, "Dad");
        type(form, R.id.etxt_profile_password, "1234");
        form.findViewById(R.id.btn_create_profile).performClick();
        // the code is missing: nothing is saved and the field says so
        assertNotNull(((EditText) form.findViewById(R.id.etxt_profile_code)).getError());
        // The user table is still empty, so the rejected save stored no partial profile.
        assertTrue(DatabaseHelper.getInstance().userDao().getAll().isEmpty());
        type(form, R.id.etxt_profile_code, "CODE-1");
        // One click on the avatar button before saving is what makes the stored avatar 1, checked
        // below.
        form.findViewById(R.id.btn_edit_avatar).performClick();
        form.findViewById(R.id.btn_create_profile).performClick();
        AppTestSupport.waitFor(() -> true);

        form = openForm(R.id.item_user_pass);
        assertTrue(((RadioButton) form.findViewById(R.id.rbtn_login_type_userpass)).isChecked());
        // The user/password type hides the code field; this profile stores an activation username
        // and password instead.
        assertFalse(form.findViewById(R.id.etxt_profile_code).isShown());
        type(form, R.id.etxt_profile_name, "Kid");
        type(form, R.id.etxt_profile_password, "0000");
        type(form, R.id.etxt_profile_activation_username, "kid@home");
        type(form, R.id.etxt_profile_activation_password, "secret");
        form.findViewById(R.id.btn_create_profile).performClick();
        AppTestSupport.waitFor(() -> true);

        // Rows come back in the order they were saved: index 0 is the code profile and index 1 the
        // user/password one.
        List<TUser> users = DatabaseHelper.getInstance().userDao().getAll();
        assertEquals(2, users.size());
        assertEquals("CODE-1", users.get(0).getCode());
        assertEquals(1, users.get(0).getAvatar());
        assertEquals("kid@home", users.get(1).getActivationUsername());
        // The accounts list shows that second profile by its profile name at row 1.
        assertEquals("Kid", rowName(1));
    }

    @Test
    public void logsInWithTheProfilesPasswordOnly() {
        // A code-only profile with empty activation credentials is inserted directly, so only its
        // own password is typed at login.
        TUser user = new TUser();
        user.setName("Mum");
        user.setPassword("pw");
        user.setCode("CODE-2");
        user.setActivationUsername("");
        user.setActivationPassword("");
        DatabaseHelper.getInstance().userDao().insert(user);
        // Clicking the accounts entry lists the stored profiles; row 0 then holds the one just
        // inserted.
        activity.findViewById(R.id.item_accounts).performClick();
        AppTestSupport.waitFor(() -> true);
        assertEquals("Mum", rowName(0));

        View login = openLogin();
        type(login, R.id.etxt_login_password, "wrong");
        login.findViewById(R.id.btn_login).performClick();
        // A wrong password starts no activity and shows the wrong-password toast, whose text is
        // compared exactly.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("خطأ في كلمة المرور", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        // a rejected login keeps the stored account
        assertEquals("", Settings.prefs.code().get());

        login = openLogin();
        type(login, R.id.etxt_login_password, "pw");
        login.findViewById(R.id.btn_login).performClick();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity_.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getSerializableExtra("loginModel") instanceof LoginModel);
        // A successful login stores the profile's code in the preferences, opens HomeActivity_
        // with a LoginModel extra and finishes the login screen.
        assertEquals("CODE-2", Settings.prefs.code().get());
        assertTrue(activity.isFinishing());
    }

    /**
     * Clicks an entry and returns the root view of the dialog it opened, reached through its
     * create button so every form field can be found; fails if that dialog is not showing.
     */
    View openForm(int entry) {
        activity.findViewById(entry).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog.findViewById(R.id.btn_create_profile).getRootView();
    }

    /**
     * Clicks the first account row and returns the root of the latest login dialog, reached
     * through its login button, so the retry types into the newest dialog.
     */
    View openLogin() {
        RecyclerView accounts = activity.findViewById(R.id.rv_accounts);
        accounts.getChildAt(0).findViewById(R.id.holder).performClick();
        return ShadowDialog.getLatestDialog().findViewById(R.id.btn_login).getRootView();
    }

    /**
     * measure and layout over a 1000 by 1000 box make the RecyclerView create its row views;
     * without them getChildAt returns null. Only rows that fit in that box can be read.
     */
    String rowName(int position) {
        RecyclerView accounts = activity.findViewById(R.id.rv_accounts);
        accounts.measure(0, 0);
        accounts.layout(0, 0, 1000, 1000);
        return ((TextView) accounts.getChildAt(position).findViewById(R.id.txt_profile_name)).getText().toString();
    }

    /**
     * Replaces the whole text of the EditText with this id under root.
     */
    static void type(View root, int field, String text) {
        ((EditText) root.findViewById(field)).setText(text);
    }
}
