/*
 * Sets up Robolectric tests against the local ShopServer. Before every test, signIn starts that
 * server and stores a signed-in user in the USER_DATA preferences. The helpers build screens
 * through their full lifecycle and follow the intents those screens start. Every wait goes through
 * waitFor, which steps the main looper until a condition holds and fails the test after 300
 * rounds. The dialog and list helpers are built on waitFor.
 */
package com.example.stylish;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import shop.ShopServer;

/** What the tests share: the stand-in shop, the signed-in user, and a phone's way of opening screens and waiting. */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTest {

    @Before
    public void signIn() throws Exception {
        ShopServer.start();
        // commit writes synchronously, so the user id and name are stored before any screen opened
        // later in the test reads them; mode 0 is MODE_PRIVATE.
        RuntimeEnvironment.getApplication().getSharedPreferences("USER_DATA", 0).edit()
                .putString("user_id", "1").putString("name", "Asha Rao").commit();
    }

    static Activity open(Intent intent) throws Exception {
        // The intent must name an explicit component: with none, getComponent gives null and this
        // line throws, and a class that is not an Activity fails in asSubclass.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through creation to resumed, and visible attaches its window so
        // its views can be laid out and clicked.
        return Robolectric.buildActivity(screen, intent).setup().visible().get();
    }

    static Activity open(Class<? extends Activity> screen) throws Exception {
        return open(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /** Opens the screen that `from` started last. */
    static Activity next(Activity from) throws Exception {
        // getNextStartedActivity removes the intent it returns, so a second call moves on to the
        // next started screen; if none was started it gives null and open throws.
        return open(shadowOf(from).getNextStartedActivity());
    }

    static void waitFor(BooleanSupplier done) {
        // Each round advances the paused main looper 20 ms to run due tasks, then sleeps 20 ms of
        // real time so background work such as network calls can finish; 300 rounds wait about 6
        // seconds in all.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // If the condition never became true, this throws an AssertionError and the test fails.
        assertTrue(done.getAsBoolean());
    }

    /** Clicks `view` and waits for the dialog it leads to. */
    static Dialog dialogAfter(View view) {
        // Clearing earlier dialogs means getLatestDialog can only be one shown after this click.
        ShadowDialog.reset();
        view.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** Opens a screen and gives the message of the dialog it shows. */
    static String dialogOn(Intent intent) throws Exception {
        ShadowDialog.reset();
        open(intent);
        // Unlike dialogAfter, this waits only for the dialog to exist, not for isShowing.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        return message(ShadowDialog.getLatestDialog());
    }

    static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static View item(RecyclerView list, int position) {
        // A view holder is only found for a row that has been laid out, so a position that never
        // gets a row, such as one out of view, makes this wait fail.
        waitFor(() -> !list.hasPendingAdapterUpdates() && list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
