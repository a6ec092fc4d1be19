/*
 * Drives the common-passenger list and the add-or-edit screen, checking results through the
 * service's queryCperson rather than the screens alone. setUp logs a new user in and clears
 * recorded requests. save adds passengers directly, and passengers reads the user's current list,
 * so each assertion sees the service's state after a screen acted. The list screen is used in two
 * modes chosen by its state extra: managing, where a long press deletes, and picking, where a tap
 * returns the row's index.
 */
package com.software.tsshipment;

import static com.software.tsshipment.TestSupport.call;
import static com.software.tsshipment.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.software.tsshipment.activity.AddCpersonActivity;
import com.software.tsshipment.activity.ComContactActivity;

import net.sf.json.JSONArray;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** J11 common passengers, J12 add and edit a passenger. */
@RunWith(RobolectricTestRunner.class)
public class PassengerTest {

	private String regId;

	@Before
	public void setUp() throws Exception {
		regId = TestSupport.newUser();
		TestSupport.logIn(regId);
		TestSupport.service().requests.clear();
	}

	private void save(String tname) throws Exception {
		// Every field but the name is fixed, so the tests tell passengers apart by tname.
		call("saveCperson", "{reg_id:'" + regId + "',tname:'" + tname + "',cert_type:'05',cert_no:'E1234567',"
				+ "mobile:'13500000000',email:'p@q.cn'}");
	}

	private JSONArray passengers() throws Exception {
		return call("queryCperson", "{reg_id:'" + regId + "'}").getJSONArray("data");
	}

	private static ListView list(Activity activity) {
		return (ListView) activity.findViewById(R.id.mlistview);
	}

	@Test
	public void listDeleteAndPick() throws Exception {
		save("甲");
		save("乙");
		ActivityController<ComContactActivity> controller = Robolectric.buildActivity(ComContactActivity.class).setup();
		ComContactActivity contacts = controller.get();
		waitUntil(() -> list(contacts).getAdapter().getCount() == 2);

		// Calls the long-click handler for position 0 directly and confirms the dialog; the first
		// saved passenger is deleted, leaving the second.
		contacts.onItemLongClick(list(contacts), null, 0, 0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the dialog click's posted work before waiting for the success toast.
		shadowOf(Looper.getMainLooper()).idle();
		waitUntil(() -> "删除成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, passengers().size());
		assertEquals("乙", passengers().getJSONObject(0).getString("tname"));

		ComContactActivity pick = Robolectric.buildActivity(ComContactActivity.class,
				new Intent().putExtra("state", 1)).setup().get();
		waitUntil(() -> list(pick).getAdapter().getCount() == 1);
		// In pick mode, tapping position 0 finishes with RESULT_OK and index 0.
		pick.onItemClick(list(pick), null, 0, 0);
		assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
		assertEquals(0, shadowOf(pick).getResultIntent().getIntExtra("index", -1));

		// The first screen is still alive and deletes the last passenger, which shows its empty
		// view; a passenger saved afterwards must appear after a pause and resume.
		contacts.onItemLongClick(list(contacts), null, 0, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitUntil(() -> list(contacts).getAdapter().getCount() == 0);
		assertEquals(View.VISIBLE, contacts.findViewById(R.id.ivNoTask).getVisibility());
		save("丙");
		controller.pause().resume();
		waitUntil(() -> list(contacts).getAdapter().getCount() == 1);
	}

	private static void fill(Activity add, String tname, String mobile, String email) {
		((EditText) add.findViewById(R.id.edit_cperson_tname)).setText(tname);
		((EditText) add.findViewById(R.id.edit_cperson_phoneNum)).setText(mobile);
		((EditText) add.findViewById(R.id.edit_cperson_zjh)).setText("130203199202021234");
		((EditText) add.findViewById(R.id.edit_cperson_email)).setText(email);
	}

	@Test
	public void addAndEditPassenger() throws Exception {
		// Index -1 opens the screen to add a passenger; index 0 later opens the first one for
		// editing.
		AddCpersonActivity add = Robolectric.buildActivity(AddCpersonActivity.class,
				new Intent().putExtra("index", -1)).setup().get();
		// The invalid email must be refused by toast before anything is sent.
		fill(add, "丙", "13300000000", "not-an-email");
		add.findViewById(R.id.btn_cperson_submit).performClick();
		assertEquals("请填写正确的邮箱地址", ShadowToast.getTextOfLatestToast());
		// A fixed sleep rather than waitUntil, because the check is that nothing gets saved in
		// that time.
		Thread.sleep(300);
		assertEquals(0, passengers().size());

		fill(add, "丙", "13300000000", "b@c.cn");
		add.findViewById(R.id.btn_cperson_submit).performClick();
		waitUntil(add::isFinishing);
		assertTrue(TestSupport.sent("saveCperson"));
		assertEquals("丙", passengers().getJSONObject(0).getString("tname"));
		// fill never sets a certificate type, so the saved row's type comes from the screen's
		// default.
		assertEquals("身份证", passengers().getJSONObject(0).getString("cert_type_name"));

		AddCpersonActivity edit = Robolectric.buildActivity(AddCpersonActivity.class,
				new Intent().putExtra("index", 0)).setup().get();
		edit.findViewById(R.id.btn_cperson_rest).performClick(); // before the passenger has loaded
		EditText mobile = (EditText) edit.findViewById(R.id.edit_cperson_phoneNum);
		// Reset pressed early must not stop the fields from filling once the passenger arrives.
		waitUntil(() -> mobile.getText().toString().equals("13300000000"));
		mobile.setText("13311112222");
		// The submit is first tried through failsOffline; the click after it must save the new
		// mobile number and close the screen.
		TestSupport.failsOffline(edit, R.id.btn_cperson_submit);
		edit.findViewById(R.id.btn_cperson_submit).performClick();
		waitUntil(edit::isFinishing);
		assertEquals("13311112222", passengers().getJSONObject(0).getString("mobile"));
	}
}
