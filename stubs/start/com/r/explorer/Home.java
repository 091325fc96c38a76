package com.r.explorer;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for the device's home screen. Robolectric hosts the app: main starts it as a launcher
 * does, from the manifest's MAIN/LAUNCHER intent, with external storage at the folder given on the
 * command line and all-files access given as a user gives it in Settings, then prints what the
 * main screen shows. Not a test; the tests start the app through launch as well.
 */
public class Home {

    public static void main(String[] args) {
        System.setProperty("home.folder", new File(args.length > 0 ? args[0] : ".").getAbsolutePath());
        Result result = new JUnitCore().run(Screen.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Puts the device's external storage at folder, with all-files access given or not. */
    public static void storage(File folder, boolean access) {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageDirectory(folder.toPath());
        ShadowEnvironment.addExternalDir(folder.getAbsolutePath());
        // Sets the app op directly, where on a device this mode changes only through the Settings
        // screen a user opens.
        app.getSystemService(AppOpsManager.class).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(),
                access ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
        // A device's storage stays put, so FileProvider keeps the roots that it found; here the
        // storage moves from one start to the next.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    /** Starts the launcher activity of the manifest with storage at folder and access given. */
    public static Activity launch(File folder) throws ClassNotFoundException {
        storage(folder, true);
        return start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    /** Starts the app's activity that the manifest gives for intent, as the system does. */
    public static Activity start(Intent intent) throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        intent.setPackage(app.getPackageName());
        // Takes the first match; where several activities match, the system asks the user to
        // choose, and with none get(0) throws IndexOutOfBoundsException.
        ResolveInfo home = app.getPackageManager().queryIntentActivities(intent, 0).get(0);
        intent.setClassName(home.activityInfo.packageName, home.activityInfo.name);
        Activity activity = Robolectric.buildActivity(
                Class.forName(home.activityInfo.name).asSubclass(Activity.class), intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Screen {
        @Test
        @SuppressWarnings("unchecked")
        public void start() throws Exception {
            Activity activity = launch(new File(System.getProperty("home.folder")));
            System.out.println(((TextView) activity.findViewById(R.id.tvPath)).getText());
            System.out.println(((TextView) activity.findViewById(R.id.tvSubInfo)).getText());
            RecyclerView list = activity.findViewById(R.id.rvFiles);
            RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
            for (int i = 0; i < adapter.getItemCount(); i++) {
                RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
                adapter.bindViewHolder(row, i);
                System.out.println(((TextView) row.itemView.findViewById(R.id.tvName)).getText()
                        + "  |  " + ((TextView) row.itemView.findViewById(R.id.tvDetail)).getText());
            }
        }
    }
}
