/*
 * Wires the login dialog to its layout. The constructor registers this view with a private
 * notifier, and onFinishInflate fires it once. onViewChanged then fills the inherited avatar, name
 * and password fields, and sends the login and cancel buttons to the inherited login and cancel
 * methods.
 */
package ps.intro.power.modules.Login.CreateNewProfile.PopUpLoginByAccount;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import app.ui.login.LoginDialog;

import ps.intro.power.R;

public final class LoginByAccountPopUp_ extends LoginDialog implements HasViews, OnViewChangedListener {
    public final OnViewChangedNotifier injector = new OnViewChangedNotifier();
    public boolean injected = false;

    public LoginByAccountPopUp_(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        injectViews();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    public final void injectViews() {
        // The notifier swap scopes the registration to this instance's injector and then puts back
        // whatever notifier was current before construction.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(injector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onFinishInflate() {
        // The injected flag limits binding to the first onFinishInflate, and binding happens
        // before the superclass version runs.
        if (!injected) {
            injected = true;
            injector.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override // OnViewChangedListener
    public void onViewChanged(HasViews hasViews) {
        this.avatarView = hasViews.internalFindViewById(R.id.img_login_avatar);
        this.nameView = hasViews.internalFindViewById(R.id.txt_profile_name);
        this.passwordField = hasViews.internalFindViewById(R.id.etxt_login_password);
        View loginButton = hasViews.internalFindViewById(R.id.btn_login);
        View cancelButton = hasViews.internalFindViewById(R.id.btn_login_cancel);
        // Buttons are looked up into locals and only given click listeners if present, so an
        // absent id silently disables that action.
        if (loginButton != null) {
            loginButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) { LoginByAccountPopUp_.this.login(); }
            });
        }
        if (cancelButton != null) {
            cancelButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) { LoginByAccountPopUp_.this.cancel(); }
            });
        }
    }
}
