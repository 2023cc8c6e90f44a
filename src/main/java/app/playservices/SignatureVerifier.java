/*
 * Checks whether a package's signing certificate is among KnownCertificates.entries. getInstance
 * lazily creates one process-wide instance and runs CertificateStore.init once under the class
 * lock. The static isGooglePackage chooses to match against all entries or only the first.
 * matchSignature then compares the package's single signature, wrapped as a ByteCertificate, with
 * each candidate.
 */
package app.playservices;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.Preconditions;
import com.google.errorprone.annotations.RestrictedInheritance;
import com.unity3d.player.UnityPlayerActivity;

@RestrictedInheritance(allowedOnPath = ".*java.*/com/google/android/gms/common/testing/.*", explanation = "Sub classing of GMS Core's APIs are restricted to testing fakes.", link = "go/gmscore-restrictedinheritance")
public class SignatureVerifier {

    private static SignatureVerifier instance;
    private final Context appContext;

    public SignatureVerifier(@NonNull Context context) {
        this.appContext = context.getApplicationContext();
    }

    @NonNull
    public static SignatureVerifier getInstance(@NonNull Context context) {
        Preconditions.checkNotNull(context);
        // The null check and init run under the class lock, so concurrent first calls initialize
        // only once.
        synchronized (SignatureVerifier.class) {
            if (instance == null) {
                CertificateStore.init(context);
                instance = new SignatureVerifier(context);
            }
        }
        return instance;
    }

    /**
     * Returns the first candidate equal to the package's certificate, or null. A package with no
     * signatures array never matches, and neither does one with several signatures, which is also
     * logged.
     */
    static final CertificateData matchSignature(PackageInfo packageInfo, CertificateData... candidates) {
        Signature[] signatures = packageInfo.signatures;
        if (signatures == null) {
            return null;
        }
        if (signatures.length != 1) {
            Log.w(UnityPlayerActivity.adjustValue(""), "");
            return null;
        }
        ByteCertificate certificate = new ByteCertificate(packageInfo.signatures[0].toByteArray());
        for (int i = 0; i < candidates.length; i++) {
            if (candidates[i].equals(certificate)) {
                return candidates[i];
            }
        }
        return null;
    }

    /**
     * With matchAll false, only KnownCertificates.entries[0] is accepted. With matchAll true, a
     * package whose name matches neither compared value is checked against every entry. A package
     * whose name matches either value goes through the system-flag test below. A null packageInfo
     * or a null signatures array gives false.
     */
    public static final boolean isGooglePackage(@NonNull PackageInfo packageInfo, boolean matchAll) {
        CertificateData match;
        PackageInfo checkedInfo = null;
        if (matchAll) {
            if (packageInfo != null) {
                if (!UnityPlayerActivity.adjustValue("").equals(packageInfo.packageName) && !UnityPlayerActivity.adjustValue("").equals(packageInfo.packageName)) {
                    checkedInfo = packageInfo;
                } else {
                    ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                    // Only system apps are checked against the full certificate list
                    if (applicationInfo == null || (applicationInfo.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) == 0) {
                        matchAll = false;
                        checkedInfo = packageInfo;
                    } else {
                        matchAll = true;
                        checkedInfo = packageInfo;
                    }
                }
            }
        } else {
            checkedInfo = packageInfo;
        }
        // checkedInfo is null here only when matchAll was passed as true with a null packageInfo.
        if (checkedInfo == null || checkedInfo.signatures == null) {
            return false;
        }
        if (matchAll) {
            match = matchSignature(checkedInfo, KnownCertificates.entries);
        } else {
            match = matchSignature(checkedInfo, KnownCertificates.entries[0]);
        }
        if (match != null) {
            return true;
        }
        return false;
    }
}
