/*
 * Runs as a normal test or, through main, as a program that exits with status 0 only when the run
 * succeeded, printing each failure's trace to standard error. The test launches HomeActivity, lays
 * its window out at 720 by 1280 pixels, prints the title and every group and row of the home
 * category list, then draws the window into a bitmap written as a PNG.
 */
package com.ixleren.ICVC;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.ixleren.ICVC.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: launches the app in Robolectric as the launcher does, prints what the home screen
 * shows and saves a screenshot of it to target/home.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartApp.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void showHome() throws Exception {
        HomeActivity home = launch();
        View decor = home.getWindow().getDecorView();
        // Without an exact measure and layout the views have no size, and drawing them would leave
        // the bitmap empty.
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 1280);

        System.out.println("Title: " + home.getTitle());
        ExpandableListView list = home.findViewById(R.id.category_expandable_list);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        for (int group = 0; group < adapter.getGroupCount(); group++) {
            // Each group's expanded state is passed to getGroupView and printed as "[-]" or "[+]";
            // child rows are printed for collapsed groups too.
            View groupView = adapter.getGroupView(group, list.isGroupExpanded(group), null, list);
            System.out.println((list.isGroupExpanded(group) ? "[-] " : "[+] ")
                    + ((TextView) groupView.findViewById(R.id.categoryParentName)).getText());
            for (int child = 0; child < adapter.getChildrenCount(group); child++) {
                View row = adapter.getChildView(group, child, false, null, list);
                System.out.println("      " + ((TextView) row.findViewById(R.id.categoryChildName)).getText());
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, and FileOutputStream throws if
        // the target directory does not exist there.
        File png = new File("target/home.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // The quality value is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }
}
