/*
 * Tests the Pages activity under Robolectric. Each test opens it with an integer "data" extra that
 * picks a topic, then checks which title, content and picture from that topic's string and typed
 * arrays are shown. open keeps the controller in a field so a later test step can recreate the
 * activity. click and settle run the main looper so drawer movement and posted work finish before
 * anything is asserted. The ad test reads the fields that the stub MobileAds and AdView record.
 */
package com.raldetro.dietkaratay;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Gravity;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PagesTest {
    private ActivityController<Pages> controller;

    private Pages open(int data) {
        // setup() takes the activity through create, start, resume and visible, so its views exist
        // before findViewById is called.
        controller = Robolectric.buildActivity(Pages.class, new Intent().putExtra("data", data)).setup();
        return controller.get();
    }

    private String text(Pages pages, int id) {
        return ((TextView) pages.findViewById(id)).getText().toString();
    }

    /** The shown item's title, text and picture (0 where none is set). */
    private void assertItem(Pages pages, int menu, int content, int imgs, int index) {
        assertEquals(pages.getResources().getStringArray(menu)[index], text(pages, R.id.tv_title));
        assertEquals(pages.getResources().getStringArray(content)[index], text(pages, R.id.tv_content));
        // A topic with no image array passes 0, so the view is then expected to have no
        // background. getResourceId(index, -1) gives -1 for an entry that is not a resource.
        int picture = imgs == 0 ? 0 : pages.getResources().obtainTypedArray(imgs).getResourceId(index, -1);
        android.graphics.drawable.Drawable shown = pages.findViewById(R.id.img_pages).getBackground();
        // The shadow reports the resource id the background drawable was loaded from, so two
        // pictures can be compared by id.
        assertEquals(picture, shown == null ? 0 : shadowOf(shown).getCreatedFromResId());
    }

    private void click(Pages pages, int id) {
        pages.findViewById(id).performClick();
        settle(pages);
    }

    private void settle(Pages pages) {
        // Waiting one second runs delayed tasks. computeScroll then lets the DrawerLayout advance
        // its settling, and the final idle runs anything that step posts.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        pages.findViewById(R.id.drawerLayout).computeScroll();
        shadowOf(getMainLooper()).idle();
    }

    private boolean drawerOpen(Pages pages) {
        // Only the drawer on the right edge is checked.
        return ((DrawerLayout) pages.findViewById(R.id.drawerLayout)).isDrawerOpen(Gravity.RIGHT);
    }

    @Test
    public void opensEachTopicWithItsTitleAndFirstItem() {
        Pages pages = open(13);
        assertEquals("نماذج الغداء", text(pages, R.id.toolbar_title));
        assertItem(pages, R.array.explunch_menu, R.array.explunch_content, R.array.explunch_imgs, 0);

        pages = open(8);
        assertEquals("مشكلات وحلول", text(pages, R.id.toolbar_title));
        // The problems topic has no image array, so 0 stands for "no picture".
        assertItem(pages, R.array.problems_menu, R.array.problems_content, 0, 0);

        // 99 has no topic of its own, yet it is expected to show the allowed lists.
        pages = open(99);
        assertEquals("المسموحات والممنوعات", text(pages, R.id.toolbar_title));
        assertItem(pages, R.array.allowed_menu, R.array.allowed_content, 0, 0);
    }

    @Test
    public void nextAndBackStepAndWrapAround() {
        // The drinks topic is expected to hold two items. From 0, next gives 1, then wraps to 0.
        // From 0, back wraps to 1, then steps to 0.
        Pages pages = open(16);
        click(pages, R.id.pray_next);
        assertItem(pages, R.array.drinks_menu, R.array.drinks_content, R.array.drinks_imgs, 1);
        click(pages, R.id.pray_next);
        assertItem(pages, R.array.drinks_menu, R.array.drinks_content, R.array.drinks_imgs, 0);
        click(pages, R.id.pray_back);
        assertItem(pages, R.array.drinks_menu, R.array.drinks_content, R.array.drinks_imgs, 1);
        click(pages, R.id.pray_back);
        assertItem(pages, R.array.drinks_menu, R.array.drinks_content, R.array.drinks_imgs, 0);
    }

    @Test
    public void menuButtonTogglesTheDrawerAndARowShowsItsItem() {
        Pages pages = open(4);
        click(pages, R.id.id_menu);
        assertTrue(drawerOpen(pages));
        click(pages, R.id.id_menu);
        assertFalse(drawerOpen(pages));

        click(pages, R.id.id_menu);
        ListView list = pages.findViewById(R.id.listDrawer);
        // The drawer list is expected to have exactly two rows for the purchases topic. Tapping
        // row 1 must show item 1 and close the drawer.
        assertEquals(2, list.getChildCount());
        assertEquals(pages.getResources().getStringArray(R.array.purchases_menu)[1],
                ((TextView) list.getChildAt(1)).getText().toString());
        shadowOf(list).performItemClick(1);
        settle(pages);
        assertItem(pages, R.array.purchases_menu, R.array.purchases_content, R.array.purchases_imgs, 1);
        assertFalse(drawerOpen(pages));
    }

    @Test
    public void theShownItemSurvivesRecreation() {
        Pages pages = open(12);
        click(pages, R.id.pray_next);
        // recreate() builds a new activity instance, and controller.get() returns that new
        // instance. Item 1 must therefore still be shown after the rebuild.
        controller.recreate();
        assertItem(controller.get(), R.array.sweets_menu, R.array.sweets_content, R.array.sweets_imgs, 1);
    }

    @Test
    public void backArrowClosesThePage() {
        Pages pages = open(14);
        // android.R.id.home is the toolbar's up arrow.
        shadowOf(pages).clickMenuItem(android.R.id.home);
        assertTrue(pages.isFinishing());
    }

    @Test
    public void adsAreInitialisedAndBothBannersLoad() {
        Pages pages = open(3);
        assertEquals(pages.getString(R.string.app_id), MobileAds.appId);
        assertNotNull(((AdView) pages.findViewById(R.id.adView)).request);
        assertNotNull(((AdView) pages.findViewById(R.id.adView2)).request);
    }
}
