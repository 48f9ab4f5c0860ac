/*
 * Runs the login screen from three entries. afterViews prepares the accounts list first, then
 * opens the entry tabSelected names, which is the accounts list unless it is set otherwise. Each
 * open call marks its entry through selectEntry. The two sign-up entries show the create-account
 * popup with the matching login type, while the accounts entry fills the list from the user table
 * in the local database.
 */
package ps.intro.power.modules.Login;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.ui.modules.login.profile.create.CreateAccountView;
import app.ui.base.BaseActivity;
import app.ui.base.BaseDialogView;

import ps.intro.power.R;
import ps.intro.power.adapter.ItemAdapter;
import ps.intro.power.helper.database.DatabaseHelper;
import ps.intro.power.model.TUser;

/**
 * The login screen: a profile is created by activation code or by username and password, and a
 * saved profile logs in from the accounts list. tabSelected picks the entry shown first.
 */
public class BaseLoginActivity extends BaseActivity {
    public static final int TAB_ACTIVATION_CODE = 0;
    public static final int TAB_USER_PASS = 1;
    public static final int TAB_ACCOUNTS = 2;

    public int tabSelected = TAB_ACCOUNTS;
    public ItemAdapter<TUser> accountsAdapter;

    public void afterViews() {
        // Built before any entry opens, since openAccounts fills this adapter.
        accountsAdapter = new ItemAdapter<>(R.layout.row_profile_list);
        RecyclerView accountsList = findViewById(R.id.rv_accounts);
        accountsList.setLayoutManager(new LinearLayoutManager(this));
        accountsList.setAdapter(accountsAdapter);

        if (tabSelected == TAB_ACTIVATION_CODE)
            openActivationCode();
        else if (tabSelected == TAB_USER_PASS)
            openUserPass();
        else
            openAccounts();
    }

    public void openActivationCode() {
        selectEntry(R.id.item_activation_code);
        // The popup is shown over the screen; the two sign-up entries differ only in the login
        // type they set on it.
        CreateAccountView createView = BaseDialogView.show(this, R.layout.popup_create_account);
        createView.setLoginType(TUser.LOGIN_TYPE_CODE);
    }

    public void openUserPass() {
        selectEntry(R.id.item_user_pass);
        CreateAccountView createView = BaseDialogView.show(this, R.layout.popup_create_account);
        createView.setLoginType(TUser.LOGIN_TYPE_USERPASS);
    }

    /** Lists the saved profiles. */
    public void openAccounts() {
        selectEntry(R.id.item_accounts);
        accountsAdapter.setList(DatabaseHelper.getInstance().userDao().getAll());
        // With no saved profiles, the list shows the no_data text.
        if (accountsAdapter.getData().isEmpty())
            accountsAdapter.showEmptyText(getString(R.string.no_data));
    }

    public final void selectEntry(int entryId) {
        // Only the entry matching entryId ends up selected; an id outside these three deselects
        // all of them.
        for (int id : new int[]{R.id.item_activation_code, R.id.item_user_pass, R.id.item_accounts}) {
            View entry = findViewById(id);
            entry.setSelected(id == entryId);
        }
    }
}
