/*
 * Binds the account-creation view to its inflated layout. The constructor registers this object
 * with its own OnViewChangedNotifier, and once inflation finishes that notifier calls
 * onViewChanged. onViewChanged looks up each child by id, stores the text fields and user-type
 * radios in inherited fields, and routes clicks and check changes to inherited handlers such as
 * createProfile and onAdminChecked. The lookup relies on injectViews having run in the
 * constructor, and on onFinishInflate triggering it, because child views are not attached before
 * then.
 */
package ps.intro.power.modules.Login.CreateNewProfile.PopUpAddAcount;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioGroup;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import app.core.ui.modules.login.profile.create.CreateAccountView;

import ps.intro.power.R;

public final class CreateAcountPopUp_ extends CreateAccountView implements HasViews, OnViewChangedListener {
    /**
     * Per-instance notifier whose only listener is this view; calling notifyViewChanged on it
     * drives the one-time lookup in onFinishInflate.
     */
    public final OnViewChangedNotifier injector = new OnViewChangedNotifier();
    /**
     * Set on the first onFinishInflate, so a repeated call neither looks up views nor attaches
     * listeners a second time.
     */
    public boolean injected = false;

    public CreateAcountPopUp_(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        injectViews();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    public final void injectViews() {
        // replaceNotifier makes injector the current static notifier and returns the old one, so
        // the registration below lands on this instance's notifier. Restoring the old one right
        // after leaves whatever notifier an enclosing construction had installed in place.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(injector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onFinishInflate() {
        // Notification runs before super.onFinishInflate, so the inherited fields are already
        // assigned when the superclass method executes.
        if (!injected) {
            injected = true;
            injector.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override // OnViewChangedListener
    public void onViewChanged(HasViews hasViews) {
        ImageView avatarImage = hasViews.internalFindViewById(R.id.img_avatar);
        RadioGroup loginTypeGroup = hasViews.internalFindViewById(R.id.rbtng_login_type);
        RadioGroup userTypeGroup = hasViews.internalFindViewById(R.id.rbtng_user_type);
        // Each lookup returns null when the id is absent from this view's hierarchy, so any of
        // these fields can stay null after binding.
        this.adminRadio = hasViews.internalFindViewById(R.id.rbtn_user_type_admin);
        this.regularRadio = hasViews.internalFindViewById(R.id.rbtn_user_type_regular);
        this.profileNameEdit = hasViews.internalFindViewById(R.id.etxt_profile_name);
        this.profileCodeEdit = hasViews.internalFindViewById(R.id.etxt_profile_code);
        this.activationUsernameEdit = hasViews.internalFindViewById(R.id.etxt_profile_activation_username);
        this.activationPasswordEdit = hasViews.internalFindViewById(R.id.etxt_profile_activation_password);
        this.passwordEdit = hasViews.internalFindViewById(R.id.etxt_profile_password);
        View editAvatarButton = hasViews.internalFindViewById(R.id.btn_edit_avatar);
        View createProfileButton = hasViews.internalFindViewById(R.id.btn_create_profile);
        View cancelButton = hasViews.internalFindViewById(R.id.btn_cancel);
        CompoundButton loginCodeButton = hasViews.internalFindViewById(R.id.rbtn_login_type_code);
        CompoundButton loginUserPassButton = hasViews.internalFindViewById(R.id.rbtn_login_type_userpass);
        // A listener is attached only to a view that was found; a missing button leaves its
        // handler unreachable without raising an error.
        if (editAvatarButton != null) {
            editAvatarButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) { CreateAcountPopUp_.this.editAvatar(); }
            });
        }
        if (createProfileButton != null) {
            createProfileButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) { CreateAcountPopUp_.this.createProfile(); }
            });
        }
        if (cancelButton != null) {
            cancelButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) { CreateAcountPopUp_.this.cancel(); }
            });
        }
        // Check-change listeners forward the button and its new state, so each handler runs both
        // when its radio becomes checked and when it becomes unchecked, and must test isChecked
        // itself.
        if (loginCodeButton != null) {
            loginCodeButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton button, boolean isChecked) { CreateAcountPopUp_.this.onLoginCodeChecked(button, isChecked); }
            });
        }
        if (loginUserPassButton != null) {
            loginUserPassButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton button, boolean isChecked) { CreateAcountPopUp_.this.onLoginUserPassChecked(button, isChecked); }
            });
        }
        // adminRadio and regularRadio are the inherited fields assigned above, so these checks
        // cover ids missing from the layout.
        if (adminRadio != null) {
            adminRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton button, boolean isChecked) { CreateAcountPopUp_.this.onAdminChecked(button, isChecked); }
            });
        }
        if (regularRadio != null) {
            regularRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton button, boolean isChecked) { CreateAcountPopUp_.this.onRegularChecked(button, isChecked); }
            });
        }
    }
}
