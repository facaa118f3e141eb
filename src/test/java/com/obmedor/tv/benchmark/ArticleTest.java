/*
 * Checks the article list and the article screen under Robolectric: each test opens StartActivity
 * directly, taps the second row, and opens the ContenuActivity that the tap started through
 * AppStart.next. The checks cover the intent extras, the shown text, the ad containers, the
 * Picasso image, and the interstitial that back shows once.
 */
package com.obmedor.tv.benchmark;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.applovin.mediation.ads.MaxInterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The article list (StartActivity) and the article screen (ContenuActivity) that it opens. */
@RunWith(RobolectricTestRunner.class)
public class ArticleTest {

    private StartActivity list;

    @Before
    public void openList() throws Exception {
        // Picasso's provider is created first, as the article screen loads its image through
        // Picasso.
        AppStart.createProviders();
        list = (StartActivity) AppStart.open(new Intent(RuntimeEnvironment.getApplication(), StartActivity.class));
    }

    /** Taps the second article and opens the screen that the tap asks for. */
    private ContenuActivity openSecond() throws Exception {
        shadowOf((ListView) list.findViewById(R.id.list)).performItemClick(1);
        // The intent the tap queued is consumed here, so each call opens a fresh article screen.
        return (ContenuActivity) AppStart.next(list);
    }

    @Test
    public void listsEveryArticleAndOpensTheTappedOne() {
        ListView view = list.findViewById(R.id.list);
        String[] titles = list.getResources().getStringArray(R.array.article_titles);
        assertEquals(titles.length, view.getAdapter().getCount());
        assertEquals(titles[1], view.getAdapter().getItem(1));

        shadowOf(view).performItemClick(1);
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(ContenuActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(titles[1], intent.getStringExtra("Title"));
        assertEquals(list.getResources().getStringArray(R.array.article_contents)[1],
                intent.getStringExtra("Content"));
        assertEquals("file:///android_asset/article2.png", intent.getStringExtra("imageUrl"));
    }

    @Test
    public void showsTheArticleWithItsImageAndAds() throws Exception {
        ContenuActivity article = openSecond();
        assertEquals("Picture settings", article.titleView.getText().toString());
        String content = article.contentView.getText().toString();
        assertTrue(content.startsWith("Switch off vivid mode"));
        assertFalse(content.contains("<"));
        // Each ad view must sit inside its own container from the layout, found by the container's
        // id.
        assertEquals(R.id.banner_contenu, ((View) article.bannerAdView.getParent()).getId());
        assertEquals(R.id.rect_view, ((View) article.rectAdView.getParent()).getId());

        // Picasso decodes on its own threads and delivers on the main looper.
        for (int i = 0; i < 100 && article.topImage.getDrawable() == null; i++) {
            // Each round runs up to 50 ms of looper time and sleeps 10 ms of real time for
            // Picasso's threads; 100 rounds cap the wait at about 5 s of looper time and 1 s of
            // real time.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertNotNull(article.topImage.getDrawable());
    }

    @Test
    public void backShowsTheInterstitialOnceThenLeaves() throws Exception {
        ContenuActivity article = openSecond();
        // Activity setup already ran the posted load callback, so the interstitial is ready before
        // back is pressed.
        assertTrue(article.interstitialAd.isReady());
        article.onBackPressed();
        // Back only shows the ad; the screen finishes once idling runs the posted display and hide
        // callbacks.
        assertFalse(article.isFinishing());
        shadowOf(getMainLooper()).idle();
        assertTrue(article.isFinishing());

        article = openSecond();
        // A new interstitial that never loads is not ready, so back finishes the screen at once.
        article.interstitialAd = new MaxInterstitialAd(article.getString(R.string.inter_id), article);
        article.onBackPressed();
        assertTrue(article.isFinishing());
    }
}
