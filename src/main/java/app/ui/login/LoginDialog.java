package app.ui.login;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import d.b.k.b;

import app.core.App;
import app.helper.Toaster;
import app.ui.base.BaseDialogView;
import app.ui.host.HostActivity;
import app.util.AppUtils;

import ps.intro.power.model.LoginModel;
import ps.intro.power.model.TUser;
import ps.intro.power.modules.Home.HomeActivity_;

public class LoginDialog extends BaseDialogView {

    public EditText passwordField;
    public ImageView avatarView;
    public TextView nameView;
    public b dialog;
    public TUser user;

    public LoginDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setDialog(b dialog) {
        this.dialog = dialog;
    }

    public void login() {

        if (!AppUtils.validate(getContext(), passwordField, null, AppUtils.ValidationType.GENERAL))
            return;

        App.settings.nameSetting().set(user.getName().replaceAll(" ", "_"));
        App.settings.codeSetting().set(user.getCode());
        App.settings.activationUsernameSetting().set(user.getActivationUsername());
        App.settings.activationPasswordSetting().set(user.getActivationPassword());

        if (passwordField.getText().toString().equals(user.getPassword().toString())) {
            LoginModel loginModel = AppUtils.newInstance(LoginModel.class);
            HomeActivity_.intentBuilder((HostActivity) getContext()).loginModel(loginModel).f();
            ((HostActivity) getContext()).finish();
        } else {
            Toaster toaster = Toaster.getInstance();
            toaster.setType(1);
            toaster.setMessage("خطأ في كلمة المرور");
            toaster.show();
        }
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
