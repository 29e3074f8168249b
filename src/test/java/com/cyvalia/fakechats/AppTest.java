package com.cyvalia.fakechats;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListPopupWindow;

import com.cyvalia.fakechats.helpers.ChatsDbHandler;
import com.cyvalia.fakechats.models.MessageModel;
import com.cyvalia.fakechats.models.UsersModel;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowListPopupWindow;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests of the app's screens share: the database, the storage permission a phone's user
 * grants, starting screens, taps on list rows, the gallery (the host's part) and pictures.
 */
public abstract class AppTest {

    protected Application app;
    protected ChatsDbHandler db;
    private final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();

    @Before
    public void setUpApp() {
        app = RuntimeEnvironment.getApplication();
        // The app reads today's date from the host's clock; start it at the real time.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        db = new ChatsDbHandler(app);
    }

    protected int addUser(String name) {
        db.addUser(new UsersModel(0, "", name, name, "about " + name, "", "online", "#336699"));
        return db.getUsers().size() - 1;
    }

    protected void addChat(int userId, int type, String text, long time, int direction, String media) {
        db.addChat(new MessageModel(0, userId, type, time, text, "0", direction, "10:00", media, "NORMAL", 0));
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        T activity = controller.setup().get();
        controllers.put(activity, controller);
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    /**
     * Starts the activity that the given one just started, as the system would.
     */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        org.junit.Assert.assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    /**
     * Brings an activity back to the front, as when the screen it started closes.
     */
    protected void comeBack(Activity activity) {
        shadowOf(getMainLooper()).idle();
        controllers.get(activity).pause().resume();
        shadowOf(getMainLooper()).idle();
    }

    protected static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /**
     * A finger's tap on a row, as RecyclerItemClickListener sees it.
     */
    protected static void tapRow(RecyclerView list, int position) {
        // The screen's pending layout runs first, so it can't take the row from under the finger.
        shadowOf(getMainLooper()).idle();
        View row = row(list, position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(getMainLooper()).idle();
    }

    /**
     * A finger's press and hold on a view of a row (its text or picture), then a tap on the item
     * of the context menu that opens.
     */
    protected static void contextItem(RecyclerView list, int position, int viewId, String item) {
        shadowOf(getMainLooper()).idle();
        View target = row(list, position).findViewById(viewId);
        Rect area = new Rect();
        target.getDrawingRect(area);
        list.offsetDescendantRectToMyCoords(target, area);
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, area.centerX(), area.centerY(), 0));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, area.centerX(), area.centerY(), 0));
        ListPopupWindow menu = ShadowListPopupWindow.getLatestListPopupWindow();
        assertTrue("no context menu opened", menu != null && menu.isShowing());
        int i = 0;
        while (!item.equals(((MenuItem) menu.getListView().getItemAtPosition(i)).getTitle().toString())) {
            i++;
        }
        menu.performItemClick(i);
        shadowOf(getMainLooper()).idle();
    }

    /**
     * A finger's slow drag across the list, towards its end (upwards) or its start, that doesn't
     * fling.
     */
    protected static void drag(RecyclerView list, boolean towardsEnd) {
        float x = list.getWidth() / 2f;
        float from = list.getHeight() * (towardsEnd ? 0.9f : 0.1f);
        float to = list.getHeight() * (towardsEnd ? 0.1f : 0.9f);
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 10, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 1000, MotionEvent.ACTION_MOVE, x, to, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 1000, MotionEvent.ACTION_UP, x, to, 0));
        shadowOf(getMainLooper()).idle();
    }

    protected static void menuItem(Activity activity, int itemId) {
        activity.onOptionsItemSelected(new RoboMenuItem(itemId));
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Answers the picker that the activity opened with a picture from the gallery, given as a
     * content URI whose media DATA column names the file.
     */
    protected static void pickPicture(Activity activity, File picture) {
        pick(activity, "content://gallery/images?" + Uri.encode(picture.getAbsolutePath()));
    }

    /**
     * Answers the picker with a picture from a documents app, whose URI has no media DATA column.
     */
    protected static void pickDocument(Activity activity, File picture) {
        pick(activity, "content://gallery/documents?" + Uri.encode(picture.getAbsolutePath()));
    }

    private static void pick(Activity activity, String uri) {
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("no picker was opened", picker);
        Robolectric.setupContentProvider(Gallery.class, "gallery");
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse(uri)));
        shadowOf(getMainLooper()).idle();
    }

    /**
     * A picture file: a red square in the middle of a blue one.
     */
    protected File makePicture(String name) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(0xFF0000FF);
        android.graphics.Paint red = new android.graphics.Paint();
        red.setColor(0xFFFF0000);
        canvas.drawRect(100, 100, 300, 300, red);
        File file = new File(app.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * The gallery: its DATA column gives the file named in the URI's query. Under documents/ it
     * has only a display name, and opens the file itself.
     */
    public static class Gallery extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            boolean document = uri.getPath().startsWith("/documents");
            MatrixCursor cursor = new MatrixCursor(new String[]{document ? OpenableColumns.DISPLAY_NAME : MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{Uri.decode(uri.getQuery())});
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(new File(Uri.decode(uri.getQuery())), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
