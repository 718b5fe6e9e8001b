/*
 * Requests groups of Android runtime permissions and reports grants through OnRequestPermissions
 * listeners. Each public request method passes its permission list and request code to
 * requestPermissions_Base. Below Android M, or when every permission is already held, that method
 * returns true at once, calling the listener first. Otherwise it starts the system request, stores
 * the listener under the request code and returns false. onRequestPermissionsResult later looks up
 * that code and runs the stored listener when all permissions were granted.
 */
package pt.dalsara.soundmachine.utils.permissions;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.HashMap;

/**
 * Singleton. The context passed last is kept, so a recreated screen asks for itself. That context
 * must be an Activity because requests cast it.
 */
public class PermissionsControl extends Activity {

    /**
     * Request codes 1 to 5 key the listener map, so a result reaches the listener of the request
     * that caused it.
     */
    final int REQUEST_READWRITE_STORAGE = 1;
    final int REQUEST_CAMERA = 2;
    final int REQUEST_CALL_LOG = 3;
    final int REQUEST_CONTACTS = 4;
    final int REQUEST_CALL_PHONE = 5;

    private Context context;

    /**
     * Listeners stay in the map after they fire; a later request with the same code and a non-null
     * listener replaces the entry.
     */
    HashMap<Integer, OnRequestPermissions> hmapListners = new HashMap<>();

    private static PermissionsControl ourInstance;
    /**
     * Builds the instance on the first call only, but every call replaces the stored context with
     * the one passed in.
     */
    public static PermissionsControl getInstance(Context context) {

        if(ourInstance == null) {
            ourInstance = new PermissionsControl(context);
        }
        ourInstance.context = context;

        return ourInstance;
    }

    private PermissionsControl(Context context) {
        super();
        this.context = context;
    }

    /**
     * Asks for both storage permissions with code 0 and no listener, so the return value is the
     * only signal: true when they are already held or the device is below Android M.
     */
    public boolean requestAllPermissions(){

        if( Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
            return true;
        }

        return requestPermissions_Base(null, 0,
                new String[] {
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE }
                );
    }
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public boolean requestPermissions_ExternalStorage(OnRequestPermissions listener) {

        return requestPermissions_Base(listener, REQUEST_READWRITE_STORAGE,
                new String[] {
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE }
        );
    }
    public boolean requestPermissions_Camera(Context context, OnRequestPermissions listener) {

        return requestPermissions_Base(listener, REQUEST_CAMERA,
                new String[] {
                        Manifest.permission.CAMERA}
        );
    }
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public boolean requestPermissions_CallLog(OnRequestPermissions listener) {

        return requestPermissions_Base(listener, REQUEST_CALL_LOG,
                new String[] {
                        Manifest.permission.READ_CALL_LOG,
                        Manifest.permission.WRITE_CALL_LOG,
                        Manifest.permission.READ_PHONE_STATE}
        );
    }
    public boolean requestPermissions_Contacts(OnRequestPermissions listener) {

        return requestPermissions_Base(listener, REQUEST_CONTACTS,
                new String[] {
                        Manifest.permission.READ_CONTACTS,
                        Manifest.permission.WRITE_CONTACTS}
        );
    }
    public boolean requestPermissions_Call(OnRequestPermissions listener) {

        return requestPermissions_Base(listener, REQUEST_CALL_PHONE,
                new String[] {
                        Manifest.permission.CALL_PHONE,
                        Manifest.permission.READ_PHONE_STATE}
        );
    }

    private boolean requestPermissions_Base(OnRequestPermissions listener, int requestCode,
                                            String[] permissions) {

        if( Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
            return true;
        }

        if (!hasPermission(permissions)) {

            // The system request starts before the listener is stored. A null listener is not
            // stored, so a result for that code finds nothing, or finds an older entry.
            ActivityCompat.requestPermissions((Activity) context, permissions, requestCode);
            if(listener != null)
                hmapListners.put(requestCode, listener);

            return false;
        }
        else{

            // On this path the listener runs synchronously before true is returned, so a caller
            // that also acts on true would do the same work twice.
            if(listener != null)
                listener.onPermissionGranted();
            return true;
        }
    }

    /**
     * Check if has single permission
     */
    private boolean hasPermission(String permission) {

        if( Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
            return true;
        }

        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Check if has multiple permissions
     */
    private boolean hasPermission(String[] permissions){

        if( Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
            return true;
        }

        if (permissions != null && permissions.length > 0) {
            for (String permission : permissions) {
                int resultado = ContextCompat.checkSelfPermission(context, permission);
                if (resultado == PackageManager.PERMISSION_DENIED) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] results) {

        Toast.makeText(context, "onRequestPermissionsResult", Toast.LENGTH_LONG).show();

        // The listener fires only when every requested permission is granted.
        boolean granted = results.length > 0;
        // An empty results array leaves granted false. For results {GRANTED, DENIED} the second
        // step turns granted false, so the listener is skipped.
        for (int result : results)
            granted = granted && result == PackageManager.PERMISSION_GRANTED;
        if (granted) {
            if(hmapListners.containsKey(requestCode) && hmapListners.get(requestCode) != null)
                hmapListners.get(requestCode).onPermissionGranted();
        }
    }
}
