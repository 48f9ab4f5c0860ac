/*
 * Stores one saved login profile as a Room row in the user table. Room reads and writes its
 * private fields through the getters and setters. Besides a name, an avatar and a user type, a
 * profile names its login type. That type says which credentials it holds: the code, or the
 * activation user name and password.
 */
package ps.intro.power.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A saved login profile. A profile logs in either with an activation code or with an activation
 * user name and password; its own password guards the profile on this device.
 */
@Entity(tableName = "user")
public class TUser {

    /**
     * Plain strings for userType. Nothing here limits userType to these two values.
     */
    public static final String USER_TYPE_ADMIN = "admin";
    public static final String USER_TYPE_REGULAR = "regular";
    /**
     * Plain strings for loginType, one for each way of logging in.
     */
    public static final String LOGIN_TYPE_CODE = "code";
    public static final String LOGIN_TYPE_USERPASS = "userpass";

    /**
     * Room assigns the id on insert when it is 0, taking the next number. UserDao.getAll orders by
     * it, which gives save order.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String name;
    private String code;
    private String activationUsername;
    private String activationPassword;
    /**
     * The profile's own password on this device, kept apart from the activation password.
     */
    private String password;
    private int avatar;
    private String userType;
    private String loginType;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getActivationUsername() {
        return activationUsername;
    }

    public void setActivationUsername(String activationUsername) {
        this.activationUsername = activationUsername;
    }

    public String getActivationPassword() {
        return activationPassword;
    }

    public void setActivationPassword(String activationPassword) {
        this.activationPassword = activationPassword;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getAvatar() {
        return avatar;
    }

    public void setAvatar(int avatar) {
        this.avatar = avatar;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }
}
