package ps.intro.power.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * The account state the home screen shows after login: when the subscription ends and the message
 * the operator shows on screen. It travels to the home screen as an intent extra.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LoginModel implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("expire_date")
    private String expireDate;

    @JsonProperty("osd_message")
    private String osdMessage;

    public LoginModel() {
    }

    public String getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public String getOsdMessage() {
        return osdMessage;
    }

    public void setOsdMessage(String osdMessage) {
        this.osdMessage = osdMessage;
    }
}
