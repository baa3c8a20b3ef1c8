/*
 * Robolectric tests of the two booking forms inside MainActivity. They fill the fields, pick a
 * date and time through the real picker dialogs, submit, and check either the PaymentActivity
 * intent or the refusal. Each test starts Stub before building the activity and uses Stub.await
 * for conditions that depend on the answer to the posted form. A refusal means the "Fill details
 * properly" toast with no progress dialog shown.
 */
package com.galnero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.galnero.volley.AppController;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class BookingTest {
    /**
     * The text fields of the live counselling form that fill sets to "x"; the date, time and phone
     * fields are handled separately.
     */
    private static final int[] LIVE_FIELDS = {R.id.liveetage, R.id.liveetemail, R.id.liveetCity, R.id.liveetState, R.id.liveetCountry};
    /**
     * The same set for the hypnotherapy form.
     */
    private static final int[] HYP_FIELDS = {R.id.hypetage, R.id.hypetemail, R.id.hypetCity, R.id.hypetState, R.id.hypetCountry};
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        Stub.start();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Lets the first fragment transaction from onCreate run, so the form's views can be found.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void liveCounsellingBooksAndOpensPayment() throws Exception {
        // The phone has a leading '+' and twelve digits, inside the allowed 10 to 13.
        fill(LIVE_FIELDS, R.id.liveetpreffereddate, R.id.liveetprefferedtime, R.id.liveetphone, 2030, "+919876543210");
        // Month 11 in updateDate is December; the fields show month/day/two-digit year, and the
        // minutes as the bare number 5.
        assertEquals("12/24/30", text(R.id.liveetpreffereddate));
        assertEquals("10:5", text(R.id.liveetprefferedtime));
        Intent payment = submit(R.id.live_submit);
        // The total, transaction id and form id come from the answer to the submitted form;
        // PaymentActivity is then built from this same intent to check its three lines.
        assertEquals("2000.0", payment.getStringExtra("total"));
        assertEquals("10", payment.getStringExtra("txnid"));

        PaymentActivity screen = Robolectric.buildActivity(PaymentActivity.class, payment).setup().get();
        assertEquals("Amount to pay: Rs. 2000.0", ((TextView) screen.findViewById(R.id.tvPayAmount)).getText().toString());
        assertEquals("Form id: " + payment.getStringExtra("form_id"), ((TextView) screen.findViewById(R.id.tvPayFormId)).getText().toString());
        assertEquals("Transaction id: 10", ((TextView) screen.findViewById(R.id.tvPayTxnId)).getText().toString());
    }

    @Test
    public void hypnotherapyBooksAndOpensPayment() throws Exception {
        activity.findViewById(R.id.btnHypnotherapy).performClick();
        // Runs the fragment transaction so the hypnotherapy views replace the live ones.
        ShadowLooper.idleMainLooper();
        fill(HYP_FIELDS, R.id.hypetpreffereddate, R.id.hypetprefferedtime, R.id.hypetphone, 2030, "9876543210");
        Intent payment = submit(R.id.hyp_submit);
        assertEquals("3500.0", payment.getStringExtra("total"));
        assertEquals("10null", payment.getStringExtra("txnid"));
    }

    @Test
    public void emptyFieldStopsSubmitOnThatField() {
        ((EditText) activity.findViewById(R.id.liveetage)).setText("30");
        ((EditText) activity.findViewById(R.id.liveetemail)).setText("a@b.in");
        // With only age and email filled, the checks reach the city field first and stop there, so
        // the email carries no error.
        activity.findViewById(R.id.live_submit).performClick();
        assertNull(((EditText) activity.findViewById(R.id.liveetemail)).getError());
        assertEquals("This field is required", ((EditText) activity.findViewById(R.id.liveetCity)).getError().toString());
        assertRefused();
    }

    @Test
    public void phoneNumberThatIsNotOneStopsSubmit() throws Exception {
        // The hyphen fails the digits-only pattern.
        fill(LIVE_FIELDS, R.id.liveetpreffereddate, R.id.liveetprefferedtime, R.id.liveetphone, 2030, "98765-43210");
        activity.findViewById(R.id.live_submit).performClick();
        assertEquals("Enter a valid phone number", ((EditText) activity.findViewById(R.id.liveetphone)).getError().toString());
        assertRefused();
    }

    @Test
    public void statusZeroAnswerShowsItsMessage() throws Exception {
        // A 2020 date brings back an answer whose message is toasted, and no screen opens.
        fill(LIVE_FIELDS, R.id.liveetpreffereddate, R.id.liveetprefferedtime, R.id.liveetphone, 2020, "9876543210");
        activity.findViewById(R.id.live_submit).performClick();
        Stub.await(() -> "preferredDate is in the past".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void leavingBeforeTheAnswerDropsIt() throws Exception {
        AtomicBoolean answered = new AtomicBoolean();
        // getRequestQueue is private, so reflection fetches the shared queue to learn when the
        // posted request finishes.
        RequestQueue queue = ReflectionHelpers.callInstanceMethod(AppController.getInstance(), "getRequestQueue");
        queue.addRequestFinishedListener(request -> answered.set(true));
        fill(LIVE_FIELDS, R.id.liveetpreffereddate, R.id.liveetprefferedtime, R.id.liveetphone, 2030, "9876543210");
        activity.findViewById(R.id.live_submit).performClick();
        // Destroys the activity right after submitting; the test then waits for the request to
        // finish and checks that no payment screen was started.
        controller.pause().stop().destroy();
        Stub.await(answered::get);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void instructionCardOpensAndCloses() {
        // Each click on the card toggles the detail text and swaps the up and down arrows.
        View card = activity.findViewById(R.id.card_instruction);
        card.performClick();
        assertVisible(true);
        card.performClick();
        assertVisible(false);
    }

    private void assertVisible(boolean open) {
        assertEquals(open, activity.findViewById(R.id.inst_detail).getVisibility() == View.VISIBLE);
        assertEquals(open, activity.findViewById(R.id.ivdescup).getVisibility() == View.VISIBLE);
        assertEquals(!open, activity.findViewById(R.id.ivdescdown).getVisibility() == View.VISIBLE);
    }

    private void assertRefused() {
        assertEquals("Fill details properly", ShadowToast.getTextOfLatestToast());
        // A shown ProgressDialog would mean the form was posted.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse("nothing is posted", dialog instanceof ProgressDialog);
        }
    }

    /** Types the text fields and the phone, and picks 24 December of the year and 10:05. */
    private void fill(int[] fields, int date, int time, int phone, int year, String phoneNo) {
        for (int id : fields) {
            ((EditText) activity.findViewById(id)).setText("x");
        }
        ((EditText) activity.findViewById(phone)).setText(phoneNo);
        // Clicking a date or time field opens its picker, which the test takes as the latest
        // dialog and confirms with the positive button.
        activity.findViewById(date).performClick();
        DatePickerDialog datePicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        datePicker.updateDate(year, 11, 24);
        datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        activity.findViewById(time).performClick();
        TimePickerDialog timePicker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        timePicker.updateTime(10, 5);
        timePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs whatever the dialog buttons posted to the main thread.
        ShadowLooper.idleMainLooper();
    }

    private Intent submit(int button) throws Exception {
        activity.findViewById(button).performClick();
        // The intent appears only after the answer is handled, so the test waits for it before
        // taking it.
        Stub.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent payment = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaymentActivity.class.getName(), payment.getComponent().getClassName());
        assertTrue(payment.getBooleanExtra("form", false));
        // The form id must be a positive decimal number without a leading zero.
        assertTrue(payment.getStringExtra("form_id").matches("[1-9][0-9]*"));
        return payment;
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
