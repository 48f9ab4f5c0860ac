/*
 * A dialog form for a new login profile. The radio callbacks keep loginType and userType in step
 * with the checked buttons, and switch between the code field and the username and password
 * fields. editAvatar cycles the avatar index. createProfile checks only the fields the chosen
 * login type needs, then stores a TUser with the other type's credentials left empty. It then
 * closes the dialog and has the hosting BaseLoginActivity show the accounts. The defaults are code
 * login, regular user and avatar 0.
 */
package app.core.ui.modules.login.profile.create;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import app.ui.base.BaseDialogView;

import ps.intro.power.R;
import ps.intro.power.helper.database.DatabaseHelper;
import ps.intro.power.model.TUser;
import ps.intro.power.modules.Login.BaseLoginActivity;
import ps.intro.power.utils.AppUtils;

/**
 * The form that creates a login profile: by activation code or by activation username and
 * password, as admin or regular user, with a name, a password and an avatar.
 */
public class CreateAccountView extends BaseDialogView {
    public RadioButton adminRadio;
    public RadioButton regularRadio;
    public EditText profileNameEdit;
    public EditText profileCodeEdit;
    public EditText activationUsernameEdit;
    public EditText activationPasswordEdit;
    public EditText passwordEdit;
    public String loginType = TUser.LOGIN_TYPE_CODE;
    public String userType = TUser.USER_TYPE_REGULAR;
    public int avatar;

    public CreateAccountView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Checks the login type's button, which shows that type's fields. */
    public void setLoginType(String type) {
        int button = TUser.LOGIN_TYPE_CODE.equals(type) ? R.id.rbtn_login_type_code : R.id.rbtn_login_type_userpass;
        ((RadioButton) findViewById(button)).setChecked(true);
        // Also rechecks the user-type buttons from userType, so both radio groups agree with the
        // fields.
        regularRadio.setChecked(TUser.USER_TYPE_REGULAR.equals(userType));
        adminRadio.setChecked(TUser.USER_TYPE_ADMIN.equals(userType));
    }

    public void onLoginCodeChecked(CompoundButton button, boolean isChecked) {
        // The button being unchecked in the same group also calls back. Ignoring that call leaves
        // only the newly checked one to set the type.
        if (!isChecked)
            return;
        loginType = TUser.LOGIN_TYPE_CODE;
        profileCodeEdit.setVisibility(View.VISIBLE);
        activationUsernameEdit.setVisibility(View.GONE);
        activationPasswordEdit.setVisibility(View.GONE);
    }

    public void onLoginUserPassChecked(CompoundButton button, boolean isChecked) {
        if (!isChecked)
            return;
        loginType = TUser.LOGIN_TYPE_USERPASS;
        profileCodeEdit.setVisibility(View.GONE);
        activationUsernameEdit.setVisibility(View.VISIBLE);
        activationPasswordEdit.setVisibility(View.VISIBLE);
    }

    public void onAdminChecked(CompoundButton button, boolean isChecked) {
        // Only the checked button writes userType, so the value always names the currently checked
        // option.
        if (isChecked)
            userType = TUser.USER_TYPE_ADMIN;
    }

    public void onRegularChecked(CompoundButton button, boolean isChecked) {
        if (isChecked)
            userType = TUser.USER_TYPE_REGULAR;
    }

    public void editAvatar() {
        // The index wraps around. If AVATARS held 6 entries, 5 would step back to 0.
        avatar = (avatar + 1) % AppUtils.AVATARS.length;
        ((ImageView) findViewById(R.id.img_avatar)).setImageResource(AppUtils.avatarResource(avatar));
    }

    /** Saves the profile when every field its login type needs is filled, then lists it. */
    public void createProfile() {
        boolean byCode = TUser.LOGIN_TYPE_CODE.equals(loginType);
        // The check stops at the first failing field: name, then password, then the login type's
        // own fields. Fields of the other type are never checked.
        if (!AppUtils.validate(getContext(), profileNameEdit, null, AppUtils.ValidationType.GENERAL)
                || !AppUtils.validate(getContext(), passwordEdit, null, AppUtils.ValidationType.GENERAL)
                || (byCode && !AppUtils.validate(getContext(), profileCodeEdit, null, AppUtils.ValidationType.GENERAL))
                || (!byCode && !AppUtils.validate(getContext(), activationUsernameEdit, null, AppUtils.ValidationType.GENERAL))
                || (!byCode && !AppUtils.validate(getContext(), activationPasswordEdit, null, AppUtils.ValidationType.GENERAL)))
            return;

        TUser user = new TUser();
        // Names, codes and activation usernames are trimmed. Passwords are stored exactly as
        // typed, including spaces.
        user.setName(profileNameEdit.getText().toString().trim());
        user.setPassword(passwordEdit.getText().toString());
        // The other login type's fields are stored as empty strings, so a profile never carries
        // both kinds of credentials.
        user.setCode(byCode ? profileCodeEdit.getText().toString().trim() : "");
        user.setActivationUsername(byCode ? "" : activationUsernameEdit.getText().toString().trim());
        user.setActivationPassword(byCode ? "" : activationPasswordEdit.getText().toString());
        user.setAvatar(avatar);
        user.setUserType(userType);
        user.setLoginType(loginType);
        DatabaseHelper.getInstance().userDao().insert(user);

        // The dialog is dismissed before the accounts are opened. The context must be a
        // BaseLoginActivity, or the cast throws.
        dialog.dismiss();
        ((BaseLoginActivity) getContext()).openAccounts();
    }

    public void cancel() {
        dialog.dismiss();
    }
}
