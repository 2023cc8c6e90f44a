/*
 * Exercises PlayServicesAvailability against a services host installed into Robolectric's package
 * manager, along with its signature check, dialogs, notifications and the parcel format of its
 * status records. Each installHost call reinstalls the same package name, so a later call replaces
 * the earlier version, signer or enabled flag. A certificate must be added to KnownCertificates
 * before an install that has to pass the signer check. A host with an unregistered signer reports
 * the same code as no host at all.
 */
package app.playservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;

import androidx.fragment.app.FragmentActivity;
import org.robolectric.RuntimeEnvironment;

import com.google.android.gms.common.api.internal.f0_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import parcel.ParcelReader;

/** Jobs 1-4: is the services host usable, helping the user fix it, its certificate check, and its status records. */
@RunWith(RobolectricTestRunner.class)
public class AvailabilityTest {
    private static final byte[] CERT = {1, 2, 3, 4};
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * One shared instance from getInstance serves every test.
     */
    private final PlayServicesAvailability availability = PlayServicesAvailability.getInstance();

    /** Installs the services host (its package name is a hidden string, now "") signed with the given certificate. */
    private PackageInfo installHost(byte[] cert, int versionCode, boolean enabled) {
        PackageInfo info = new PackageInfo();
        info.packageName = "";
        info.versionCode = versionCode;
        info.signatures = new Signature[] {new Signature(cert)};
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = "";
        // The enabled flag drives the disabled-host case, which the test expects to report 3.
        info.applicationInfo.enabled = enabled;
        shadowOf(context.getPackageManager()).installPackage(info);
        return info;
    }

    @Test
    public void hostStatusFollowsInstallSignatureVersionAndState() throws Exception {
        // With nothing installed, the default check reports 9, and checkAvailability turns that
        // into NotAvailableException carrying the same code.
        assertEquals(9, availability.getDefaultErrorCode(context));
        NotAvailableException missing = assertThrows(NotAvailableException.class, () -> availability.checkAvailability(context, 11925000));
        assertEquals(9, missing.errorCode);

        KnownCertificates.add(CERT);
        // The install is signed with {9, 9}, which is never registered, so the code stays 9 even
        // though CERT is now known.
        installHost(new byte[] {9, 9}, 12451000, true);
        assertEquals("untrusted signer", 9, availability.getDefaultErrorCode(context));

        // 12451999 / 1000 and 12451000 / 1000 both give 12451, so a build-only difference counts
        // as the same release and reports 0.
        installHost(CERT, 12451999, true);
        assertEquals("same release, other build", 0, availability.getDefaultErrorCode(context));
        // The test relies on this call returning normally; any exception fails it.
        availability.ensurePlayServicesAvailable(context, 12451000);

        // 11000000 / 1000 gives 11000, which is below the 12451 asked for, so the code is 2, and
        // checkAvailability raises it as RepairableException with an intent to fix it.
        installHost(CERT, 11000000, true);
        assertEquals(2, availability.getErrorCode(context, 12451000));
        RepairableException old = assertThrows(RepairableException.class, () -> availability.checkAvailability(context, 12451000));
        assertEquals(2, old.errorCode);
        assertNotNull(old.getIntent());

        // A disabled install reports 3 and gets a pending intent for its resolution, while code 9
        // gets no resolution intent.
        installHost(CERT, 12451000, false);
        assertEquals(3, availability.getDefaultErrorCode(context));
        assertNotNull(availability.getErrorResolutionPendingIntent(context, 3, 0));
        assertNull(availability.getErrorResolutionIntent(context, 9, null));
    }

    @Test
    public void signatureCheckUsesPrimaryCertificateUnlessSystemApp() {
        // Both certificates are registered, so each refusal below comes from the rules on primary
        // certificate and signer count, not from an unknown signer.
        KnownCertificates.add(new byte[] {7});
        KnownCertificates.add(CERT);
        PackageInfo host = installHost(new byte[] {7}, 1, true);
        assertFalse("a user app must carry the primary certificate", SignatureVerifier.isGooglePackage(host, true));
        // Setting FLAG_SYSTEM alone turns the same {7}-signed install from refused to accepted.
        host.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        assertTrue("a system app may carry any known certificate", SignatureVerifier.isGooglePackage(host, true));
        // Two registered signers together are still refused, even though the install is a system
        // app.
        host.signatures = new Signature[] {new Signature(CERT), new Signature(new byte[] {7})};
        assertFalse("more than one signer is refused", SignatureVerifier.isGooglePackage(host, true));
    }

    @Test
    public void errorDialogsShowAndStartTheResolution() {
        // setup() takes the activity through create, start and resume, so it can host a dialog.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The call passes error code 2 with request code 7; true means a dialog was shown.
        assertTrue(availability.showErrorDialog(activity, 2, 7, null));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(context.getString(app.start.R.string.services_update_text), shadowOf(dialog).getMessage().toString());
        // The click's work runs on the main looper. Idling it starts the resolution activity with
        // request code 7 and dismisses the dialog.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(7, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        assertFalse(dialog.isShowing());
        assertFalse("no dialog for success", availability.showErrorDialog(activity, 0, 7, null));

        // This is a plain Activity rather than a FragmentActivity, and its indeterminate dialog
        // shows only after the main looper is idled.
        Activity plain = Robolectric.buildActivity(Activity.class).setup().get();
        Dialog progress = availability.createIndeterminateDialog(plain, d -> { });
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(progress.isShowing());
    }

