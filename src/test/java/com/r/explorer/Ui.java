/*
 * Drives the app's screens from Robolectric tests by acting on live views and then running the
 * main looper, so that posted work and dialogs settle before the next check. Rows are matched by
 * their R.id.tvName text among the RecyclerView's attached children. Menu and dialog picks go
 * through the latest dialog Robolectric recorded, so a step that opens no dialog leaves dialog()
 * at an older one or null.
 */
package com.r.explorer;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/** What the tests do on the screen: read rows, tap, long-press, pick menu and dialog entries. */
final class Ui {

    private Ui() {
    }

    static void idle() {
        // Runs only tasks already due on the main looper; delayed posts wait for idleFor.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static void idleFor(long ms) {
        // Moves the looper clock ahead by ms and runs posts that fall due, so a post delayed 500
        // ms needs idleFor(500) or more.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The names of the rows on the list, top to bottom. */
    static List<String> names(Activity a) {
        List<String> names = new ArrayList<>();
        RecyclerView list = a.findViewById(R.id.rvFiles);
        // getChildCount counts attached row views, not adapter items, so rows that are scrolled
        // off or not yet laid out are missing.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tvName)).getText().toString());
        }
        return names;
    }

    static View row(Activity a, String name) {
        RecyclerView list = a.findViewById(R.id.rvFiles);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.tvName)).getText().toString().equals(name)) return row;
        }
        throw new AssertionError("no row " + name + " in " + names(a));
    }

    static void tap(Activity a, String name) {
        row(a, name).performClick();
        idle();
    }

    /** Long-presses the row, then picks the entry with that label from its menu. */
    static void longPress(Activity a, String name, int label) {
        row(a, name).performLongClick();
        idle();
        // The long press must have opened its dialog by now, which is why the idle comes first;
        // the label's position in that dialog picks the item.
        int i = entries().indexOf(a.getString(label));
        if (i < 0) throw new AssertionError("no menu entry " + a.getString(label));
        ListView items = dialog().getListView();
        // performItemClick needs a view, so one is built from the adapter at position i, and i is
        // passed as both position and id.
        items.performItemClick(items.getAdapter().getView(i, null, items), i, i);
        idle();
    }

    /** The labels of the latest dialog's list, top to bottom. */
    static List<String> entries() {
        ListView items = dialog().getListView();
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < items.getAdapter().getCount(); i++) labels.add(items.getAdapter().getItem(i).toString());
        return labels;
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void press(int button) {
        // button is a DialogInterface constant such as BUTTON_POSITIVE; getButton gives null for a
        // button the dialog lacks.
        dialog().getButton(button).performClick();
        idle();
    }

    /** Picks an options menu item as the action bar's menu hands it to the activity. */
    static void menu(Activity a, int id) {
        // The PopupMenu only supplies an empty Menu; onCreateOptionsMenu fills it, and findItem
        // gives null for an id it did not add.
        PopupMenu popup = new PopupMenu(a, a.findViewById(R.id.tvPath));
        a.onCreateOptionsMenu(popup.getMenu());
        a.onOptionsItemSelected(popup.getMenu().findItem(id));
        idle();
    }

    static void key(Activity a, int keyCode) {
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        idle();
    }

    /** Lets the main looper run until a toast starting with prefix shows: zip work has its own thread. */
    static void waitForToast(String prefix) throws InterruptedException {
        // Polls up to 500 times with 20 ms sleeps, about ten seconds, idling each time so toasts
        // posted from the worker thread get shown.
        for (int i = 0; i < 500; i++) {
            idle();
            String toast = org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
            if (toast != null && toast.startsWith(prefix)) return;
            Thread.sleep(20);
        }
        throw new AssertionError("no toast " + prefix);
    }

    /** The first view of that type under root, depth first. */
    static <T extends View> T find(View root, Class<T> type) {
        // A root of the wanted type wins over its children; null means nothing under root matched.
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
