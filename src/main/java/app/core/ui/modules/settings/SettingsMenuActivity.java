package app.core.ui.modules.settings;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

import app.ui.base.BaseActivity;
import app.ui.base.BaseDialogView;

import ps.intro.power.R;
import ps.intro.power.adapter.ItemAdapter;
import ps.intro.power.model.LoginModel;
import ps.intro.power.utils.AppUtils;

/** The settings screen: a menu of the settings the app has, the device's MAC address and the expiry date. */
public class SettingsMenuActivity extends BaseActivity {
    public RecyclerView menuList;
    public TextView expireDateText;
    public TextView macAddressText;
    public ItemAdapter<MenuItem> menuAdapter;

    /** One menu entry: its icon, its title and what a tap on it does. */
    public static class MenuItem {
        public final int icon;
        public final int title;
        public final Runnable action;

        public MenuItem(int icon, int title, Runnable action) {
            this.icon = icon;
            this.title = title;
            this.action = action;
        }
    }

    public void initialize() {
        macAddressText.setText(AppUtils.getMacAddress());
        expireDateText.setText(AppUtils.newInstance(LoginModel.class).getExpireDate());

        menuAdapter = new ItemAdapter<>(R.layout.row_settings);
        menuList.setLayoutManager(new LinearLayoutManager(this));
        menuList.setAdapter(menuAdapter);
        menuAdapter.setList(Arrays.asList(
                new MenuItem(R.drawable.ic_settings_player, R.string.txt_choose_player,
                        () -> BaseDialogView.show(this, R.layout.popup_choose_player))));
    }
}
