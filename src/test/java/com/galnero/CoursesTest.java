/*
 * Robolectric tests of the catalogue side: the training course list that MainActivity loads, each
 * list adapter bound directly to one row, ProductDetails, AudioDescription and the dollar
 * conversion. Rows are checked by their shown name and price text and by the intent their picture
 * click starts. bind creates and binds a view holder without any layout pass, so a row can be
 * tested in any parent.
 */
package com.galnero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.galnero.Adapters.OrderedProductAdapter;
import com.galnero.Adapters.RecyclerAudioadapter;
import com.galnero.Adapters.RecyclerBookAdapter;
import com.galnero.Adapters.RecyclerEbookAdapter;
import com.galnero.Adapters.RecyclerEcourseAdapter;
import com.galnero.Modals.AudioBean;
import com.galnero.Modals.BookItem;
import com.galnero.Modals.OrderHistoryProduct;
import com.galnero.Utility.Utilities;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CoursesTest {
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        Stub.start();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void trainingCoursesListsTheCourseProductsAndOpensOne() throws Exception {
        ((Spinner) activity.findViewById(R.id.spnCourses)).setSelection(1);
        activity.findViewById(R.id.btnCourses).performClick();
        // Runs the fragment transaction so the course grid exists.
        ShadowLooper.idleMainLooper();
        RecyclerView grid = activity.findViewById(R.id.mTrainingRecycler);
        // The adapter is set only once the course answer is handled.
        Stub.await(() -> grid.getAdapter() != null);
        assertEquals(2, grid.getAdapter().getItemCount());

        View row = bind(grid.getAdapter(), grid, 1);
        assertEquals("Family Counselling Course", text(row, R.id.book_name));
        // 6000 / 70 is 85.714..., shown rounded to two places.
        assertEquals("Rs. 6000 ($85.71)", text(row, R.id.tvnewprice));
        row.findViewById(R.id.picture).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductDetails.class.getName(), details.getComponent().getClassName());
        // The picture click opens ProductDetails with that product's id.
        assertEquals(202, details.getIntExtra("productid", 0));
    }

    @Test
    public void noNetworkSkipsTheRequest() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network isOnline is false, so the fragment toasts and never sets an
        // adapter.
        shadowOf(cm).setActiveNetworkInfo(null);
        activity.findViewById(R.id.btnCourses).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("No Internet available", ShadowToast.getTextOfLatestToast());
        assertNull(((RecyclerView) activity.findViewById(R.id.mTrainingRecycler)).getAdapter());
    }

    @Test
    public void bookRowsShowTheProductAndOpenIt() {
        BookItem book = new BookItem();
        book.setProductId(7);
        book.setProductName("Mind Power");
        book.setProductImage("http://www.academy.example/images/placeholder.png");
        book.setPriceRegular("350");
        ArrayList<BookItem> books = new ArrayList<>(Arrays.asList(book));
        // All three adapters are bound from the same one-item list and must show and open it the
        // same way.
        for (RecyclerView.Adapter<?> adapter : Arrays.asList(new RecyclerBookAdapter(books, activity),
                new RecyclerEbookAdapter(books, activity), new RecyclerEcourseAdapter(books, activity))) {
            View row = bind(adapter, new FrameLayout(activity), 0);
            assertEquals("Mind Power", text(row, R.id.book_name));
            // 350 / 70 is exactly 5, shown as $5.00.
            assertEquals("Rs. 350 ($5.00)", text(row, R.id.tvnewprice));
            row.findViewById(R.id.picture).performClick();
            assertEquals(7, shadowOf(activity).getNextStartedActivity().getIntExtra("productid", 0));
        }
    }

    @Test
    public void audioRowRendersItsDescriptionAndOpensThePlayer() {
        AudioBean audio = new AudioBean();
        audio.setProductId(9);
        audio.setProductName("Deep Sleep");
        audio.setPriceRegular("140");
        audio.setProductDesc("<p>Relax <b>fully</b></p>");
        audio.setAudios_url("http://www.academy.example/audio/sleep.mp3");
        audio.setDuration("12:30");
        View row = bind(new RecyclerAudioadapter(new ArrayList<>(Arrays.asList(audio)), activity), new FrameLayout(activity), 0);
        // The description is HTML rendered to text; trim drops any whitespace the rendering adds
        // around the paragraph.
        assertEquals("Relax fully", text(row, R.id.audio_desc).trim());
        assertEquals("Rs. 140 ($2.00)", text(row, R.id.audio_newprice));
        row.findViewById(R.id.audio_picture).performClick();
        // The player screen gets the id, the audio URL and the duration from the bean.
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(AudioDescription.class.getName(), player.getComponent().getClassName());
        assertEquals(9, player.getIntExtra("productid", 0));
        assertEquals("http://www.academy.example/audio/sleep.mp3", player.getStringExtra("audio"));
        assertEquals("12:30", player.getStringExtra("duration"));
    }

    @Test
    public void orderRowShowsTheQuantityAsText() {
        OrderHistoryProduct order = new OrderHistoryProduct();
        order.setProduct_name("Basic Hypnotherapy Course");
        order.setQuantity("3");
        order.setProduct_price("5000");
        View row = bind(new OrderedProductAdapter(new ArrayList<>(Arrays.asList(order)), activity, "orders"), new FrameLayout(activity), 0);
        // The quantity string is shown unchanged.
        assertEquals("3", text(row, R.id.tvOrderProductQuantity));
        // The order row shows the dollar part after the bare price with no "Rs." prefix; 5000 / 70
        // rounds to 71.43.
        assertEquals("5000 ($71.43)", text(row, R.id.tvOrderProductprice));
    }

    @Test
    public void productDetailsShowsTheProductOfItsId() throws Exception {
        Intent intent = new Intent(activity, ProductDetails.class).putExtra("productid", 102);
        Activity details = Robolectric.buildActivity(ProductDetails.class, intent).setup().get();
        // The name view is filled only after the answer arrives, so the test waits for non-empty
        // text.
        Stub.await(() -> text(details.getWindow().getDecorView(), R.id.tvProductName).length() > 0);
        assertEquals("Advanced Hypnotherapy Course", text(details.getWindow().getDecorView(), R.id.tvProductName));
        assertEquals("Rs. 12000 ($171.43)", text(details.getWindow().getDecorView(), R.id.tvProductPrice));
    }

    @Test
    public void audioDescriptionPlaysAndPauses() {
        String url = "http://www.academy.example/audio/sleep.mp3";
        // Registers the URL with ShadowMediaPlayer as media of 750000 ms, which is 12:30, with no
        // preparation delay, so prepareAsync can complete.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(750_000, 0));
        Intent intent = new Intent(activity, AudioDescription.class).putExtra("audio", url).putExtra("duration", "12:30");
        AudioDescription screen = Robolectric.buildActivity(AudioDescription.class, intent).setup().get();
        // Lets the prepared callback run, which enables the button.
        ShadowLooper.idleMainLooper();
        assertEquals("Duration: 12:30", text(screen.getWindow().getDecorView(), R.id.tvDuration));
        Button play = screen.findViewById(R.id.btnPlay);
        // The player is a private field, read by reflection to check its state.
        MediaPlayer player = ReflectionHelpers.getField(screen, "mediaPlayer");
        assertTrue(play.isEnabled());
        play.performClick();
        assertTrue(player.isPlaying());
        // The labels come from the play and pause string resources.
        assertEquals("Pause", play.getText().toString());
        play.performClick();
        assertFalse(player.isPlaying());
        assertEquals("Play", play.getText().toString());
    }

    @Test
    public void dollarAmountOfAPriceThatIsNotANumberIsEmpty() {
        // 500 / 70 is 7.142..., formatted as $7.14 with the US locale.
        assertEquals(" ($7.14)", Utilities.getAmountInDoller("500"));
        assertEquals("", Utilities.getAmountInDoller("on request"));
    }

    /**
     * Raw types let one helper bind adapters whose view holder types differ.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static View bind(RecyclerView.Adapter adapter, android.view.ViewGroup parent, int position) {
        // View type 0 is passed; createViewHolder and bindViewHolder run the adapter's own
        // onCreateViewHolder and onBindViewHolder.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, 0);
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
