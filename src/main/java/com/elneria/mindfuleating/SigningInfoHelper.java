/*
 * Returns the signers of the APK contents held in the given SigningInfo, a class that exists only
 * from Android API level 28.
 */
package com.elneria.mindfuleating;

import android.content.pm.Signature;
import android.content.pm.SigningInfo;

public abstract class SigningInfoHelper {
    public static Signature[] getSignatures(SigningInfo signingInfo) {
        return signingInfo.getApkContentsSigners();
    }
}
