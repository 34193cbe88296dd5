/*
 * Checks the phone gates, which start a phone entry screen and hand the number typed there to an
 * Rx subscriber when its confirm button is pressed. The enter helper plays the user's part on the
 * screen the gate started.
 */
package app;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.forgery.altercation.novelty.R;
import com.forgery.altercation.novelty.aligames.OApplication;
import com.forgery.altercation.novelty.user.ui.BindPhoneActivity;
import com.forgery.altercation.novelty.user.ui.VerifyPhoneActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;


import app.user.model.BindPhoneGate;
import app.user.model.VerifyPhoneGate;
import rx.observers.TestSubscriber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GatesTest {
    /** Runs the screen the gate started, types the number and confirms. */
    private Activity enter(Class<? extends Activity> screen, String number) {
        // Takes the intent the gate started from the application's shadow, so the screen is built
        // with the gate's own extras.
        Intent started = Shadows.shadowOf(OApplication.getInstance()).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(screen, started).setup().get();
        ((EditText) activity.findViewById(R.id.et_phone_input)).setText(number);
        activity.findViewById(R.id.btn_phone_confirm).performClick();
        // Confirming must finish the screen as well as deliver the number.
        assertTrue(activity.isFinishing());
        return activity;
    }

    @Test
    public void bindPhoneStartsTheScreenAndDeliversTheNumber() {
        TestSubscriber<String> subscriber = new TestSubscriber<>();
        // Passing true shows up on the started screen as the afterBind extra set to 1.
        BindPhoneGate.getInstance().startBindPhone(true).subscribe(subscriber);
        Activity activity = enter(BindPhoneActivity.class, "13800000000");
        assertEquals("1", activity.getIntent().getStringExtra("afterBind"));
        // The subscriber receives exactly the typed number and then completes.
        subscriber.assertValue("13800000000");
        subscriber.assertCompleted();
    }

    @Test
    public void verifyPhoneDeliversToTheLatestSubscriber() {
        TestSubscriber<String> first = new TestSubscriber<>();
        TestSubscriber<String> second = new TestSubscriber<>();
        VerifyPhoneGate.getInstance().startVerifyPhone().subscribe(first);
        // Discards the first start's intent so enter works on the screen started for the second
        // subscriber.
        Shadows.shadowOf(OApplication.getInstance()).getNextStartedActivity();
        VerifyPhoneGate.getInstance().startVerifyPhone().subscribe(second);
        enter(VerifyPhoneActivity.class, "139");
        // Only the latest subscriber receives the number; the earlier one gets no values.
        first.assertNoValues();
        second.assertValues("139");
    }
}
