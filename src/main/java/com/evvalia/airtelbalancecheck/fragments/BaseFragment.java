/*
 * Checks and requests the CALL_PHONE runtime permission and routes permission results to
 * overridable hooks. A subclass calls checkCallPermission before dialing. If that returns false, a
 * request with code 2 is pending, and onRequestPermissionsResult later calls
 * onCallPermissionGranted on a grant or shows a toast on a denial. Code 1 is routed the same way
 * to onSMSPermissionGranted, though no request with that code is made here.
 */
package com.evvalia.airtelbalancecheck.fragments;

import android.Manifest;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
    /**
     * These request codes must match the switch cases below and stay distinct from each other.
     */
    public static final int CALLRequestPermissionCode = 2;
    public static final int SMSRequestPermissionCode = 1;


    /**
     * Returns true only if the permission is already granted. Otherwise it starts the request and
     * returns false, and the caller's action must wait for the callback.
     */
    public boolean checkCallPermission() {
        int callPermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE);
        if (callPermission != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, CALLRequestPermissionCode);
            return false;
        }
        return true;
    }


    /**
     * Empty by default; subclasses override it to resume the action that was waiting on the
     * permission.
     */
    public void onCallPermissionGranted() {

    }

    public void onSMSPermissionGranted() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case SMSRequestPermissionCode:
                // The result arrays can be empty when the request is cancelled; then neither the
                // hook nor the toast runs.
                if (grantResults.length > 0) {
                    // Only index 0 is read, because each request asks for a single permission.
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        onSMSPermissionGranted();
                    } else {
                        Toast.makeText(getActivity(), "Send SMS permission needed", Toast.LENGTH_LONG).show();
                    }
                }
                break;

            case CALLRequestPermissionCode:
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        onCallPermissionGranted();
                    } else {
                        Toast.makeText(getActivity(), "Call permission needed", Toast.LENGTH_LONG).show();
                    }
                }
                break;
        }
    }
}
