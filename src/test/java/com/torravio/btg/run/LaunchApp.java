/*
 * Boots the app under Robolectric with native graphics, opens one activity, prints what its window
 * shows and renders the window to a PNG. The activity comes from the app.activity system property;
 * if that is unset or empty, it is the package's launcher activity from the manifest. If app.user
 * is set, the login form is filled and the activities started after it are followed instead.
 * startServers runs once before launch so the servers' address is already published; print walks
 * the finished view tree and launch then draws it.
 */
package com.torravio.btg.run;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import com.torravio.btg.R;
import com.torravio.btg.presentation.ui.activity.GetInActivity;
import com.torravio.btg.presentation.ui.activity.SelectPerfilActivity;
import com.torravio.btg.presentation.ui.fragment.ItemSelectPerfilFragment;
import com.torravio.btg.presentation.ui.fragment.LandingFragment;
import com.torravio.btg.presentation.ui.fragment.SelectPerfilFragment;

import localserver.LocalServers;

/** The README's start: BTGApp, the local servers, the manifest's launcher; prints the screen and saves target/app.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @BeforeClass
    public static void startServers() {
        // Before the application is made: the app's base-address setting (ApiBase.baseOverride) reads btg.baseUrl,
        // which start() sets, when ApiBase is first loaded.
        System.out.println("Local servers: " + LocalServers.start());
    }

    @Test
    public void launch() throws Exception {
        // Robolectric has already created the manifest's Application here; printing its class
        // shows which subclass ran.
        android.content.Context app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        String name = System.getProperty("app.activity");
        // An unset or empty property both fall back to resolving the launcher.
        if (name == null || name.isEmpty()) {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            // With flags 0 the lookup returns null when nothing in this package answers MAIN plus
            // LAUNCHER; the test then returns early and passes without writing a picture.
            ResolveInfo info = app.getPackageManager().resolveActivity(main, 0);
            if (info == null) {
                System.out.println("No launcher activity is declared in the manifest.");
                return;
            }
            name = info.activityInfo.name;
        }
        // setup() takes the activity through create, start, resume and visible; Class.forName
        // fails the test on an unknown name, and asSubclass throws ClassCastException if the class
        // is not an Activity.
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class)).setup().get();
        String user = System.getProperty("app.user");
        if (user != null && !user.isEmpty()) {
            // The screen printed and saved becomes the last one signIn reaches, so name is
            // refreshed for the heading; a missing password is sent as an empty string.
            activity = signIn(user, System.getProperty("app.password", ""));
            name = activity.getClass().getName();
        }
        // Runs tasks already posted to the main looper so pending fragment and layout work lands
        // before the tree is read.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen of " + name + ":");
        // print never deepens the indent, so every line of the listing carries these same two
        // spaces.
        print(root, "  ");
        // The window's own size (Robolectric's default display, 320x470 dp): what lies outside it is not on the screen.
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        // EXACTLY forces the decor view to the full window size whatever its content asks for;
        // measuring and laying out here gives the tree a size and positions before it is drawn.
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        // ARGB_8888 keeps four bytes per pixel; with native graphics mode the canvas draws real
        // pixels into it.
        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        // The path is relative to the working directory, and the target directory must already
        // exist or FileOutputStream throws FileNotFoundException.
        File out = new File("target/app.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality argument has no effect on the output.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Saved " + out.getAbsolutePath());
    }

    /** Signs in through the login form, picks the first profile and follows the app to the screen it opens last. */
    private static Activity signIn(String user, String password) throws Exception {
        // The login screen is built directly, whatever app.activity named.
        Activity activity = Robolectric.buildActivity(GetInActivity.class).setup().get();
        // The cast assumes the content_fragment slot holds the login form; another fragment there
        // throws ClassCastException and an empty slot gives a NullPointerException.
        LandingFragment form = (LandingFragment) ((GetInActivity) activity).getSupportFragmentManager().findFragmentById(R.id.content_fragment);
        form.mEditTextUser.setText(user);
        form.mEditTextPass.setText(password);
        form.mButtonEnter.performClick();
        // At most three activity changes are followed, each hop waiting for exactly one newly
        // started activity.
        for (int hop = 0; hop < 3; hop++) {
            Intent next = null;
            // Each hop polls for up to 200 × 25 ms, about five seconds: the sleep gives background
            // requests time to answer, idle delivers their main-thread callbacks, and
            // getNextStartedActivity removes the intent it returns so each start is seen once.
            for (int i = 0; i < 200 && next == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(25);
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            // When nothing new starts in time the chain stops and the last activity built is kept.
            if (next == null) {
                break;
            }
            System.out.println("Opened " + next.getComponent().getClassName());
            // Building with the received intent lets the new activity read whatever extras the
            // previous screen put in it.
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            // On the profile chooser the looper is idled so its pages exist, then the first
            // profile's image is clicked; the next hop waits for the activity that click starts.
            if (activity instanceof SelectPerfilActivity) {
                shadowOf(Looper.getMainLooper()).idle();
                SelectPerfilFragment select = (SelectPerfilFragment) ((SelectPerfilActivity) activity).getSupportFragmentManager().findFragmentById(R.id.content_fragment);
                ((ItemSelectPerfilFragment) select.profileAdapter.pages.get(0)).mImageViewUser.performClick();
            }
        }
        // About one more second of idling after the chain lets late answers fill the final screen
        // before it is printed.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return activity;
    }

    /**
     * Walks the tree depth-first; an invisible view is skipped together with its whole subtree,
     * because the method returns before the recursion.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A Button is a TextView, so one with text is listed by its text; a clickable TextView
        // with no text and any other clickable non-group view are listed as "(control)".
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        } else if (view.isClickable() && !(view instanceof ViewGroup)) {
            System.out.println(indent + view.getClass().getSimpleName() + " (control)");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
