/*
 * Robolectric tests of the account flows against the local test server's seed data. They cover
 * logging in from the home header, empty fields and a wrong password, skipping login when a user
 * is stored, registration through the OTP screen, password reset, and log out from the profile
 * popup. Each test sets the session through session() where needed, drives screens with clicks and
 * typed text, opens each started intent as the next screen, and checks the stored session and the
 * server's tables.
 */
package com.zenvitix.purvanchal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import com.zenvitix.purvanchal.Models.SmartUser;
import com.zenvitix.purvanchal.Utils.SessionManage;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends AppTestBase {

    @Test
    public void loggingInFromTheHeaderStoresTheUserAndTheHeaderShowsThem() throws Exception {
        // USERID 0 keeps a district but no user, so the header starts with its user button hidden.
        session(0);
        MainActivity home = launch(MainActivity.class);
        assertEquals(View.GONE, home.findViewById(R.id.btuserlog).getVisibility());
        home.findViewById(R.id.bt_login).performClick();
        // The login intent is kept so a result can be delivered back to home for that same
        // request.
        Intent loginIntent = started(home, Activity_Login.class);
        Activity_Login login = launch(Activity_Login.class, loginIntent);
        // An email address is typed into the phone field, so this login goes through the email
        // path.
        type(login, R.id.txphone, "ravi@mail.example");
        type(login, R.id.txpassword, PASSWORD);
        login.findViewById(R.id.bt_login).performClick();
        // The login request runs in the background, so the looper is pumped until the screen
        // finishes.
        waitUntil(login::isFinishing);

        assertEquals(1, SessionManage.getCurrentUser(app).getUSERID());
        // The header is checked only after this cancelled result arrives, so home must reread the
        // stored session on return and not rely on any returned data.
        shadowOf(home).receiveResult(loginIntent, Activity.RESULT_CANCELED, null);
        View header = home.findViewById(R.id.log_header);
        assertEquals(View.VISIBLE, header.findViewById(R.id.btuserlog).getVisibility());
        assertEquals("Ravi Kumar", text(header, R.id.txusername));
        assertEquals(MOBILE, text(header, R.id.txphone));
    }

    @Test
    public void aWrongPairOrAnEmptyFieldIsRefused() throws Exception {
        Activity_Login login = launch(Activity_Login.class);
        // With every field empty, the phone field is checked first; the password error appears
        // only once a phone is typed, and neither click sends a request.
        login.findViewById(R.id.bt_login).performClick();
        assertEquals("Enter phone number/Email Address", error(login, R.id.txphone));
        type(login, R.id.txphone, MOBILE);
        login.findViewById(R.id.bt_login).performClick();
        assertEquals("Enter your password", error(login, R.id.txpassword));

        type(login, R.id.txpassword, "wrong");
        login.findViewById(R.id.bt_login).performClick();
        // The wrong password reaches the server; the refusal comes back as a toast and leaves
        // USERID 0 stored.
        waitForToast("Invalid login details!");
        assertEquals(0, SessionManage.getCurrentUser(app).getUSERID());
    }

    @Test
    public void withAUserStoredTheLoginScreenOpensHome() {
        // With user 1 stored, the login screen finishes at once and starts home.
        session(1);
        Activity_Login login = launch(Activity_Login.class);
        assertTrue(login.isFinishing());
        started(login, MainActivity.class);
    }

    @Test
    public void registeringChecksTheFormThenTheOtpAndLogsTheNewUserIn() throws Exception {
        Activity_Login login = launch(Activity_Login.class);
        login.findViewById(R.id.bt_register).performClick();
        Activity_Register register = follow(login, Activity_Register.class);
        Spinner districts = register.findViewById(R.id.spdist);
        // The district spinner is filled from the server's three seed districts, so the test waits
        // for it before clicking.
        waitUntil(() -> districts.getCount() == 3);

        // The form checks its fields in order, so name fails first and email is reached only once
        // name and mobile are filled.
        register.findViewById(R.id.bt_register).performClick();
        assertEquals("please enter user full name!", error(register, R.id.txusername));
        type(register, R.id.txusername, "Asha Singh");
        type(register, R.id.txmobile, "9000000777");
        register.findViewById(R.id.bt_register).performClick();
        assertEquals("please enter your email id!", error(register, R.id.txemail));
        type(register, R.id.txemail, "asha@mail.example");
        type(register, R.id.txpassword, "asha123");
        // Position 2 is the district whose code and link are checked at the end.
        districts.setSelection(2);
        register.findViewById(R.id.bt_register).performClick();
        waitUntil(register::isFinishing);

        OtpVerification otp = follow(register, OtpVerification.class);
        String code = otp.getIntent().getStringExtra("otp");
        // The code arrives as the "otp" extra; typing 1111 when it is 0000, and 0000 otherwise,
        // always gives a wrong code.
        type(otp, R.id.txlotp, code.equals("0000") ? "1111" : "0000");
        otp.findViewById(R.id.btotpsub).performClick();
        // A wrong code gives a toast right after the click, with no wait, so it is checked on the
        // screen.
        assertEquals("Wrong OTP!", ShadowToast.getTextOfLatestToast());
        type(otp, R.id.txlotp, code);
        otp.findViewById(R.id.btotpsub).performClick();
        waitUntil(otp::isFinishing);

        SmartUser user = SessionManage.getCurrentUser(app);
        assertEquals("Asha Singh", user.getUSERNAME());
        assertEquals("SANT KABIR", user.getDIST_CODE());
        assertEquals("http://www.cityguide.example/know/santkabirnagar", user.getLINK());
        // The new id must follow seed user 1, and row 1 of the users table is the new user,
        // holding the password as typed.
        assertTrue(user.getUSERID() > 1);
        assertEquals("asha123", server.table("users").getJSONObject(1).getString("PASSWORD"));
    }

    @Test
    public void aForgottenPasswordIsResetThroughTheOtp() throws Exception {
        Activity_Login login = launch(Activity_Login.class);
        login.findViewById(R.id.bt_forgot_pass).performClick();
        Activity_Forgot_Password forgot = follow(login, Activity_Forgot_Password.class);
        type(forgot, R.id.txmobile, MOBILE);
        forgot.findViewById(R.id.btsubmit).performClick();
        waitUntil(() -> forgot.findViewById(R.id.lay_otp).getVisibility() == View.VISIBLE);

        // The screen's otp field is read directly and made wrong with the same 0000/1111 choice.
        type(forgot, R.id.txotp, forgot.otp.equals("0000") ? "1111" : "0000");
        forgot.findViewById(R.id.btotpsub).performClick();
        assertEquals("OTP Mismatched !", ShadowToast.getTextOfLatestToast());
        type(forgot, R.id.txotp, forgot.otp);
        forgot.findViewById(R.id.btotpsub).performClick();
        // A correct code swaps to the reset layout without waiting for any request.
        assertEquals(View.VISIBLE, forgot.findViewById(R.id.lay_reset).getVisibility());

        type(forgot, R.id.txnewpass, "newpass1");
        type(forgot, R.id.txcnfpass, "newpass2");
        forgot.findViewById(R.id.btreset).performClick();
        // Differing new and confirm passwords are refused before any request is sent.
        assertEquals("Password mismatched. ", ShadowToast.getTextOfLatestToast());
        type(forgot, R.id.txcnfpass, "newpass1");
        forgot.findViewById(R.id.btreset).performClick();
        waitUntil(forgot::isFinishing);

        // After the reset, user 1 is stored with that user's district link, and home is started.
        assertEquals(1, SessionManage.getCurrentUser(app).getUSERID());
        assertEquals("http://www.cityguide.example/know/gorakhpur", SessionManage.getCurrentUser(app).getLINK());
        assertEquals("newpass1", server.table("users").getJSONObject(0).getString("PASSWORD"));
        started(forgot, MainActivity.class);
    }

    @Test
    public void anUnknownMobileGetsTheServersMessage() throws Exception {
        Activity_Forgot_Password forgot = launch(Activity_Forgot_Password.class);
        type(forgot, R.id.txmobile, "9999999999");
        forgot.findViewById(R.id.btsubmit).performClick();
        waitForToast("This mobile number is not registered!");
        // The number-entry layout stays visible, so the number can be corrected.
        assertEquals(View.VISIBLE, forgot.findViewById(R.id.lay_forgot).getVisibility());
    }

    @Test
    public void theProfilePopupShowsTheUserAndLogOutClearsTheSession() throws Exception {
        session(1);
        MainActivity home = launch(MainActivity.class);
        home.findViewById(R.id.btuserlog).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        // The popup's views are read through its android.R.id.content view.
        assertEquals("Ravi Kumar", text(popup.findViewById(android.R.id.content), R.id.txusername));
        assertEquals("ravi@mail.example", text(popup.findViewById(android.R.id.content), R.id.txemail));

        popup.findViewById(R.id.bt_logout).performClick();
        // Log out empties the whole session, the user id back to 0 and the district code to "",
        // which is why the district picker comes next.
        assertEquals(0, SessionManage.getCurrentUser(app).getUSERID());
        assertEquals("", SessionManage.getCurrentUser(app).getDIST_CODE());
        Intent districts = started(home, Activity_Districts.class);
        // Tested as a bit mask, since other flags such as NEW_TASK are set alongside.
        assertTrue((districts.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
