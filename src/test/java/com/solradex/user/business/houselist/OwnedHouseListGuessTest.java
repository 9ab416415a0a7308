/*
 * Works the second-hand list for signed-in guest 1001 through three paths. A room-count filter
 * that matches nothing brings up the guessed houses. A blank-page fragment swapped in by hand
 * shows the same guesses. The buying-intention list is started the way help-find starts it.
 * GUESSED serves both as the expected order of the guesses and as the set of estate names that
 * estates keeps. openList must sign in before launching, so the guesses and the intention belong
 * to this guest.
 */
package com.solradex.user.business.houselist;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.solradex.ua.AppDriver;
import com.solradex.user.R;
import com.solradex.user.business.detail.ownhouse.HouseDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The second-hand list beyond its first page of houses: when nothing matches, the houses stubs/server
 * guesses the guest likes (those of his buying intention first, then the newest); the list of
 * his buying intention.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class OwnedHouseListGuessTest {

    /**
     * 田林新苑, the one house of the guest's intention, comes first; the rest follow in the stub's
     * newest-first order.
     */
    private static final List<String> GUESSED = Arrays.asList("田林新苑", "宛平南路88弄", "田林十二村", "滨江花园",
            "张江汤臣豪园", "静安新城", "孙桥苑", "华山公寓");

    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void nothingMatchingShowsGuessYouLike() {
        Activity list = openList();
        driver.tapText("户型");
        driver.tapText("五室及以上");
        driver.tapText("确定");
        // Passing the list activity limits the wait to that screen, so the home screen behind it
        // cannot satisfy it.
        driver.waitForText(list, "猜你喜欢");
        driver.waitForText(list, "华山公寓");
        assertEquals(GUESSED, estates(list.getWindow().getDecorView()));

        Intent detail = driver.tapToOpen("田林十二村");
        assertEquals(HouseDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail gets the house id as a long extra; 0 is the default, returned when the extra
        // is missing.
        assertEquals(20002L, detail.getLongExtra("key_house_id", 0));
    }

    @Test
    public void blankPageShowsGuessYouLike() {
        // Nothing adds the blank page; it is put where the list's host shows its list.
        FragmentActivity list = (FragmentActivity) openList();
        // commitNow runs the replacement at once, so the blank fragment is attached before the
        // wait for its rows starts.
        list.getSupportFragmentManager().beginTransaction()
                .replace(R.id.owned_frag_container, OwnedHouseListBlankFragment.getInstance()).commitNow();
        // eventually retries the assertion until the guesses from the stub have been bound.
        driver.eventually(() -> assertEquals(GUESSED, estates(list.getWindow().getDecorView())));
        // Each with its total price.
        assertTrue(AppDriver.texts(list.getWindow().getDecorView()).contains("￥575万"));
        // Only the resolved intent is read; its long extra carries the tapped house's id.
        assertEquals(20006L, driver.tapToOpen("田林新苑").getLongExtra("key_house_id", 0));
    }

    @Test
    public void listOfTheBuyingIntention() {
        openList();
        // As the help-find page's buttons open it.
        Activity list = driver.start(OwnedHouseListActivity.newEnterFromIntent(RuntimeEnvironment.getApplication(), 2));
        // The new list's own: the home screen and the list behind it show that estate too.
        driver.waitForText(list, "田林新苑");
        // Of the guessed estates, only the intended one is shown in this list.
        assertEquals(Arrays.asList("田林新苑"), estates(list.getWindow().getDecorView()));
    }

    /** The second-hand list of the home menu, for guest 1001 (who intends to buy in 田林). */
    private Activity openList() {
        AppDriver.startedBefore();
        // Signing in before launchApp makes the app start with guest 1001.
        AppDriver.signIn(1001, "13800000001");
        driver.launchApp();
        driver.follow();
        Activity list = driver.start(driver.tapToOpen("买二手房"));
        // The list's own: the home screen behind it shows that estate too.
        driver.waitForText(list, "华山公寓");
        return list;
    }

    /** The estate names of the rows shown, in order. */
    private static List<String> estates(View screen) {
        List<String> texts = AppDriver.texts(screen);
        texts.retainAll(GUESSED);
        return texts;
    }
}
