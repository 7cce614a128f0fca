package com.evberen.ott;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View.MeasureSpec;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Every app layout (src/main/res/layout) inflates with the app's theme, in day and in night mode. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LayoutsTest {

    @Test
    public void everyLayoutInflatesInDayAndNight() throws Exception {
        String[] files = new File("src/main/res/layout").list();
        assertTrue("layout folder not found", files != null && files.length > 0);
        List<String> failed = new ArrayList<>();
        for (String mode : new String[] {"notnight", "night"}) {
            RuntimeEnvironment.setQualifiers(mode);
            Context context = Robolectric.buildActivity(FragmentActivity.class).setup().get(); // fragment tags need one
            context.setTheme(R.style.AppTheme);
            FrameLayout parent = new FrameLayout(context);
            for (String file : files) {
                String name = file.replace(".xml", "");
                try {
                    int id = R.layout.class.getField(name).getInt(null);
                    parent.addView(LayoutInflater.from(context).inflate(id, parent, false));
                    parent.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY));
                    parent.layout(0, 0, 1080, 1920);
                } catch (Throwable e) {
                    failed.add(mode + " " + name + ": " + e);
                }
                parent.removeAllViews();
            }
        }
        assertEquals(String.join("\n", failed), 0, failed.size());
    }
}
