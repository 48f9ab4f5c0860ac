/*
 * Shows one TUser as a row: their name, and an avatar image that AppUtils.avatarResource maps from
 * their stored avatar index. select opens the login-by-account dialog and passes it the bound
 * user, so bind must run before select. The adapter and fragment hooks are handed straight to
 * ItemBindings.
 */
package app.core.ui.modules.login.profile;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.base.BaseDialogView;
import app.ui.login.LoginDialog;

import ps.intro.power.R;
import ps.intro.power.adapter.Bindable;
import ps.intro.power.adapter.ItemAdapter;
import ps.intro.power.adapter.ItemBindings;
import ps.intro.power.base.BaseFragment;
import ps.intro.power.model.TUser;
import ps.intro.power.utils.AppUtils;

/** One saved profile in the accounts list: avatar and name; a tap asks its password to log in. */
public class ProfileListItemView extends LinearLayout implements Bindable<Object> {
    public ImageView avatarView;
    public TextView nameView;
    public TUser user;

    public ProfileListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void bind(Object data, int position) {
        user = (TUser) data;
        nameView.setText(user.getName());
        avatarView.setImageResource(AppUtils.avatarResource(user.getAvatar()));
    }

    @Override
    public void setFragment(BaseFragment fragment) {
        ItemBindings.setFragment(this, fragment);
    }

    @Override
    public void setAdapter(ItemAdapter adapter) {
        ItemBindings.setAdapter(this, adapter);
    }

    public void select() {
        LoginDialog loginDialog = BaseDialogView.show(getContext(), R.layout.popup_login_by_account);
        // The dialog receives the whole TUser, so it has the saved name, password and login
        // details to check against.
        loginDialog.setData(user);
    }
}
