/*
 * Drives the account screens under Robolectric against the local ticket service. It types into
 * fields, clicks submit buttons, waits for toasts, dialogs or finishing, and then checks both the
 * global session fields and what the service reports through TestSupport.call. Each test depends
 * on setUp clearing the recorded requests and the logged-in reg_id first, so TestSupport.sent only
 * sees that test's calls and screens start logged out.
 */
package com.software.tsshipment;

import static com.software.tsshipment.TestSupport.call;
import static com.software.tsshipment.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.software.tsshipment.activity.ChangePwdActivity;
import com.software.tsshipment.activity.ForgetPwdActivity;
import com.software.tsshipment.activity.LoginActivity;
import com.software.tsshipment.activity.PersonInforActivity;
import com.software.tsshipment.activity.RegisterActivity;
import com.software.tsshipment.activity.TabUserCenterActivity;
import com.software.tsshipment.utils.GlobalVar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** J6-J10, J19: the account screens against the ticket-service stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	@Before
	public void setUp() throws Exception {
		// Clears the request log so that TestSupport.sent checks only match requests made by the
		// current test.
		TestSupport.service().requests.clear();
		// Resets the session so screens that require login see a logged-out user.
		GlobalVar.REG_ID = "";
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void loginFillsSessionAndWrongPasswordIsRefused() throws Exception {
		String regId = TestSupport.newUser();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.login_name, regId);
		type(login, R.id.login_pwd, "wrong");
		login.findViewById(R.id.login_submit).performClick();
		// Network replies arrive off the test thread, so the test polls for the toast instead of
		// asserting at once.
		waitUntil(() -> "用户名或密码错误".equals(toast()));
		// A refused login must leave the session empty.
		assertEquals("", GlobalVar.REG_ID);

		// The correct password is the one the test expects newUser to have set.
		type(login, R.id.login_pwd, "pw1234");
		login.findViewById(R.id.login_submit).performClick();
		waitUntil(login::isFinishing);
		assertEquals(regId, GlobalVar.REG_ID);
		assertEquals("13800000000", GlobalVar.MOBILE);
		assertEquals("身份证", GlobalVar.CERT_TYPE);
		// A fresh login screen showing the password proves the successful login stored it for next
		// time.
		Activity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals("pw1234", ((EditText) again.findViewById(R.id.login_pwd)).getText().toString());
	}

	/** The register screen filled in for the user, password secret1 typed again as given. */
	private static RegisterActivity register(String regId, String again) {
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		type(register, R.id.edit_register_name, regId);
		type(register, R.id.edit_register_userpwd, "secret1");
		type(register, R.id.edit_register_userpwd1, again);
		type(register, R.id.edit_register_phoneNum, "13912345678");
		type(register, R.id.edit_register_zjh, "130203199001011234");
		type(register, R.id.edit_register_tname, "王五");
		type(register, R.id.edit_register_email, "w@x.cn");
		return register;
	}

	@Test
	public void registerMakesUserAndPassenger() throws Exception {
		String regId = "r" + System.nanoTime();
		RegisterActivity register = register(regId, "secret2");
		register.findViewById(R.id.register_submit).performClick();
		// The mismatch toast is checked without waiting, because validation happens before any
		// request is sent.
		assertEquals("两次输入的密码不一致", toast());
		// Gives any request sent by mistake time to arrive, so the 01 login result below shows
		// that no account was created.
		Thread.sleep(300);
		assertEquals("01", call("userLogin", "{reg_id:'" + regId + "',reg_psw:'secret1'}").getString("rtn_code"));

		type(register, R.id.edit_register_userpwd1, "secret1");
		register.findViewById(R.id.register_submit).performClick();
		waitUntil(register::isFinishing);
		// Success is confirmed by the service itself, which now accepts the new password.
		assertEquals("00", call("userLogin", "{reg_id:'" + regId + "',reg_psw:'secret1'}").getString("rtn_code"));
		// Registration is expected to also create the first passenger for the account.
		net.sf.json.JSONObject passenger = call("queryCperson", "{reg_id:'" + regId + "'}").getJSONArray("data").getJSONObject(0);
		assertEquals("王五", passenger.getString("tname"));
		assertEquals("身份证", passenger.getString("cert_type_name"));
	}

	@Test
	public void forgottenPasswordIsShown() throws Exception {
		String regId = TestSupport.newUser();
		ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
		type(forget, R.id.edit_user_name, regId);
		type(forget, R.id.edit_phoneNumber, "13800000000");
		forget.findViewById(R.id.btn_pwd_submit).performClick();
		// The recovered password comes back asynchronously in an alert dialog, not a toast.
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您的密码是：pw1234", shadowOf(dialog).getMessage().toString());
		assertTrue(TestSupport.sent("findPwd"));
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the work posted by the button click so the next activity has been started before it
		// is inspected.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(LoginActivity.class.getName(), shadowOf(forget).getNextStartedActivity().getComponent().getClassName());

		// A separate screen checks that the cancel button only finishes the activity.
		ForgetPwdActivity cancel = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
		cancel.findViewById(R.id.btn_forget_concle).performClick();
		assertTrue(cancel.isFinishing());
	}

	@Test
	public void changedPasswordLogsIn() throws Exception {
		String regId = TestSupport.newUser();
		TestSupport.logIn(regId);
		ChangePwdActivity change = Robolectric.buildActivity(ChangePwdActivity.class).setup().get();
		type(change, R.id.edit_old_psw, "pw1234");
		type(change, R.id.edit_new_pwd, "new999");
		type(change, R.id.edit_new_pwd2, "new999");
		change.findViewById(R.id.btn_pwd_submit).performClick();
		waitUntil(change::isFinishing);
		assertTrue(TestSupport.sent("modiPwd"));
		// Logging in with the new password at the service proves the change was stored.
		assertEquals("00", call("userLogin", "{reg_id:'" + regId + "',reg_psw:'new999'}").getString("rtn_code"));
	}

	@Test
	public void editedMobileIsStored() throws Exception {
		String regId = TestSupport.newUser();
		TestSupport.logIn(regId);
		PersonInforActivity infor = Robolectric.buildActivity(PersonInforActivity.class).setup().get();
		EditText mobile = (EditText) infor.findViewById(R.id.edit_infor_phoneNum);
		assertEquals("13800000000", mobile.getText().toString());
		// The mobile field starts read-only and becomes editable only after the title's save
		// action is clicked.
		assertFalse(mobile.isEnabled());
		infor.findViewById(R.id.titleSave).performClick();
		assertTrue(mobile.isEnabled());
		mobile.setText("13700000001");
		infor.findViewById(R.id.btn_infor_submit).performClick();
		waitUntil(infor::isFinishing);
		assertTrue(TestSupport.sent("userUpdate"));
		assertEquals("13700000001", call("queryUserInfo", "{reg_id:'" + regId + "'}")
				.getJSONArray("data").getJSONObject(0).getString("mobile"));
	}

	@Test
	public void failedRequestsAreReported() throws Exception {
		String regId = TestSupport.newUser();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.login_name, regId);
		type(login, R.id.login_pwd, "pw1234");
		// Each screen is submitted through TestSupport.failsOffline, which checks how that screen
		// reports a failed request.
		TestSupport.failsOffline(login, R.id.login_submit);

		TestSupport.failsOffline(register("r" + System.nanoTime(), "secret1"), R.id.register_submit);

		ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
		type(forget, R.id.edit_user_name, regId);
		type(forget, R.id.edit_phoneNumber, "13800000000");
		TestSupport.failsOffline(forget, R.id.btn_pwd_submit);

		TestSupport.logIn(regId);
		ChangePwdActivity change = Robolectric.buildActivity(ChangePwdActivity.class).setup().get();
		type(change, R.id.edit_old_psw, "pw1234");
		type(change, R.id.edit_new_pwd, "new999");
		type(change, R.id.edit_new_pwd2, "new999");
		TestSupport.failsOffline(change, R.id.btn_pwd_submit);

		PersonInforActivity infor = Robolectric.buildActivity(PersonInforActivity.class).setup().get();
		// The profile screen loads data first, so the submit is attempted only after its loading
		// view is gone.
		waitUntil(() -> infor.findViewById(R.id.loading).getVisibility() == View.GONE);
		TestSupport.failsOffline(infor, R.id.btn_infor_submit);
	}

	@Test
	public void accountEntriesNeedLogin() {
		TabUserCenterActivity tab = Robolectric.buildActivity(TabUserCenterActivity.class).setup().get();
		tab.findViewById(R.id.text_person_infor).performClick();
		assertEquals("请先登录", toast());
		tab.findViewById(R.id.text_person_common).performClick();
		// While logged out this entry starts no activity at all, while the login entry below does.
		assertNull(shadowOf(tab).getNextStartedActivity());
		tab.findViewById(R.id.text_member_login).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(tab).getNextStartedActivity().getComponent().getClassName());
	}
}