    @Test
    public void packageListenerAndDelayedNotification() {
        // A one-element array lets the anonymous class record the call, because it can capture
        // only effectively final locals.
        boolean[] told = {false};
        f0_2 callback = new f0_2() {
            @Override
            public void a() {
                told[0] = true;
            }
        };
        // Without a host, nothing is registered: the method returns null and calls back before it
        // returns.
        assertNull("no host: told at once", availability.listenForPackageChanges(context, callback));
        assertTrue(told[0]);

        installHost(CERT, 11000000, true);
        told[0] = false;
        // With a host installed, even an old one, the method returns the registered listener and
        // calls back only when a matching broadcast arrives.
        assertNotNull("host there: listens", availability.listenForPackageChanges(context, callback));
        // The filter's action and scheme are hidden strings (now ""): a broadcast that matches them reaches the callback.
        context.sendBroadcast(new Intent("").setData(Uri.fromParts("", "host", null)));
        // Broadcast delivery runs on the main looper, so the flag is set only after idling.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(told[0]);

        KnownCertificates.add(CERT);
        // The PendingIntent is built with FLAG_IMMUTABLE, which recent API levels require for
        // every PendingIntent.
        PendingIntent fix = PendingIntent.getActivity(context, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE);
        // The call reports true at once; the recheck it schedules runs later on the main looper.
        assertTrue(availability.resolveErrorWithNotification(context, new ConnectionOutcome(1, 18, fix, null), 0));
        // After 120 s the host is checked again; it is old (2), so the notification is built, and that stops where the
        // notification service's name is a hidden string (PlayServicesAvailability.sendNotification, getSystemService).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(119));
        assertThrows(NullPointerException.class, () -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)));
    }

    @Test
    public void statusAndFeatureRecordsRoundTripThroughTheirCreators() {
        // Request code 3 and action "fix" give a distinct PendingIntent, which the later equality
        // check compares with the one read back.
        PendingIntent fix = PendingIntent.getActivity(context, 3, new Intent("fix"), PendingIntent.FLAG_IMMUTABLE);
        Parcel parcel = Parcel.obtain();
        // Both records go into one parcel in order. Reading them back in the same order from
        // position 0 checks that each creator consumes exactly what its writer wrote.
        new ConnectionOutcome(1, 2, fix, "old").writeToParcel(parcel, 0);
        new FeatureRecord("feature", 4, -1).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        ConnectionOutcome outcome = ConnectionOutcome.CREATOR.createFromParcel(parcel);
        FeatureRecord record = FeatureRecord.CREATOR.createFromParcel(parcel);
        // The second constructor argument comes back as the error code, and the non-null
        // PendingIntent comes back as the resolution.
        assertEquals(2, outcome.getErrorCode());
        assertTrue(outcome.hasResolution());
        assertEquals(fix, outcome.getResolution());
        assertEquals("feature", record.getName());
        assertEquals(4, record.getVersion());
        parcel.recycle();
    }

    @Test
    public void malformedRecordsAreRefusedAndUnknownFieldsSkipped() {
        Parcel parcel = Parcel.obtain();
        // A field word holds the size in its high 16 bits and the field id in its low 16 bits.
        // Here it is field 1, four bytes, value 5, with no object header before it.
        parcel.writeInt(4 << 16 | 1);
        parcel.writeInt(5);
        parcel.setDataPosition(0);
        assertThrows("no object header", ParcelReader.ParseException.class, () -> ConnectionOutcome.CREATOR.createFromParcel(parcel));

        // setDataSize(0) empties the parcel for the next case and leaves the position at the
        // start.
        parcel.setDataSize(0);
        int start = parcel.dataPosition();
        parcel.writeInt(0xFFFF0000 | 0x4F45);
        parcel.writeInt(20);
        parcel.writeInt(8 << 16 | 9);
        parcel.writeLong(1L);
        // Field 2 is read as an int but is declared as 8 bytes rather than 4, so parsing stops
        // here.
        parcel.writeInt(8 << 16 | 2);
        parcel.writeLong(2L);
        parcel.setDataPosition(start);
        assertThrows("int field of the wrong size", ParcelReader.ParseException.class, () -> ConnectionOutcome.CREATOR.createFromParcel(parcel));

        parcel.setDataSize(0);
        parcel.writeInt(0xFFFF0000 | 0x4F45);
        // 20 bytes of fields follow this header: field 9 takes 4 + 8 = 12 and field 2 takes 4 + 4
        // = 8.
        parcel.writeInt(20);
        // The record does not know field 9, so its declared 8 bytes are skipped, and field 2 still
        // yields 3.
        parcel.writeInt(8 << 16 | 9);
        parcel.writeLong(1L);
        parcel.writeInt(4 << 16 | 2);
        parcel.writeInt(3);
        parcel.setDataPosition(0);
        assertEquals("unknown field 9 skipped", 3, ConnectionOutcome.CREATOR.createFromParcel(parcel).getErrorCode());
        parcel.recycle();
    }
}
