/*
 * A dialog body that unlocks a given TUser with a password. setData supplies the user and fills
 * the name and avatar, and setDialog supplies the AlertDialog to close. login compares the typed
 * password with the user's stored one. On a match it saves the user's name, code and activation
 * credentials to Settings.prefs and opens the home screen; otherwise it shows an error toast.
 * setData and setDialog must both be called before login or cancel.
 */
package app.ui.login;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import ps.intro.power.config.Settings;
import app.helper.Toaster;
import app.ui.base.BaseDialogView;
import ps.intro.power.modules.Login.BaseLoginActivity;
import ps.intro.power.utils.AppUtils;

import ps.intro.power.model.LoginModel;
import ps.intro.power.model.TUser;
import ps.intro.power.modules.Home.HomeActivity_;

public class LoginDialog extends BaseDialogView {

    public EditText passwordField;
    public ImageView avatarView;
    public TextView nameView;
    public AlertDialog dialog;
    public TUser user;

    public LoginDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void login() {

        // An input that fails AppUtils validation stops here, and the dialog stays open.
        if (!AppUtils.validate(getContext(), passwordField, null, AppUtils.ValidationType.GENERAL))
            return;

        if (passwordField.getText().toString().equals(user.getPassword().toString())) {
            // Spaces in the stored name become underscores, so "a b c" is saved as "a_b_c".
            Settings.prefs.name().put(user.getName().replaceAll(" ", "_"));
            Settings.prefs.code().put(user.getCode());
            Settings.prefs.user().put(user.getActivationUsername());
            Settings.prefs.password().put(user.getActivationPassword());
            LoginModel loginModel = AppUtils.newInstance(LoginModel.class);
            HomeActivity_.intentBuilder(getContext()).withLoginModel(loginModel).start();
            ((BaseLoginActivity) getContext()).finish();
        } else {
            Toaster toaster = Toaster.getInstance();
            toaster.setType(Toaster.TYPE_ERROR);
            toaster.setMessage("خطأ في كلمة المرور");
            toaster.show();
        }
        // The dialog closes after both a match and a mismatch.
        dialog.dismiss();
    }

    public void cancel() {
        dialog.dismiss();
    }

    public void setData(TUser user) {
        this.user = user;
        nameView.setText(user.getName());
        avatarView.setImageResource(AppUtils.avatarResource(user.getAvatar()));
    }
}
