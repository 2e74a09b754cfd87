/*
 * Checks, under Robolectric, the order in which FrameAppCompatActivity's creation calls its eight
 * overridable hooks, and whether the inherited contentView is already set at each call. A subclass
 * logs every hook into a list, and the single test compares that list as a whole.
 */
package cn.zalrabex.baseframe.ui.frame;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * onCreate runs initParams before the layout exists, then initViews, initListeners and initData,
 * so each screen's hooks find the views and adapters the earlier hooks made.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FrameAppCompatActivityHookOrderTest {

    /**
     * Every override only logs, so the list holds the order the base class chose and nothing else.
     */
    public static class HookActivity extends FrameAppCompatActivity {
        final List<String> calls = new ArrayList<>();

        @Override
        protected int getLayoutId() {
            // Any existing layout would do; one from the colour module is used so onCreate has
            // something to inflate.
            return cn.zalrabex.color.R.layout.dialog_prompt_text;
        }

        private void record(String hook) {
            // Marks whether the layout was already inflated when the hook ran.
            calls.add(hook + (contentView != null ? "+view" : ""));
        }

        @Override protected void initParams() { record("initParams"); }
        @Override protected void initViews() { record("initViews"); }
        @Override protected void initListeners() { record("initListeners"); }
        @Override protected void initData() { record("initData"); }
        @Override protected void initPrefs() { record("initPrefs"); }
        @Override protected void loadUserInfo() { record("loadUserInfo"); }
        @Override protected void initState() { record("initState"); }
        @Override protected void initOthers() { record("initOthers"); }
    }

    @Test
    public void hooksRunInDependencyOrder() {
        HookActivity activity = Robolectric.buildActivity(HookActivity.class).setup().get();
        // Only initParams lacks the suffix, so contentView is set after it and before initViews,
        // and the remaining seven hooks follow in exactly this order.
        assertEquals(Arrays.asList("initParams", "initViews+view", "initListeners+view", "initData+view",
                "initPrefs+view", "loadUserInfo+view", "initState+view", "initOthers+view"), activity.calls);
    }
}
