package com.midalor.clashroyale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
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
public class CalculatorActivityTest {

    static final String GAME = "com.supercell.clashroyale";

    // Starts the app as the launcher does: the manifest's MAIN/LAUNCHER activity.
    private CalculatorActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(CalculatorActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(CalculatorActivity.class, launcher).setup().get();
    }

    private static void type(CalculatorActivity activity, int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
    }

    static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.txtMessage)).getText().toString();
    }

    @Test
    public void gemsToUsdShowsThePriceAndCancelCloses() {
        CalculatorActivity activity = launch();
        type(activity, R.id.edt_diamond, "1000");
        activity.findViewById(R.id.btn1).performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("USD need to buy 1000 :26.98", message(dialog));
        dialog.findViewById(R.id.btnrateCancel).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void usdToGemsShowsTheGems() {
        CalculatorActivity activity = launch();
        type(activity, R.id.edt_usd, "100");
        activity.findViewById(R.id.btn2).performClick();

        assertEquals("Diamond get to buy 100 USD :3920.0", message(ShadowDialog.getLatestDialog()));
    }

    @Test
    public void emptyDecimalOrTooLargeFieldSaysWrong() {
        CalculatorActivity activity = launch();
        activity.findViewById(R.id.btn1).performClick();
        assertEquals("wrong", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.edt_usd, "1.5");
        activity.findViewById(R.id.btn2).performClick();
        assertEquals(2, ShadowToast.shownToastCount());

        type(activity, R.id.edt_diamond, "99999999999");
        activity.findViewById(R.id.btn1).performClick();
        type(activity, R.id.edt_usd, "99999999999");
        activity.findViewById(R.id.btn2).performClick();
        assertEquals(4, ShadowToast.shownToastCount());
        assertEquals("wrong", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void packRulesTakeTheLargestPacksFirst() {
        CalculatorActivity.usd = 0;
        CalculatorActivity.gems = 3920 + 1910 + 410 + 109 + 35 + 1;
        CalculatorActivity.getUSD3920();
        assertEquals(99.99 + 49.99 + 10.99 + 2.99 + 0.99 + 0.99,
                CalculatorActivity.usd, 0.01);

        CalculatorActivity.gems1 = 0;
        CalculatorActivity.usd1 = 160;
        CalculatorActivity.getGEM3920();
        assertEquals(3920 + 1910 + 260 + 109, CalculatorActivity.gems1, 0);
    }

    @Test
    public void installedGameOpensTheRequestScreen() {
        PackageInfo game = new PackageInfo();
        game.packageName = GAME;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(game);

        CalculatorActivity activity = launch();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
