/*
 * Screen with no layout that asks the user for runtime permissions on the SDK's behalf and reports
 * the answer. onCreate reads the permission names and an id from the launching intent and starts
 * the system request under code 19191. onRequestPermissionsResult then sends the grants back as a
 * broadcast and closes the screen.
 */
package tv.ixlelor.easelivesdk.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.Arrays;

import app.model3.AuthClient;

import app.sydato.BroadcastHelper;

public class PermissionActivity extends Activity {
    public int permissionId;

    public PermissionActivity() {
        AuthClient.tag("PermissionActivity");
        permissionId = -1;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Intent intent = getIntent();
        // Without a permissions extra there is nothing to request, so the screen closes at once.
        if (intent == null || !intent.hasExtra("permissions")) {
            finish();
            return;
        }
        // Touches outside the window do not close it, so the screen stays until the system
        // answers.
        setFinishOnTouchOutside(false);
        // The id defaults to -1 when the launcher sent none and is echoed unchanged in the result
        // broadcast.
        this.permissionId = intent.getIntExtra("permission_id", -1);
        String[] stringArrayExtra = getIntent().getStringArrayExtra("permissions");
        Arrays.toString(stringArrayExtra);
        requestPermissions(stringArrayExtra, 19191);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for other request codes are not broadcast, and the screen stays open for them.
        if (19191 == requestCode) {
            Arrays.toString(permissions);
            Arrays.toString(grantResults);
            // Hands the outcome back to the SDK as a broadcast.
            Intent intent = new Intent();
            intent.setAction("ixlelor.view.permissions");
            intent.putExtra("permission_id", this.permissionId);
            intent.putExtra("permissions", permissions);
            intent.putExtra("grant_results", grantResults);
            BroadcastHelper.sendBroadcast(this, intent);
            finish();
        }
        // Runs for every request code, after the broadcast and finish when the code matched.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
