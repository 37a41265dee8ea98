package com.midalor.clashroyale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static final long HOUR = 3600000L;
    private final Application app = RuntimeEnvironment.getApplication();

    private MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static MainActivity request(MainActivity activity, String name) {
        ((EditText) activity.findViewById(R.id.edt_name)).setText(name);
        ((EditText) activity.findViewById(R.id.kc)).setText("500");
        ((EditText) activity.findViewById(R.id.vang)).setText("9000");
        activity.findViewById(R.id.hack).performClick();
        return activity;
    }

    private void saveRequestFrom(long hoursAgo) {
        PreferenceHelper.putBoolean(app, "ok", true);
        PreferenceHelper.putString(app, "hack", "player");
        PreferenceHelper.putLong(app, "time", System.currentTimeMillis() - hoursAgo * HOUR);
    }

    @Test
    public void buttonNamesWhetherTheGameIsInstalled() {
        assertEquals("Calculating", text(launch(), R.id.hack));

        PackageInfo game = new PackageInfo();
        game.packageName = CalculatorActivityTest.GAME;
        shadowOf(app.getPackageManager()).installPackage(game);
        assertEquals("Hack", text(launch(), R.id.hack));
    }

    @Test
    public void requestIsSavedAndTheRateDialogShows() {
        MainActivity activity = request(launch(), "player");

        assertEquals("Calculating", text(activity, R.id.tv_status));
        assertTrue(PreferenceHelper.getBoolean(app, "ok"));
        assertEquals("player", PreferenceHelper.getString(app, "hack"));
        assertEquals("500", PreferenceHelper.getString(app, "kc"));
        assertEquals("9000", PreferenceHelper.getString(app, "vang"));
        assertNotEquals(0, PreferenceHelper.getLong(app, "time"));
        assertEquals("Please wait for results after 24 hours",
                CalculatorActivityTest.message(ShadowDialog.getLatestDialog()));
    }

    @Test
    public void emptyNameAsksForOneAndSavesNothing() {
        request(launch(), "");

        assertEquals("Enter Username", ShadowToast.getTextOfLatestToast());
        assertEquals(0, PreferenceHelper.getLong(app, "time"));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void rateOpensTheStoreAndCancelCloses() {
        MainActivity activity = request(launch(), "player");
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnrateCancel).performClick();
        assertFalse(dialog.isShowing());

        activity.findViewById(R.id.hack).performClick();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnRate).performClick();
        assertFalse(dialog.isShowing());
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.midalor.clashroyale", store.getDataString());
    }

    @Test
    public void requestComesBackWithin32Hours() {
        request(launch(), "player");

        MainActivity reopened = launch();
        assertEquals("player", text(reopened, R.id.edt_name));
        assertEquals("500", text(reopened, R.id.kc));
        assertEquals("9000", text(reopened, R.id.vang));
        assertEquals("Calculating", text(reopened, R.id.tv_status));
    }

    @Test
    public void after32HoursTheErrorDialogClearsTheRequest() {
        for (int button : new int[] {R.id.btnOk, R.id.btnhuy}) {
            saveRequestFrom(33);
            launch();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("ERROR. There are too many visitors. Please try again",
                    ((TextView) dialog.findViewById(R.id.hacktv)).getText().toString());

            dialog.findViewById(button).performClick();
            assertFalse(dialog.isShowing());
            assertFalse(PreferenceHelper.getBoolean(app, "ok"));
            assertEquals("", PreferenceHelper.getString(app, "hack"));
        }
    }

    @Test
    public void offlineAsksForTheNetworkAndTheButtonDoesNothing() {
        ConnectivityManager connectivity =
                (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);

        MainActivity activity = request(launch(), "player");

        TextView status = activity.findViewById(R.id.tv_status);
        assertEquals("Please turn on the network connection", status.getText().toString());
        assertEquals(app.getResources().getColor(R.color.red), status.getCurrentTextColor());
        assertEquals(0, PreferenceHelper.getLong(app, "time"));
        assertNull(ShadowDialog.getLatestDialog());
    }
}
